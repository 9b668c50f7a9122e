/*
 * Holds one lecture's values as public strings that implement Serializable. Each of the 26 fields
 * has a setter, while only 14 have getters (the id, title, live flag, duration, date, teacher,
 * times, subject, board, medium, standard and join URL). The remaining fields are read through the
 * public fields. Every field defaults to "", but the setters store whatever they are given,
 * including null. A lecture built field by field can therefore return null where a fresh one
 * returns an empty string. Callers comparing IsLive or reading Duration should keep that in mind.
 */
package com.brinolia.isccore.activity.iconnect;

import java.io.Serializable;

/**
 * One lecture of the class calendar. Duration is in minutes; IsLive is "1" while it can be joined
 * at JoinURL.
 */
public class LaturesDataModel implements Serializable {

    /**
     * Defaults of "" keep the getters non-null until a setter or direct write puts null in.
     */
    public String ClassLessonPlannerID = "";
    public String ClassID = "";
    public String Title = "";
    public String ClassName = "";
    /**
     * Kept as text, so a check for a live lecture is a string comparison, not a boolean test.
     */
    public String IsLive = "";
    public String LiveClassID = "";
    public String TeacherID = "";
    public String SubjectID = "";
    public String BranchID = "";
    public String BatchID = "";
    /**
     * A count of minutes as text, for example "45"; it must be parsed before doing arithmetic.
     */
    public String Duration = "";
    public String Status = "";
    public String PaperDate = "";
    public String CreatedBy = "";
    public String CreatedOn = "";
    public String ModifiedBy = "";
    public String ModifiedOn = "";
    public String TeacherName = "";
    public String Time = "";
    public String SubjectName = "";
    public String BoardName = "";
    public String MediumName = "";
    public String StandardName = "";
    public String StartTime = "";
    public String EndTime = "";
    /**
     * Empty by default, so an empty string means no link has been set.
     */
    public String JoinURL = "";

    public String getClassLessonPlannerID() {
        return ClassLessonPlannerID;
    }

    public String getTitle() {
        return Title;
    }

    public String getIsLive() {
        return IsLive;
    }

    public String getDuration() {
        return Duration;
    }

    public String getPaperDate() {
        return PaperDate;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getTime() {
        return Time;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getBoardName() {
        return BoardName;
    }

    public String getMediumName() {
        return MediumName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getJoinURL() {
        return JoinURL;
    }

    /**
     * Each setter assigns the value as given, with no trimming, validation or null check.
     */
    public void setClassLessonPlannerID(String value) {
        this.ClassLessonPlannerID = value;
    }

    public void setClassID(String value) {
        this.ClassID = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public void setClassName(String value) {
        this.ClassName = value;
    }

    /**
     * Stores the flag text unchanged. A value other than the expected text is kept as it is and
     * will not count as live in a string comparison.
     */
    public void setIsLive(String value) {
        this.IsLive = value;
    }

    public void setLiveClassID(String value) {
        this.LiveClassID = value;
    }

    public void setTeacherID(String value) {
        this.TeacherID = value;
    }

    public void setSubjectID(String value) {
        this.SubjectID = value;
    }

    public void setBranchID(String value) {
        this.BranchID = value;
    }

    public void setBatchID(String value) {
        this.BatchID = value;
    }

    /**
     * The value is not checked to be numeric, so a later parse of Duration can fail on text stored
     * here.
     */
    public void setDuration(String value) {
        this.Duration = value;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public void setPaperDate(String value) {
        this.PaperDate = value;
    }

    public void setCreatedBy(String value) {
        this.CreatedBy = value;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public void setModifiedBy(String value) {
        this.ModifiedBy = value;
    }

    public void setModifiedOn(String value) {
        this.ModifiedOn = value;
    }

    public void setTeacherName(String value) {
        this.TeacherName = value;
    }

    public void setTime(String value) {
        this.Time = value;
    }

    public void setSubjectName(String value) {
        this.SubjectName = value;
    }

    public void setBoardName(String value) {
        this.BoardName = value;
    }

    public void setMediumName(String value) {
        this.MediumName = value;
    }

    public void setStandardName(String value) {
        this.StandardName = value;
    }

    public void setStartTime(String value) {
        this.StartTime = value;
    }

    public void setEndTime(String value) {
        this.EndTime = value;
    }

    /**
     * Accepts any string, including an empty one, which leaves the lecture with no link to join.
     */
    public void setJoinURL(String value) {
        this.JoinURL = value;
    }
}
