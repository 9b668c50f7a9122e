/*
 * Holds a medium id and name as Strings, both "" until set. The setters store any value, null
 * included, and the getters return it unchanged.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * One teaching medium of a board, offered by getMedium.
 */
public class MediumModel implements Serializable {

    public String MediumID = "";
    public String MediumName = "";

    public String getMediumID() {
        return MediumID;
    }

    public String getMediumName() {
        return MediumName;
    }

    public void setMediumID(String value) {
        this.MediumID = value;
    }

    public void setMediumName(String value) {
        this.MediumName = value;
    }
}
