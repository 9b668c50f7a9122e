/*
 * Serializable holder of one artist's id, name and image, each defaulting to an empty string
 * rather than null; the id has a setter but no getter, so it is read through the public field.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * One artist (speaker) of an event.
 */
public class ArtiseModel implements Serializable {

    public String ArtistID = "";
    public String ArtistName = "";
    public String Image = "";

    public String getArtistName() {
        return ArtistName;
    }

    public String getImage() {
        return Image;
    }

    public void setArtistID(String value) {
        this.ArtistID = value;
    }

    public void setArtistName(String value) {
        this.ArtistName = value;
    }

    public void setImage(String value) {
        this.Image = value;
    }
}
