/*
 * Pairs a label string with its own list of SubQueKey entries; serializing a label also writes
 * every element of that list.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;
import java.util.ArrayList;

public class SubQueLabel implements Serializable {

    public String Label = "";
    public ArrayList<SubQueKey> keyArray = new ArrayList<>();

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

}
