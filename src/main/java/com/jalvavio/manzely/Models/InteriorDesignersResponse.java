/*
 * Gson data holder for one interior designer record: @SerializedName ties each field to a
 * case-sensitive JSON key, and the accessors are plain reads and writes. Apart from the
 * InteriorDesigner prefix on the ID, name, address and price keys, the layout and types match
 * EngineersResponse and ArchitectsResponse. A key absent from the JSON leaves the int ID at 0 and
 * every other field null.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InteriorDesignersResponse {


    @SerializedName("InteriorDesignerID")
    @Expose
    private int InteriorDesignerID;
    @SerializedName("InteriorDesignerEnName")
    @Expose
    private String InteriorDesignerEnName;
    /**
     * Names and addresses come as Ar/En pairs; both are held, and the class does not choose
     * between them.
     */
    @SerializedName("InteriorDesignerArName")
    @Expose
    private String InteriorDesignerArName;
    @SerializedName("InteriorDesignerAddressAr")
    @Expose
    private String InteriorDesignerAddressAr;
    @SerializedName("InteriorDesignerAddressEn")
    @Expose
    private String InteriorDesignerAddressEn;
    /**
     * A String, so any formatting in the number is kept as sent.
     */
    @SerializedName("MobileNumber")
    @Expose
    private String MobileNumber;
    /**
     * Boxed Double, so a missing price is null rather than 0.0, and unboxing it then throws a
     * NullPointerException.
     */
    @SerializedName("InteriorDesignerPrice")
    @Expose
    private Double InteriorDesignerPrice;
    @SerializedName("SkillsEn")
    @Expose
    private String SkillsEn;
    @SerializedName("SkillsAr")
    @Expose
    private String SkillsAr;
    /**
     * Boxed as well, so a designer without coordinates has null lat and lng.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("PreviousImagesWork")
    @Expose
    private ArrayList<String> PreviousImagesWork;

    public int getInteriorDesignerID() {
        return InteriorDesignerID;
    }

    public void setInteriorDesignerID(int interiorDesignerID) {
        InteriorDesignerID = interiorDesignerID;
    }

    public String getInteriorDesignerEnName() {
        return InteriorDesignerEnName;
    }

    public void setInteriorDesignerEnName(String interiorDesignerEnName) {
        InteriorDesignerEnName = interiorDesignerEnName;
    }

    public String getInteriorDesignerArName() {
        return InteriorDesignerArName;
    }

    public void setInteriorDesignerArName(String interiorDesignerArName) {
        InteriorDesignerArName = interiorDesignerArName;
    }

    public String getInteriorDesignerAddressAr() {
        return InteriorDesignerAddressAr;
    }

    public void setInteriorDesignerAddressAr(String interiorDesignerAddressAr) {
        InteriorDesignerAddressAr = interiorDesignerAddressAr;
    }

    public String getInteriorDesignerAddressEn() {
        return InteriorDesignerAddressEn;
    }

    public void setInteriorDesignerAddressEn(String interiorDesignerAddressEn) {
        InteriorDesignerAddressEn = interiorDesignerAddressEn;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public Double getInteriorDesignerPrice() {
        return InteriorDesignerPrice;
    }

    public void setInteriorDesignerPrice(Double interiorDesignerPrice) {
        InteriorDesignerPrice = interiorDesignerPrice;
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

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this object;
     * it is null when the key was absent.
     */
    public ArrayList<String> getPreviousImagesWork() {
        return PreviousImagesWork;
    }

    public void setPreviousImagesWork(ArrayList<String> previousImagesWork) {
        PreviousImagesWork = previousImagesWork;
    }
}
