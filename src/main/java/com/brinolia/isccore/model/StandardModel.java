/*
 * Holds a standard's ID, its name and a price, all as strings, with public fields alongside
 * matching getters and setters. It carries no JSON annotations, so the LoganSquare mappers do not
 * handle it. Every field starts as null.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

public class StandardModel implements Serializable {

    public String StandardID;
    public String StandardName;
    /**
     * Price is text, so any arithmetic on it needs explicit parsing by the caller.
     */
    public String Price;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

        public String getStandardID() {
            return this.StandardID;
        }

        public void setStandardID(String StandardID) {
            this.StandardID = StandardID;
        }

        public String getStandardName() {
            return this.StandardName;
        }

        public void setStandardName(String StandardName) {
            this.StandardName = StandardName;
        }


}
