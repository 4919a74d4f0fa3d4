/*
 * Gson data holder for one engineer record: each @SerializedName key binds a JSON property to a
 * field, and the getter/setter pairs read or replace fields with no validation. Its key layout
 * mirrors ArchitectsResponse with Engineer in place of Architect. MobileNumber, SkillsEn,
 * SkillsAr, lat, lng and PreviousImagesWork use the same key names in both classes.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EngineersResponse {


    /**
     * Primitive int, so a missing EngineerID becomes 0.
     */
    @SerializedName("EngineerID")
    @Expose
    private int EngineerID;
    @SerializedName("EngineerEnName")
    @Expose
    private String EngineerEnName;
    @SerializedName("EngineerArName")
    @Expose
    private String EngineerArName;
    @SerializedName("EngineerAddressAr")
    @Expose
    private String EngineerAddressAr;
    @SerializedName("EngineerAddressEn")
    @Expose
    private String EngineerAddressEn;
    /**
     * Kept as a String, so leading zeros or a plus sign survive decoding unchanged.
     */
    @SerializedName("MobileNumber")
    @Expose
    private String MobileNumber;
    /**
     * Skills arrive as one String per language; nothing here splits them into a list.
     */
    @SerializedName("SkillsEn")
    @Expose
    private String SkillsEn;
    @SerializedName("SkillsAr")
    @Expose
    private String SkillsAr;
    /**
     * Boxed Double: an absent or null price stays null, and unboxing it to double throws a
     * NullPointerException.
     */
    @SerializedName("EngineerPrice")
    @Expose
    private Double EngineerPrice;
    /**
     * lat and lng are also boxed, so a record without coordinates has null here, and a caller must
     * test both for null before unboxing them.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    /**
     * Decoded from a JSON array of strings; the getter returns this same list instance, so changes
     * made through it alter this object.
     */
    @SerializedName("PreviousImagesWork")
    @Expose
    private ArrayList<String> PreviousImagesWork;

    public int getEngineerID() {
        return EngineerID;
    }

    public void setEngineerID(int engineerID) {
        EngineerID = engineerID;
    }

    public String getEngineerEnName() {
        return EngineerEnName;
    }

    public void setEngineerEnName(String engineerEnName) {
        EngineerEnName = engineerEnName;
    }

    public String getEngineerArName() {
        return EngineerArName;
    }

    public void setEngineerArName(String engineerArName) {
        EngineerArName = engineerArName;
    }

    public String getEngineerAddressAr() {
        return EngineerAddressAr;
    }

    public void setEngineerAddressAr(String engineerAddressAr) {
        EngineerAddressAr = engineerAddressAr;
    }

    public String getEngineerAddressEn() {
        return EngineerAddressEn;
    }

    public void setEngineerAddressEn(String engineerAddressEn) {
        EngineerAddressEn = engineerAddressEn;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public Double getEngineerPrice() {
        return EngineerPrice;
    }

    public void setEngineerPrice(Double engineerPrice) {
        EngineerPrice = engineerPrice;
    }

    public String getSkillsEn() {
        return SkillsEn;
    }

    public void setSkillsEn(String skillsEn) {
        SkillsEn = skillsEn;
    }

    public String getSkillsAr() {
        return SkillsAr;
    }

    public void setSkillsAr(String skillsAr) {
        SkillsAr = skillsAr;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public ArrayList<String> getPreviousImagesWork() {
        return PreviousImagesWork;
    }

    public void setPreviousImagesWork(ArrayList<String> previousImagesWork) {
        PreviousImagesWork = previousImagesWork;
    }
}
