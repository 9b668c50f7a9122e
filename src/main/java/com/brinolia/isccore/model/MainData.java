package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getTableRecords and of the MCQ upload (sendMcqDataLoginNew). Both put their payload under
 * "data": getTableRecords an object of row counts, the upload reply the array of the student's MCQ
 * test headers (the same shape the older sendMcqData reply has). The mapper reads an object into
 * data and an array into studentMcqTestHdrs. MCQLastSync is the server's time of the last MCQ sync.
 */
@JsonObject
public class MainData implements Serializable {

    @JsonField
    public boolean status;
    @JsonField
    public TableRecords data;
    @JsonField
    public String MCQLastSync = "";
    public ArrayList<StudentMcqTestHdr> studentMcqTestHdrs = new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public TableRecords getData() {
        return data;
    }

    public String getMCQLastSync() {
        return MCQLastSync;
    }

    public List<StudentMcqTestHdr> getStudentMcqTestHdrs() {
        return studentMcqTestHdrs;
    }
}
