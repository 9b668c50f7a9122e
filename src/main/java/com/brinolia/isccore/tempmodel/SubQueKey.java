package com.brinolia.isccore.tempmodel;

import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sub-questions of a passage grouped by their sub-question type (the key, a SubQuestionTypeID).
 */
public class SubQueKey implements Serializable {

    public String Key = "";
    public ArrayList<ClassQuestionPaperSubQuestion> internalArray = new ArrayList<>();

    public String getKey() {
        return Key;
    }

    public void setKey(String value) {
        this.Key = value;
    }
}
