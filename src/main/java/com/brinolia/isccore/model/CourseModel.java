/*
 * Serializable holder for nine public string fields describing one scheduled session, each set
 * through its own setter. Four of them (title, start, end, link) also have getters; the others are
 * read through the public fields. It carries no JSON annotations.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * One session ("Series") of an event.
 */
public class CourseModel implements Serializable {

    public String EventSeriesID = "";
    public String EventID = "";
    public String Title = "";
    /**
     * Start and end times are plain text; nothing in the class parses them or checks that the end
     * comes after the start.
     */
    public String StartDateTime = "";
    public String EndDateTime = "";
    public String Duration = "";
    public String Link = "";
    public String Price = "";
    public String ClassHolderShare = "";

    public String getTitle() {
        return Title;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public String getLink() {
        return Link;
    }

    public void setEventSeriesID(String value) {
        this.EventSeriesID = value;
    }

    public void setEventID(String value) {
        this.EventID = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public void setStartDateTime(String value) {
        this.StartDateTime = value;
    }

    public void setEndDateTime(String value) {
        this.EndDateTime = value;
    }

    public void setDuration(String value) {
        this.Duration = value;
    }

    public void setLink(String value) {
        this.Link = value;
    }

    public void setPrice(String value) {
        this.Price = value;
    }

    public void setClassHolderShare(String value) {
        this.ClassHolderShare = value;
    }
}
