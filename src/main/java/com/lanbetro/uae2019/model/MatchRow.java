/*
 * Holds one match as strings: an id, home and away teams with their logos, date, time, stadium,
 * two score values and a status. Every field, the scores included, is a String stored as given,
 * with no parsing or checks. The object can be filled by the full constructor or by the
 * no-argument constructor followed by setters.
 */
package com.lanbetro.uae2019.model;

public class MatchRow {

    /**
     * Declaration order here differs from the constructor's parameter order, so the two lists
     * can't be matched by position.
     */
    public String matchid, teamhome, teamaway, teamhomelogo, teamawaylogo, datematch,timematch,scoreta,scoretb;
    public String stadiummatch,matchstat;


    /**
     * Argument order is id, home team, away team, date, time, home logo, away logo, stadium,
     * scoreta, scoretb, status; passing the logos before the date, for example, would silently
     * store a logo string as the date.
     */
    public MatchRow(String matchid,String teamhome, String teamaway, String datematch,String timematch,String teamhomelogo, String teamawaylogo,String stadiummatch,
                    String scoreta,String scoretb,String matchstat) {

        this.matchid = matchid;
        this.teamhome = teamhome;
        this.teamaway = teamaway;
        this.teamhomelogo = teamhomelogo;
        this.teamawaylogo = teamawaylogo;
        this.datematch = datematch;
        this.timematch = timematch;
        this.stadiummatch = stadiummatch;
        this.scoreta = scoreta;
        this.scoretb = scoretb;
        this.matchstat = matchstat;

    }

    /**
     * Leaves every field null until the setters are called.
     */
    public MatchRow() {
        super();
    }

    /**
     * Status is a free String with no fixed set of values enforced here.
     */
    public String getMatchstat() {
        return this.matchstat;
    }
    public void setMatchstat(String matchstat) {
        this.matchstat = matchstat;
    }

    public String getMatchid() {
        return this.matchid;
    }

    public void setMatchid(String id) {
        this.matchid = id;
    }

    public String getTeamhome() {
        return this.teamhome;
    }

    public void setTeamhome(String tm) {
        this.teamhome = tm;
    }
    public String getTeamhomelogo() {
        return this.teamhomelogo;
    }

    public void setTeamhomelogo(String logo) {
        this.teamhomelogo = logo;
    }

    public String getTeamawaylogo() {
        return this.teamawaylogo;
    }

    public void setTeamawaylogo(String logo) {
        this.teamawaylogo = logo;
    }

    public String getTeamaway() {
        return this.teamaway;
    }

    public void setTeamaway(String tm) {
        this.teamaway = tm;
    }

    public String getDatematch() {
        return this.datematch;
    }

    public void setDatematch(String date) {
        this.datematch = date;
    }

    public String getTimematch() {
        return this.timematch;
    }

    public void setTimematch(String time) {
        this.timematch = time;
    }

    public void setStadiummatch(String std) {
        this.stadiummatch = std;
    }

    public String getStadiummatch() {
        return this.stadiummatch;
    }

    public void setScoreta(String score) {
        this.scoreta = score;
    }

    public String getScoreta() {
        return this.scoreta;
    }

    public void setScoretb(String score) {
        this.scoretb = score;
    }

    public String getScoretb() {
        return this.scoretb;
    }
    
}
