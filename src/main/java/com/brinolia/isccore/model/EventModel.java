/*
 * Holds one event's details as plain string fields plus two lists, so the data can be passed
 * around or written as a Java serialized object. Each field can be reached directly, since all
 * string fields are public, or through its getter and setter; both paths read and write the same
 * storage. No method checks, parses or converts anything. Dates, prices, durations and yes/no
 * flags all stay as raw text, and the code that reads them must interpret them.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID declared, so the JVM computes one from the class shape.
 * Adding, removing or retyping a field changes that id, and instances written before the change
 * then fail to read back. Writing an instance also needs every non-null list, and each element in
 * it, to be Serializable.
 */
public class EventModel implements Serializable {

    /**
     * None of these fields has an initializer, so each stays null until it is set. Callers must
     * handle null here, not an empty string.
     */
    public  String EventID,Title,BannerImage,Language,Text,Age,ArtistID;
    public  String Duration,Instruction,About,Terms,StartDate,EndDate,CourseType,CourseDuration,CourseTitle;
    /**
     * The Demo* fields repeat the main title, time, duration, price and share fields for a demo
     * session. Prices and shares are strings, so any arithmetic needs a parse at the point of use,
     * and a null or non-numeric value will fail there.
     */
    public  String StartDateTime,EndDateTime,ActualPrice,Price,ClassHolderShare,isDemo,DemoTitle, DemoStartDateTime,DemoEndDateTime, DemoCourseDuration,DemoPrice,DemoClassHolderShare;
    public  String OntimeLink,DemoLink,DemoImage;
    public  String isActive,CreatedBy,CreatedOn,ModifiedBy,ModifiedOn,ArtistName;
    /**
     * isRegister, isSubscribe, isEventDemo, isDemo and isActive are strings, not booleans. The
     * class never compares them against any value, so it is the caller who decides what text
     * counts as true.
     */
    public String WatchOn,isRegister,isSubscribe,isEventDemo,Type,LimitSeat;
    /**
     * The two lists have package-private access, unlike the public strings, so code outside this
     * package reaches them only through their getters and setters.
     */
    List<CourseModel> CourseDetails;
    List<ArtiseModel> Artists;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getArtistName() {
        return ArtistName;
    }

    public void setArtistName(String artistName) {
        ArtistName = artistName;
    }

    public List<CourseModel> getCourseDetails() {
        // Returns the stored list itself, not a copy. Adding to or removing from the returned list
        // changes this event's data.
        return CourseDetails;
    }

    public void setCourseDetails(List<CourseModel> courseDetails) {
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list show up here too.
        CourseDetails = courseDetails;
    }

    public List<ArtiseModel> getArtists() {
        return Artists;
    }


    public void setArtists(List<ArtiseModel> artists) {
        Artists = artists;
    }

    public String getDemoImage() {
        return DemoImage;
    }

    public void setDemoImage(String demoImage) {
        DemoImage = demoImage;
    }

    public String getIsEventDemo() {
        return isEventDemo;
    }

    public void setIsEventDemo(String isEventDemo) {
        // The parameter has the same name as the field, so this. is required. Without it the
        // assignment would write to the parameter and leave the field unchanged.
        this.isEventDemo = isEventDemo;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBannerImage() {
        return BannerImage;
    }

    public void setBannerImage(String bannerImage) {
        BannerImage = bannerImage;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getLimitSeat() {
        return LimitSeat;
    }

    public void setLimitSeat(String limitSeat) {
        LimitSeat = limitSeat;
    }

    public String getWatchOn() {
        return WatchOn;
    }

    public void setWatchOn(String watchOn) {
        WatchOn = watchOn;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getArtistID() {
        return ArtistID;
    }

    public void setArtistID(String artistID) {
        ArtistID = artistID;
    }

    public String getInstruction() {
        return Instruction;
    }

    public void setInstruction(String instruction) {
        Instruction = instruction;
    }

    public String getAbout() {
        return About;
    }

    public void setAbout(String about) {
        About = about;
    }

    public String getTerms() {
        return Terms;
    }

    public void setTerms(String terms) {
        Terms = terms;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getCourseTitle() {
        return CourseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        CourseTitle = courseTitle;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

    public String getCourseDuration() {
        return CourseDuration;
    }

    public void setCourseDuration(String courseDuration) {
        CourseDuration = courseDuration;
    }

    public String getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(String actualPrice) {
        ActualPrice = actualPrice;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getClassHolderShare() {
        return ClassHolderShare;
    }

    public void setClassHolderShare(String classHolderShare) {
        ClassHolderShare = classHolderShare;
    }

    public String getOntimeLink() {
        return OntimeLink;
    }

    public void setOntimeLink(String ontimeLink) {
        OntimeLink = ontimeLink;
    }

    public String getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(String isDemo) {
        this.isDemo = isDemo;
    }

    public String getDemoTitle() {
        return DemoTitle;
    }

    public void setDemoTitle(String demoTitle) {
        DemoTitle = demoTitle;
    }

    public String getDemoStartDateTime() {
        return DemoStartDateTime;
    }

    public void setDemoStartDateTime(String demoStartDateTime) {
        DemoStartDateTime = demoStartDateTime;
    }

    public String getDemoEndDateTime() {
        return DemoEndDateTime;
    }

    public void setDemoEndDateTime(String demoEndDateTime) {
        DemoEndDateTime = demoEndDateTime;
    }

    public String getDemoCourseDuration() {
        return DemoCourseDuration;
    }

    public void setDemoCourseDuration(String demoCourseDuration) {
        DemoCourseDuration = demoCourseDuration;
    }

    public String getDemoLink() {
        return DemoLink;
    }

    public void setDemoLink(String demoLink) {
        DemoLink = demoLink;
    }

    public String getDemoPrice() {
        return DemoPrice;
    }

    public void setDemoPrice(String demoPrice) {
        DemoPrice = demoPrice;
    }

    public String getDemoClassHolderShare() {
        return DemoClassHolderShare;
    }

    public void setDemoClassHolderShare(String demoClassHolderShare) {
        DemoClassHolderShare = demoClassHolderShare;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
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
