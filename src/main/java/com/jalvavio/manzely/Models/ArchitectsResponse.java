/*
 * Gson data holder for one architect record decoded from JSON. Each field's @SerializedName gives
 * the exact, case-sensitive JSON key it is read from and written to. The getters and setters only
 * read or replace the fields, with no checks or conversion. A key missing from the JSON leaves its
 * field at the Java default, so ArchitectID becomes 0 while the String, Double and list fields
 * stay null.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArchitectsResponse {


    @SerializedName("ArchitectID")
    @Expose
    private int ArchitectID;
    @SerializedName("ArchitectEnName")
    @Expose
    private String ArchitectEnName;
    @SerializedName("ArchitectArName")
    @Expose
    private String ArchitectArName;
    @SerializedName("ArchitectAddressAr")
    @Expose
    private String ArchitectAddressAr;
    @SerializedName("ArchitectAddressEn")
    @Expose
    private String ArchitectAddressEn;
    @SerializedName("MobileNumber")
    @Expose
    private String MobileNumber;
    /**
     * Boxed Double rather than double, so an absent or JSON-null price stays null, and a caller
     * unboxing it into a double gets a NullPointerException in that case.
     */
    @SerializedName("ArchitectPrice")
    @Expose
    private Double ArchitectPrice;
    @SerializedName("SkillsEn")
    @Expose
    private String SkillsEn;
    @SerializedName("SkillsAr")
    @Expose
    private String SkillsAr;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("PreviousImagesWork")
    @Expose
    private ArrayList<String> PreviousImagesWork;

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

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the returned
     * list changes this object; it is null when the key was absent.
     */
    public ArrayList<String> getPreviousImagesWork() {
        return PreviousImagesWork;
    }

    public void setPreviousImagesWork(ArrayList<String> previousImagesWork) {
        PreviousImagesWork = previousImagesWork;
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

    public Double getArchitectPrice() {
        return ArchitectPrice;
    }

    public void setArchitectPrice(Double architectPrice) {
        ArchitectPrice = architectPrice;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getArchitectAddressEn() {
        return ArchitectAddressEn;
    }

    public void setArchitectAddressEn(String architectAddressEn) {
        ArchitectAddressEn = architectAddressEn;
    }

    public String getArchitectAddressAr() {
        return ArchitectAddressAr;
    }

    public void setArchitectAddressAr(String architectAddressAr) {
        ArchitectAddressAr = architectAddressAr;
    }

    public String getArchitectArName() {
        return ArchitectArName;
    }

    public void setArchitectArName(String architectArName) {
        ArchitectArName = architectArName;
    }

    public String getArchitectEnName() {
        return ArchitectEnName;
    }

    public void setArchitectEnName(String architectEnName) {
        ArchitectEnName = architectEnName;
    }

    public int getArchitectID() {
        return ArchitectID;
    }

    public void setArchitectID(int architectID) {
        ArchitectID = architectID;
    }
}
