/*
 * Represents one master question as public strings: its text, image URL, answer, classification
 * identifiers, numbering, year and audit fields. It can be built empty and filled through setters,
 * or built in one step through the twenty-argument constructor. In both cases any field can still
 * be reassigned later. Lists of these objects are held in
 * TempExamTypePatternDetail.tempMasterArray.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;

public class MasterQuestionWithSubQue implements Serializable {
    public String MQuestionID;
    public String Question;
    public String ImageURL;
    public String Answer;
    public String BoardID;
    public String MediumID;
    public String ClassID;
    public String StandardID;
    public String SubjectID;
    public String ChapterID;
    public String QuestionTypeID;
    public String isBoard;
    public String ExerciseNo;
    public String QuestionNo;
    public String Question_Year;
    public String CreatedBy;
    public String CreatedOn;
    public String ModifiedBy;
    public String ModifiedOn;
    /**
     * Not among the constructor's parameters, so it stays null after either constructor until
     * setSubQuestionNO runs or the field is assigned.
     */
    public String SubQuestionNO;
    /**
     * Accessed through getIs_demo and setIs_demo; the constructor's last argument fills it.
     */
    public String is_demo;

    public String getSubQuestionNO() {
        return SubQuestionNO;
    }

    public void setSubQuestionNO(String subQuestionNO) {
        SubQuestionNO = subQuestionNO;
    }

    public String getIs_demo() {
        return is_demo;
    }

    public void setIs_demo(String is_demo) {
        this.is_demo = is_demo;
    }

    /**
     * Leaves all twenty-one fields null. Callers then fill them through setters or by direct
     * assignment.
     */
    public MasterQuestionWithSubQue() {
    }

    /**
     * Assigns its twenty arguments, in parameter order, to the fields of the same name. Because
     * all of them are String, swapping two arguments still compiles and stores the values in the
     * wrong fields.
     */
    public MasterQuestionWithSubQue(String MQuestionID, String question, String imageURL, String answer, String boardID, String mediumID, String classID, String standardID, String subjectID, String chapterID, String questionTypeID, String isBoard, String exerciseNo, String questionNo, String question_Year, String createdBy, String createdOn, String modifiedBy, String modifiedOn, String is_demo) {
        // The parameter MQuestionID shadows the field, so this is required here, as it is for
        // isBoard and is_demo below. The other parameters differ in case and need no prefix.
        this.MQuestionID = MQuestionID;
        Question = question;
        ImageURL = imageURL;
        Answer = answer;
        BoardID = boardID;
        MediumID = mediumID;
        ClassID = classID;
        StandardID = standardID;
        SubjectID = subjectID;
        ChapterID = chapterID;
        QuestionTypeID = questionTypeID;
        this.isBoard = isBoard;
        ExerciseNo = exerciseNo;
        QuestionNo = questionNo;
        // The year is stored as text, so any numeric comparison must parse it first.
        Question_Year = question_Year;
        CreatedBy = createdBy;
        CreatedOn = createdOn;
        ModifiedBy = modifiedBy;
        ModifiedOn = modifiedOn;
        this.is_demo = is_demo;
    }

    public String getMQuestionID() {
        return MQuestionID;
    }

    public void setMQuestionID(String MQuestionID) {
        this.MQuestionID = MQuestionID;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getBoardID() {
        return BoardID;
    }

    public void setBoardID(String boardID) {
        BoardID = boardID;
    }

    public String getMediumID() {
        return MediumID;
    }

    public void setMediumID(String mediumID) {
        MediumID = mediumID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getStandardID() {
        return StandardID;
    }

    public void setStandardID(String standardID) {
        StandardID = standardID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getChapterID() {
        return ChapterID;
    }

    public void setChapterID(String chapterID) {
        ChapterID = chapterID;
    }

    public String getQuestionTypeID() {
        return QuestionTypeID;
    }

    public void setQuestionTypeID(String questionTypeID) {
        QuestionTypeID = questionTypeID;
    }

    public String getIsBoard() {
        return isBoard;
    }

    public void setIsBoard(String isBoard) {
        this.isBoard = isBoard;
    }

    public String getExerciseNo() {
        return ExerciseNo;
    }

    public void setExerciseNo(String exerciseNo) {
        ExerciseNo = exerciseNo;
    }

    public String getQuestionNo() {
        return QuestionNo;
    }

    public void setQuestionNo(String questionNo) {
        QuestionNo = questionNo;
    }

    public String getQuestion_Year() {
        return Question_Year;
    }

    public void setQuestion_Year(String question_Year) {
        Question_Year = question_Year;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }
}
