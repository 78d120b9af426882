/*
 * Plain holder for one news item: every field is public and set through setters, CustomNewsAdapter
 * reads its fields directly, and newsurl is the only field that also has a getter.
 */
package com.lanbetro.uae2019.model;

/**
 * One news item as parsed from the server.
 */
public class NewsRow {

    public int idnews;
    public String newsTitle, newsdesc, newsimg, newsauthor, newsdate, newsurl;

    public void setIdnews(int id) {
        this.idnews = id;
    }

    public void setNewsTitle(String title) {
        this.newsTitle = title;
    }

    public void setNewsdesc(String desc) {
        this.newsdesc = desc;
    }

    public void setNewsimg(String img) {
        this.newsimg = img;
    }

    public void setNewsauthor(String author) {
        this.newsauthor = author;
    }

    public void setNewsdate(String date) {
        this.newsdate = date;
    }

    public String getNewsurl() {
        return this.newsurl;
    }

    public void setNewsurl(String url) {
        this.newsurl = url;
    }
}
