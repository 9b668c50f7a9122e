/*
 * Pairs one Date string with the SystemFiles entries grouped under it. fileArray starts empty and
 * is serialized along with the date.
 */
package com.brinolia.isccore.activity.library;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFile implements Serializable {
    public String Date = "";
    public ArrayList<SystemFiles> fileArray =new ArrayList<>();

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
