/*
 * Serializable holder of a board's id, short name and full name, each public and defaulting to an
 * empty string; the getters and setters read and write these same fields directly, without checks.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * One education board offered by getBoard.
 */
public class BoardModel implements Serializable {

    public String BoardID = "";
    public String BoardName = "";
    public String BoardFullName = "";

    public String getBoardID() {
        return BoardID;
    }

    public String getBoardName() {
        return BoardName;
    }

    public String getBoardFullName() {
        return BoardFullName;
    }

    public void setBoardID(String value) {
        this.BoardID = value;
    }

    public void setBoardName(String value) {
        this.BoardName = value;
    }

    public void setBoardFullName(String value) {
        this.BoardFullName = value;
    }
}
