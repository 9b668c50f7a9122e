/*
 * Wraps one private SharedPreferences file, named by App.myPref, as typed getters and setters for
 * the app's stored login, profile, class, version, sync-time and download state. The constructor
 * opens the file and keeps a single editor. Value getters read through shared, and value setters
 * each put one entry and call commit() on that editor, so the write is on disk before the setter
 * returns. String getters return "", boolean getters false and the int getter 0 when the key is
 * absent, so callers cannot tell an unset key from a stored default. The public final String
 * fields are the key names themselves.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinolia.isccore.App;

import java.util.Map;

public class MySharedPref {
    /**
     * Preference key names, one per stored value. The file is addressed by these literals, so
     * renaming one leaves earlier saved values unread, and its getter returns "" until the setter
     * runs again. Field name and literal differ in places: IMEINo is stored under "Guid" and
     * ExpiryDate under "expiry".
     */
    public final String IMEINo = "Guid",
            ClassID = "ClassID",
            LastSyncTime = "LastSyncTime",
            BoardID = "BoardID",
            MediumID = "MediumID",
            StandardID = "StandardID",
            StandardName = "StandardName",
            EmailID = "EmailID",
            RegMobNo = "RegMobNo",
            isFirst = "isFirst",
            isLoggedIn = "isLoggedIn",
            subjects = "subjects",
            Target = "Target",
            PreviousTarget = "PreviousTarget",
            student_id = "student_id",
            reg_key = "reg_key",
            prof_image = "prof_image",
            first_name = "first_name",
            school_name = "school_name",
            last_name = "last_name",
            ClassName = "ClassName",
            KeyStatus = "KeyStatus",
            BranchID = "BranchID",
            BatchID = "BatchID",
            ExpiryDate="expiry",
            Institutename="Institutename",
            Guuid="Guuid",
            downloadStatus = "downloadStatus",
            VersioCode = "versioncode",
            ISEvaluter = "evaluter",
            Version = "version",
            EvaKey = "evakey",
            DeviceID = "deviceid",
            SchoolName = "schoolName",
            BoardName = "BoardName",
            MediumName = "MediumName",
    ClassLogo="ClassLogo",
            ClassLogo2="ClassLogo2",
            ClassRoundLogo="ClassRoundLogo",
            StudentCode="StudentCode",
            CreatedOn="CreatedOn",
            IsProperLogin="IsProperLogin";

    /**
     * Not the count itself. getBadgeCount and setBadgeCount turn this field into the key with
     * String.valueOf, so with the value 0 the count is stored under the key "0". Assigning another
     * number to this public field moves reads and writes to a different key, and the count saved
     * under the old key is no longer read.
     */
    public int BadgeCount = 0;
    /**
     * Read handle, paired with the editor below; both come from the same file in the constructor.
     * Getters read from shared while setters write through editor, so replacing only one of them
     * through setShared or setEt makes reads and writes target different stores.
     */
    SharedPreferences shared;
    SharedPreferences.Editor editor;
    /**
     * Keys for the last sync times of MCQs, generated papers and board papers, kept as strings
     * whose format the callers decide.
     */
    public final String LAST_MCQ_SYNC = "last_mcq_sync";
    public final String LAST_GeneratePaper_SYNC = "last_generateaper_sync";
    public final String LAST_BoardPaper_SYNC = "last_BoardPaper_sync";
    /**
     * First-run flags for MCQ tests and paper generation; their getters return false until a value
     * is stored.
     */
    public final String isFirstMcq = "isFirstMcq";
    public final String isFirstGeneratePaper = "isFirstGeneratePaper";
    /**
     * Held only for getApp and setApp; nothing else in this class reads it.
     */
    public App app;

    public String getIsProperLogin() {
        // The contains check returns "" for a missing key; getString would also return its ""
        // default, so both branches agree.
        return (shared.contains(IsProperLogin)) ? shared.getString(IsProperLogin, "") : "";
    }

    public void setIsProperLogin(String strIsProperLogin) {
        editor.putString(IsProperLogin, strIsProperLogin);
        // The boolean result of commit() is discarded. The write finishes before this method
        // returns, which blocks the calling thread for disk I/O.
        editor.commit();
    }
    public String getStudentCode() {
        return (shared.contains(StudentCode)) ? shared.getString(StudentCode, "") : "";
    }
    public void setCreatedOn(String createdOn) {
        editor.putString(CreatedOn, createdOn);
        editor.commit();
    }
    public String getCreatedOn() {
        return (shared.contains(CreatedOn)) ? shared.getString(CreatedOn, "") : "";
    }
    public void setStudentCode(String studentCode) {
        editor.putString(StudentCode, studentCode);
        editor.commit();
    }
    public String getBoardName() {
        return (shared.contains(BoardName)) ? shared.getString(BoardName, "") : "";
    }

    public void setBoardName(String boardName) {
        editor.putString(BoardName, boardName);
        editor.commit();
    }
    public String getMediumName() {
        return (shared.contains(MediumName)) ? shared.getString(MediumName, "") : "";
    }

    public void setMediumName(String MediumName) {
        // The parameter shadows the key field, so this. is needed: without it
        // setMediumName("English") would store "English" under the key "English".
        editor.putString(this.MediumName, MediumName);
        editor.commit();
    }

    /**
     * Removes every key in the file, including login state and sync times, so every getter
     * afterwards returns its default.
     */
    public void clearApp() {
        editor.clear();
        editor.apply();
        editor.commit();
    }
    public String getClassLogo() {
        return (shared.contains(ClassLogo)) ? shared.getString(ClassLogo, "") : "";
    }
    public void setClassLogo(String logo) {
        editor.putString(ClassLogo, logo);
        editor.commit();
    }
    public String getClassLogo2() {
        return (shared.contains(ClassLogo2)) ? shared.getString(ClassLogo2, "") : "";
    }

    public void setClassLogo2(String logo2) {
        editor.putString(ClassLogo2, logo2);
        editor.commit();
    }
    public String getClassRoundLogo() {
        return (shared.contains(ClassRoundLogo)) ? shared.getString(ClassRoundLogo, "") : "";
    }

    public void setClassRoundLogo(String roundLogo) {
        editor.putString(ClassRoundLogo, roundLogo);
        editor.commit();
    }
    
    public int getBadgeCount() {
        // With BadgeCount left at 0, this reads the int under key "0", so setBadgeCount(5)
        // followed by getBadgeCount() gives 5.
        return (shared.contains(String.valueOf(BadgeCount))) ? shared.getInt(String.valueOf(BadgeCount), 0) : 0;
    }
    public void setBadgeCount(int badgeCount) {
        editor.putInt(String.valueOf(BadgeCount), badgeCount);
        editor.commit();
    }

    public String getDeviceID() {
        return (shared.contains(DeviceID)) ? shared.getString(DeviceID, "") : "";
    }
    public void setDeviceID(String deviceid) {
        editor.putString(DeviceID, deviceid);
        editor.commit();
    }
    public String getEvaKey() {
        return (shared.contains(EvaKey)) ? shared.getString(EvaKey, "") : "";
    }
    public void setEvaKey(String evakey) {
        editor.putString(EvaKey, evakey);
        editor.commit();
    }

    public String getISEvaluter() {
        return (shared.contains(ISEvaluter)) ? shared.getString(ISEvaluter, "") : "";
    }
    public void setISEvaluter(String evaluter) {
        editor.putString(ISEvaluter, evaluter);
        editor.commit();
    }
    public String getVersion() {
        return (shared.contains(Version)) ? shared.getString(Version, "") : "";
    }
    public void setVersion(String version) {
        editor.putString(Version, version);
        editor.commit();
    }
    public String getVersioCode() {
        return (shared.contains(VersioCode)) ? shared.getString(VersioCode, "") : "";
    }
    public void setVersioCode(String versioCode) {
        editor.putString(VersioCode, versioCode);
        editor.commit();
    }
    public String getGuuid() {
        return (shared.contains(Guuid)) ? shared.getString(Guuid, "") : "";
    }
    public void setGuuid(String guuid) {
        editor.putString(Guuid, guuid);
        editor.commit();
    }
    public String getKeyStatus() {
        return (shared.contains(KeyStatus)) ? shared.getString(KeyStatus, "") : "";
    }
    public void setKeyStatus(String keyStatus) {
        editor.putString(KeyStatus, keyStatus);
        editor.commit();
    }
    public String getDownloadStatus() {
        // NetworkChangeReceiver.getConnectivityStatus compares this value with "n"; an unset key
        // yields "" and never matches.
        return (shared.contains(downloadStatus)) ? shared.getString(downloadStatus, "") : "";
    }

    public boolean getMcqImageDownloadStatus() {
        // No contains check is needed because getBoolean already returns false for a missing key.
        // The key is Constant.mcqImage, the same one setMcqImageDownloadStatus writes.
        return (shared.getBoolean(Constant.mcqImage, false));
    }
    public void setMcqImageDownloadStatus(boolean result) {
        editor.putBoolean(Constant.mcqImage, result);
        editor.commit();
    }


    public boolean getMasterImageDownloadStatus() {
        // Same pattern as the MCQ image flag, under Constant.masterImage.
        return (shared.getBoolean(Constant.masterImage, false));
    }
    public void setMasterImageDownloadStatus(boolean result) {
        editor.putBoolean(Constant.masterImage, result);
        editor.commit();
    }

    public void setDownloadStatus(String downloadStatus) {
        editor.putString(this.downloadStatus, downloadStatus);
        editor.commit();
    }
    public String getBranchID() {
        return (shared.contains(BranchID)) ? shared.getString(BranchID, "") : "";
    }
    /**
     * The value goes to the BranchID key; getBatchID reads a separate key that only setBatchID
     * writes.
     */
    public void setBranchID(String batchID) {
        editor.putString(BranchID, batchID);
        editor.commit();
    }
    public String getBatchID() {
        return (shared.contains(BatchID)) ? shared.getString(BatchID, "") : "";
    }

    public void setLastSyncTime(String LastSyncTime) {
        editor.putString(this.LastSyncTime, LastSyncTime);
        editor.commit();
    }
    public String getLastSyncTime() {
        return (shared.contains(LastSyncTime)) ? shared.getString(LastSyncTime, "") : "";
    }

    public void setExpiryDate(String expiry) {
        editor.putString(ExpiryDate, expiry);
        editor.commit();
    }

    public String getExpiryDate() {
        return (shared.contains(ExpiryDate)) ? shared.getString(ExpiryDate, "") : "";
    }

    public void setBatchID(String batchID) {
        editor.putString(BatchID, batchID);
        editor.commit();
    }
    public String getSchoolName(){
        // Reads the Institutename key written by setInstitutename. Neither the SchoolName key nor
        // the school_name key written by setSchool_name is read here.
        return (shared.contains(Institutename)) ? shared.getString(Institutename, "") : "";
    }
    public void setInstitutename(String Institutename) {
        editor.putString(this.Institutename, Institutename);
        editor.commit();
    }
    public boolean getIsFirstTime() {
        // Returns false both when the flag is unset and when false was stored, so a fresh install
        // reads as false.
        return (shared.contains(isFirst) ? shared.getBoolean(isFirst, false) : false);
    }

    public void setIsFirstTime(boolean isRegisterd) {
        editor.putBoolean(isFirst, isRegisterd);
        editor.commit();
    }

    /**
     * Reads the same Target key as getTarget, and both setlblTarget and setTarget write it, so
     * either pair sees the other's value. PreviousTarget is a separate key.
     */
    public String getlblTarget() {
        return (shared.contains(Target)) ? shared.getString(Target, "") : "";
    }

    public void setlblTarget(String target) {
        editor.putString(Target, target);
        editor.commit();
    }
    public String getlblPrviousTarget() {
        return (shared.contains(PreviousTarget)) ? shared.getString(PreviousTarget, "") : "";
    }

    public void setlblPrviousTarget(String target) {
        editor.putString(PreviousTarget, target);
        editor.commit();
    }
    public boolean getIsLoggedIn() {
        return (shared.contains(isLoggedIn) ? shared.getBoolean(isLoggedIn, false) : false);
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        // this. is required: the boolean parameter shadows the key field, and a boolean cannot
        // serve as the key.
        editor.putBoolean(this.isLoggedIn, isLoggedIn);
        editor.commit();
    }

    public String getRegMobNo() {
        return (shared.contains(RegMobNo)) ? shared.getString(RegMobNo, "") : "";
    }

    public void setRegMobNo(String RegMobNo) {
        editor.putString(this.RegMobNo, RegMobNo);
        editor.commit();
    }
    public String getSubjects() {
        return (shared.contains(subjects)) ? shared.getString(subjects, "") : "";
    }

    public void setSubjects(String subjects) {
        editor.putString(this.subjects, subjects);
        editor.commit();
    }
    public String getEmailID() {
        return (shared.contains(EmailID)) ? shared.getString(EmailID, "") : "";
    }

    public void setEmailID(String EmailID) {
        editor.putString(this.EmailID, EmailID);
        editor.commit();
    }
    public String getStandardID() {
        return (shared.contains(StandardID)) ? shared.getString(StandardID, "") : "";
    }

    public void setStandardID(String StandardID) {
        editor.putString(this.StandardID, StandardID);
        editor.commit();
    }
    public String getStandardName() {
        return (shared.contains(StandardName)) ? shared.getString(StandardName, "") : "";
    }

    public void setStandardName(String StandardName) {
        editor.putString(this.StandardName, StandardName);
        editor.commit();
    }

    public String getClassName() {
        return (shared.contains(ClassName)) ? shared.getString(ClassName, "") : "";
    }

    public void setClassName(String ClassName) {
        editor.putString(this.ClassName, ClassName);
        editor.commit();
    }
    public String getMediumID() {
        return (shared.contains(MediumID)) ? shared.getString(MediumID, "") : "";
    }

    public void setMediumID(String MediumID) {
        editor.putString(this.MediumID, MediumID);
        editor.commit();
    }
    public String getBoardID() {
        return (shared.contains(BoardID)) ? shared.getString(BoardID, "") : "";
    }

    public void setBoardID(String BoardID) {
        editor.putString(this.BoardID, BoardID);
        editor.commit();
    }

    public String getClassID() {
        return (shared.contains(ClassID)) ? shared.getString(ClassID, "") : "";
    }

    public void setClassID(String ClassID) {
        editor.putString(this.ClassID, ClassID);
        editor.commit();
    }

    /**
     * Reads the "Guid" key, which is distinct from the "Guuid" key behind getGuuid and setGuuid.
     */
    public String getIMEINo() {
        return (shared.contains(IMEINo)) ? shared.getString(IMEINo, "") : "";
    }

    public void setIMEINo(String IMEINo) {
        editor.putString(this.IMEINo, IMEINo);
        editor.commit();
    }

    /**
     * Same removal as clearApp, written with a single synchronous commit.
     */
    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    public void setProfileImage(String path) {
        editor.putString(prof_image, path);
        editor.commit();
    }
    public void setFirst_name(String fName) {
        editor.putString(first_name, fName);
        editor.commit();
    }

    public void setLast_name(String fName) {
        editor.putString(last_name, fName);
        editor.commit();
    }

    public void setSchool_name(String school_name) {
        editor.putString(this.school_name, school_name);
        editor.commit();
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public SharedPreferences getShared() {
        return shared;
    }

    public void setShared(SharedPreferences shared) {
        this.shared = shared;
    }

    public SharedPreferences.Editor getEt() {
        return editor;
    }

    /**
     * Pass an editor obtained from the same SharedPreferences given to setShared, so that values
     * written through setters can be read back by getters.
     */
    public void setEt(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public void setStudent_id(String studentId) {
        editor.putString(student_id, studentId);
        editor.commit();
    }

    public void setReg_key(String regKey) {
        editor.putString(reg_key, regKey);
        editor.commit();
    }

    public void setTarget(String target) {
        editor.putString(Target, target);
        editor.commit();
    }

    public String getTarget() {
        return (shared.contains(Target)) ? shared.getString(Target, "") : "";
    }

    public MySharedPref(Context context) {
        // MODE_PRIVATE limits the file to this app. Every instance built with the same name shares
        // one underlying preferences object, so separate MySharedPref instances see each other's
        // committed values.
        shared = context.getSharedPreferences(App.myPref, Context.MODE_PRIVATE);
        // One editor is reused by every setter. Because each setter commits at once, no change
        // stays pending between calls.
        editor = shared.edit();
    }

    public String getProf_image() {
        return (shared.contains(prof_image)) ? shared.getString(prof_image, "") : "";
    }

    public String getFirstName() {
        return (shared.contains(first_name)) ? shared.getString(first_name, "") : "";
    }

    public String getLastName() {
        return (shared.contains(last_name)) ? shared.getString(last_name, "") : "";
    }

    /**
     * Returns the key literal "first_name", not the stored name; getFirstName returns the value.
     */
    public String getFirst_name() {
        return first_name;
    }

    /**
     * Returns the key literal "last_name"; getLastName returns the stored value.
     */
    public String getLast_name() {
        return last_name;
    }

    /**
     * Returns the key literal "school_name"; no getter in this class reads the value that
     * setSchool_name stores.
     */
    public String getSchool_name() {
        return school_name;
    }

    /**
     * Returns the key literal "student_id"; getStudentID returns the value written by
     * setStudent_id.
     */
    public String getStudent_id() {
        return student_id;
    }

    public String getStudentID() {
        return (shared.contains(student_id)) ? shared.getString(student_id, "") : "";
    }

    public String getReg_key() {
        return (shared.contains(reg_key)) ? shared.getString(reg_key, "") : "";
    }
    public void setLastMCQlastSync(String syncTime) {
        editor.putString(LAST_MCQ_SYNC, syncTime);
        editor.commit();
    }


    public String getLastMCQSyncTime() {
        return (shared.contains(LAST_MCQ_SYNC)) ? shared.getString(LAST_MCQ_SYNC, "") : "";
    }
    public void setLastGeneratePaperlastSync(String syncTime) {
        editor.putString(LAST_GeneratePaper_SYNC, syncTime);
        editor.commit();
    }
    public boolean isFirstMcqTest() {
        return (shared.contains(isFirstMcq) ? shared.getBoolean(isFirstMcq, false) : false);
    }

    public void setIsFirstMcq(boolean isFirst) {
        editor.putBoolean(isFirstMcq, isFirst);
        editor.commit();
    }
    public boolean isFirstGeneratePaper() {
        return (shared.contains(isFirstGeneratePaper) ? shared.getBoolean(isFirstGeneratePaper, false) : false);
    }

    public void setIsGeneratePaper(boolean isFirst) {
        editor.putBoolean(isFirstGeneratePaper, isFirst);
        editor.commit();
    }
    public String getLastGeneratePaperSyncTime() {
        return (shared.contains(LAST_GeneratePaper_SYNC)) ? shared.getString(LAST_GeneratePaper_SYNC, "") : "";
    }
    public void setLastBoardPaperDownloadSyncTime(String syncTime) {
        editor.putString(LAST_BoardPaper_SYNC, syncTime);
        editor.commit();
    }
    public String getLastBoardPaperDownloadSyncTime() {
        return (shared.contains(LAST_BoardPaper_SYNC)) ? shared.getString(LAST_BoardPaper_SYNC, "") : "";
    }

    public void printAll(){
        Map<String,?> keys = shared.getAll();
        for(Map.Entry<String,?> entry : keys.entrySet()){
        }
    }

    /**
     * These return key names, not stored sync times; getLastMCQSyncTime and the similar getters
     * return the values.
     */
    public String getLAST_MCQ_SYNC() {
        return LAST_MCQ_SYNC;
    }

    public String getLAST_GeneratePaper_SYNC() {
        return LAST_GeneratePaper_SYNC;
    }

    public String getLAST_BoardPaper_SYNC() {
        return LAST_BoardPaper_SYNC;
    }

    /**
     * Returns the key name "isFirst"; getIsFirstTime returns the stored flag.
     */
    public String getIsFirst() {
        return isFirst;
    }

    /**
     * Returns the key name "Institutename"; getSchoolName returns the stored value.
     */
    public String getInstitutename() {
        return Institutename;
    }

}
