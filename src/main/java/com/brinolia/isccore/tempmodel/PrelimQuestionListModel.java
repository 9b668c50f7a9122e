package com.brinolia.isccore.tempmodel;

import com.brinolia.isccore.model.PrelimTestRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a generated paper: its page number (pos) and its question slots, as records of a
 * prelim/ready paper (prelimList) or as rows of a set paper (prelimSetList).
 */
public class PrelimQuestionListModel implements Serializable {

    public String pos = "";
    public ArrayList<PrelimTestRecord> prelimList = new ArrayList<>();
    public ArrayList<SetPaperQuestionAndTypes> prelimSetList = new ArrayList<>();

    public PrelimQuestionListModel() {
    }

    public PrelimQuestionListModel(String pos, ArrayList<PrelimTestRecord> prelimList) {
        this.pos = pos;
        this.prelimList = prelimList;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String value) {
        this.pos = value;
    }
}
