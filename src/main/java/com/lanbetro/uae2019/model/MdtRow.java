/*
 * Holds one row pairing two players, each with a name, an image string and a time string, under a
 * single int id. Values are stored as given, through the full constructor or through setters after
 * the no-argument constructor.
 */
package com.lanbetro.uae2019.model;

public class MdtRow  {

    /**
     * An int, so a row built with the no-argument constructor has id 0 rather than null.
     */
    public int idmdt;
    public String nameplayer;
    public String imgmdt, nameplayer2, imgmdt2;
    public String timemdt,timemdt2;


    /**
     * Order is the id, then the first player's name, image and time, then the second player's
     * name, image and time.
     */
    public MdtRow(int idmdt, String nameplayer, String imgmdt, String timemdt, String nameplayer2, String imgmdt2, String timemdt2) {
        this.idmdt = idmdt;
        this.nameplayer = nameplayer;
        this.imgmdt = imgmdt;
        this.timemdt = timemdt;
        this.nameplayer2 = nameplayer2;
        this.imgmdt2 = imgmdt2;
        this.timemdt2 = timemdt2;
    }

    /**
     * The String fields stay null until they are set.
     */
    public MdtRow() {
        super();
    }


    public int getIdmdt() {
        return this.idmdt;
    }

    public void setIdmdt(int id) {
        this.idmdt = id;
    }

    public String getNameplayer() {
        return this.nameplayer;
    }

    public void setNameplayer(String player) {
        this.nameplayer = player;
    }

    public String getImgmdt() {
        return this.imgmdt;
    }

    public void setImgmdt(String img) {
        this.imgmdt = img;
    }
    public String getTimemdt() {
        return this.timemdt;
    }

    public void setTimemdt(String time) {
        this.timemdt = time;
    }

    public String getNameplayer2() {
        return this.nameplayer2;
    }

    public void setNameplayer2(String player) {
        this.nameplayer2 = player;
    }

    public String getImgmdt2() {
        return this.imgmdt2;
    }

    public void setImgmdt2(String img) {
        this.imgmdt2 = img;
    }

    public String getTimemdt2() {
        return this.timemdt2;
    }

    public void setTimemdt2(String time) {
        this.timemdt2 = time;
    }


}
