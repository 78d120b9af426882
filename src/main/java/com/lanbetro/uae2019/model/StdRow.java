/*
 * Holds three strings, a name, a city and an image, set either through the constructor or through
 * setters after the no-argument constructor.
 */
package com.lanbetro.uae2019.model;

public class StdRow {

    public String stdname;
    public String stdcity;
    public String stdimg;

    public StdRow(String stdname, String stdcity, String stdimg) {
        this.stdname = stdname;
        this.stdcity = stdcity;
        this.stdimg = stdimg;
    }

    /**
     * Leaves all three fields null.
     */
    public StdRow() {
        super();
    }

    public String getStdname() {
        return this.stdname;
    }

    public void setStdname(String name) {
        this.stdname = name;
    }

    public String getStdcity() {
        return this.stdcity;
    }

    public void setStdcity(String city) {
        this.stdcity = city;
    }

    public String getStdimg() {
        return this.stdimg;
    }

    public void setStdimg(String img) {
        this.stdimg = img;
    }

}
