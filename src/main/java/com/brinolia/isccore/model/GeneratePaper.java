package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * An entry of the (unused) demo list of SetAskQuePreviewActivity: marks and whether it is chosen.
 */
public class GeneratePaper implements Serializable {

    public String Marks = "";
    public boolean isSelected = false;

    public GeneratePaper(String marks, boolean isSelected) {
        this.Marks = marks;
        this.isSelected = isSelected;
    }
}
