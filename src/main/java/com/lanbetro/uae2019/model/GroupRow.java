/*
 * Holds one group as plain strings: a group name and four team slots, each a team name paired with
 * an image string. Fields are public and also reachable through getters and setters. GroupsAct
 * builds each row with the no-argument constructor and fills it through the setters from one
 * parsed server segment.
 */
package com.lanbetro.uae2019.model;

public class GroupRow  {

    public String group_name;
    /**
     * Slot numbers tie each team to its image: team1 goes with imgtm1, and so on up to team4 with
     * imgtm4.
     */
    public String team1, team2, team3, team4;
    public String imgtm1, imgtm2, imgtm3, imgtm4;

    /**
     * All four team names come first, then all four images, unlike the alternating team and image
     * order that GroupsAct reads from the response.
     */
    public GroupRow(String group_name, String team1, String team2, String team3, String team4, String imgtm1, String imgtm2, String imgtm3, String imgtm4) {
        this.group_name = group_name;
        this.team1 = team1;
        this.team2 = team2;
        this.team3 = team3;
        this.team4 = team4;
        this.imgtm1 = imgtm1;
        this.imgtm2 = imgtm2;
        this.imgtm3 = imgtm3;
        this.imgtm4 = imgtm4;
    }

    /**
     * Leaves every field null; callers must set the values afterwards, as GroupsAct does through
     * the setters.
     */
    public GroupRow() {
        super();
    }

    public String getGroupName() {
        return this.group_name;
    }

    public void setGroupName(String name) {
        this.group_name = name;
    }

    public String getTeam1() {
        return this.team1;
    }

    public void setTeam1(String tm) {
        this.team1 = tm;
    }

    public String getImgtm1() {
        return this.imgtm1;
    }

    public void setImgtm1(String img) {
        this.imgtm1 = img;
    }

    public String getTeam2() {
        return this.team2;
    }

    public void setTeam2(String tm) {
        this.team2 = tm;
    }

    public String getImgtm2() {
        return this.imgtm2;
    }

    public void setImgtm2(String img) {
        this.imgtm2 = img;
    }

    public String getTeam3() {
        return this.team3;
    }

    public void setTeam3(String tm) {
        this.team3 = tm;
    }

    public String getImgtm3() {
        return this.imgtm3;
    }

    public void setImgtm3(String img) {
        this.imgtm3 = img;
    }

    public String getTeam4() {
        return this.team4;
    }

    public void setTeam4(String tm) {
        this.team4 = tm;
    }

    public String getImgtm4() {
        return this.imgtm4;
    }

    public void setImgtm4(String img) {
        this.imgtm4 = img;
    }
}
