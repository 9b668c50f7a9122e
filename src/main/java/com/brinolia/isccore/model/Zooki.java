/*
 * Holds one dated entry with an image, a link, an order value and an event id, all stored as text.
 * The class has no JSON annotations, so the LoganSquare mapper does not handle it, and its fields
 * are set through the accessors or directly.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

public class Zooki implements Serializable {

    /**
     * AdvertisementID has no initializer, so it is null until set, while every other field starts
     * as "".
     */
    public String AdvertisementID;
    /**
     * The start and end dates are strings in whatever format callers store, so comparing them
     * needs parsing first.
     */
    public String StartDate = "";
    public String EndDate = "";
    public String Image = "";
    public String Link = "";
    /**
     * Order is text, so numeric ordering needs parsing; compared as strings, "10" sorts before
     * "9".
     */
    public String Order = "";
    public String EventID = "";
    public String CreatedOn = "";
    public String CreatedBy = "";

    public String getAdvertisementID() {
        return AdvertisementID;
    }

    public void setAdvertisementID(String advertisementID) {
        AdvertisementID = advertisementID;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }
}
