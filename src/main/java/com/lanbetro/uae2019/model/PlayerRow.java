/*
 * Holds one player as an int id plus name, image, team name, team image and score strings. Values
 * are stored unchanged, through the full constructor or through setters after the no-argument
 * constructor.
 */
package com.lanbetro.uae2019.model;

public class PlayerRow  {

    public int idplayer;
    public String nameplayer;
    public String imgplayer,teamplayer,imgteamplayer;
    /**
     * The score is a String, so it is kept exactly as received and is never treated as a number
     * here.
     */
    public String score;

    /**
     * Parameter order matches the field declarations: id, name, image, team, team image, score.
     */
    public PlayerRow(int idplayer, String nameplayer, String imgplayer, String teamplayer, String imgteamplayer, String score) {
        this.idplayer = idplayer;
        this.nameplayer = nameplayer;
        this.imgplayer = imgplayer;
        this.teamplayer = teamplayer;
        this.imgteamplayer = imgteamplayer;
        this.score = score;
    }

    /**
     * Leaves idplayer at 0 and all strings null.
     */
    public PlayerRow() {
        super();
    }


    public int getIdplayer() {
        return this.idplayer;
    }

    public void setIdplayer(int id) {
        this.idplayer = id;
    }

    public String getNameplayer() {
        return this.nameplayer;
    }

    public void setNameplayer(String player) {
        this.nameplayer = player;
    }

    public String getImgplayer() {
        return this.imgplayer;
    }

    public void setImgplayer(String img) {
        this.imgplayer = img;
    }

    public String getTeamplayer() {
        return this.teamplayer;
    }

    public void setTeamplayer(String team) {
        this.teamplayer = team;
    }

    public String getImgteamplayer() {
        return this.imgteamplayer;
    }

    public void setImgteamplayer(String img) {
        this.imgteamplayer = img;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
