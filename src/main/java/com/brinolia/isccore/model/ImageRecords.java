/*
 * Wraps one JSON-mapped list of strings. The list starts empty rather than null, and the getter
 * returns that same list, so edits made through it change this object.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The image addresses in the reply of getMcqQuestionImages / getMasterQuestionImages.
 */
@JsonObject
public class ImageRecords implements Serializable {

    @JsonField
    public ArrayList<String> QuestionImages = new ArrayList<>();

    public ArrayList<String> getQuestionImages() {
        return QuestionImages;
    }
}
