/*
 * Holds the current session's details in twenty-two static string fields, with static getters and
 * setters that only read or assign them. Because every member is static, all callers share one
 * copy for the whole process. The values live only in memory, so a new process starts with every
 * field empty, and each must be set again before the getters return it.
 */
package com.brinolia.isccore.model;

/**
 * The logged-in student's session, copied from MySharedPref by Utils.DataSherdToAppClass. The
 * state is static, so it is read and changed through the class (MainUser.getStudentId(),
 * MainUser.BoardID) as well as through App.mainUser; a new instance does not reset it.
 */
public class MainUser {

    /**
     * Every field starts as an empty string, so a getter called before anything is set gives ""
     * rather than null, and a setter passed null makes the getter return null. Nothing here clears
     * all the fields at once; each is reset through its own setter or field.
     */
    public static String FirstName = "";
    public static String LastName = "";
    public static String RegKey = "";
    /**
     * Guid, ClassID, StandardID, subjects, ClassName, KeyStatus, BranchID, BatchID and Version
     * have setters but no getters here, so they are read through the public field.
     */
    public static String Guid = "";
    public static String ClassID = "";
    public static String BoardID = "";
    public static String MediumID = "";
    public static String StandardID = "";
    public static String EmailID = "";
    public static String RegMobNo = "";
    public static String subjects = "";
    public static String StudentId = "";
    public static String StanderdName = "";
    public static String ClassName = "";
    public static String KeyStatus = "";
    public static String BranchID = "";
    public static String BatchID = "";
    public static String SchoolName = "";
    public static String Version = "";
    public static String BoardName = "";
    public static String MediumName = "";
    public static String StudentCode = "";

    /**
     * Nothing to initialize: the class declares no instance fields, so an instance adds no state
     * of its own.
     */
    public MainUser() {
    }

    public static String getFirstName() {
        return FirstName;
    }

    public static void setFirstName(String value) {
        FirstName = value;
    }

    public static String getLastName() {
        return LastName;
    }

    public static void setLastName(String value) {
        LastName = value;
    }

    public static String getRegKey() {
        return RegKey;
    }

    public static void setRegKey(String value) {
        RegKey = value;
    }

    public static void setGuid(String value) {
        Guid = value;
    }

    public static void setClassID(String value) {
        ClassID = value;
    }

    public static String getBoardID() {
        return BoardID;
    }

    /**
     * Changing BoardID does not touch BoardName, and the same holds for the medium pair. Callers
     * that switch board or medium must set the matching name themselves.
     */
    public static void setBoardID(String value) {
        BoardID = value;
    }

    public static String getMediumID() {
        return MediumID;
    }

    public static void setMediumID(String value) {
        MediumID = value;
    }

    public static void setStandardID(String value) {
        StandardID = value;
    }

    public static String getEmailID() {
        return EmailID;
    }

    public static void setEmailID(String value) {
        EmailID = value;
    }

    public static String getRegMobNo() {
        return RegMobNo;
    }

    public static void setRegMobNo(String value) {
        RegMobNo = value;
    }

    public static void setSubjects(String value) {
        subjects = value;
    }

    public static String getStudentId() {
        return StudentId;
    }

    /**
     * No check is made on the value; an empty or null student id is stored as given and returned
     * by getStudentId.
     */
    public static void setStudentId(String value) {
        StudentId = value;
    }

    public static String getStanderdName() {
        return StanderdName;
    }

    public static void setStanderdName(String value) {
        StanderdName = value;
    }

    public static void setClassName(String value) {
        ClassName = value;
    }

    public static void setKeyStatus(String value) {
        KeyStatus = value;
    }

    public static void setBranchID(String value) {
        BranchID = value;
    }

    public static void setBatchID(String value) {
        BatchID = value;
    }

    public static String getSchoolName() {
        return SchoolName;
    }

    public static void setSchoolName(String value) {
        SchoolName = value;
    }

    public static void setVersion(String value) {
        Version = value;
    }

    public static String getBoardName() {
        return BoardName;
    }

    public static void setBoardName(String value) {
        BoardName = value;
    }

    public static String getMediumName() {
        return MediumName;
    }

    public static void setMediumName(String value) {
        MediumName = value;
    }

    public static String getStudentCode() {
        return StudentCode;
    }

    public static void setStudentCode(String value) {
        StudentCode = value;
    }
}
