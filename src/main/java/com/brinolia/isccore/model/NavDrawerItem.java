package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * One label of a filter drawer list.
 */
public class NavDrawerItem implements Serializable {

    public String LeftSubName = "";

    public String getLeftSubName() {
        return LeftSubName;
    }

    public void setLeftSubName(String value) {
        this.LeftSubName = value;
    }
}
