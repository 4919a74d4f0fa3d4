/*
 * Holds one property listing as Gson reads it from JSON. Each field is filled from the key named
 * in its @SerializedName, and the getters and setters only read or replace those fields, with no
 * checks or conversion. Descriptive text comes in English and Arabic pairs: type, status, offered
 * way, city, description, address and title. The caller picks which language to show. Numeric
 * fields mix boxed Double, which stays null when its key is absent or null, with primitive int and
 * boolean, which fall back to 0 and false.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertiesResponse {
    @SerializedName("MobileNumber")
    @Expose
    private String MobileNumber;
    /**
     * PropertyID is a primitive int, so a listing whose JSON lacks this key reads as 0 rather than
     * failing, and it cannot be told apart from a real ID of 0.
     */
    @SerializedName("PropertyID")
    @Expose
    private int PropertyID;
    @SerializedName("PropertyTypeEnName")
    @Expose
    private String PropertyTypeEnName;
    @SerializedName("PropertyTypeArName")
    @Expose
    private String PropertyTypeArName;
    @SerializedName("PropertyStatusNameEn")
    @Expose
    private String PropertyStatusNameEn;
    @SerializedName("PropertyStatusNameAr")
    @Expose
    private String PropertyStatusNameAr;
    @SerializedName("PropertyOfferedWayNameEn")
    @Expose
    private String PropertyOfferedWayNameEn;
    @SerializedName("PropertyOfferedWayNameAr")
    @Expose
    private String PropertyOfferedWayNameAr;
    @SerializedName("CityEnName")
    @Expose
    private String CityEnName;
    @SerializedName("CityArName")
    @Expose
    private String CityArName;
    /**
     * PropertyPrice is a boxed Double. For the JSON {"PropertyID":12}, PropertyID becomes 12,
     * NoOfBedrooms becomes 0 and PropertyPrice stays null, so unboxing getPropertyPrice() into a
     * double would throw NullPointerException.
     */
    @SerializedName("PropertyPrice")
    @Expose
    private Double PropertyPrice;
    @SerializedName("NoOfBedrooms")
    @Expose
    private int NoOfBedrooms;
    @SerializedName("NoOfBathrooms")
    @Expose
    private int NoOfBathrooms;
    @SerializedName("DescriptionAr")
    @Expose
    private String DescriptionAr;
    @SerializedName("DescriptionEn")
    @Expose
    private String DescriptionEn;
    /**
     * Nothing here computes PricePerSquareMeter from PropertyPrice and PropertySpace. All three
     * are taken as sent, so they need not agree with each other.
     */
    @SerializedName("PricePerSquareMeter")
    @Expose
    private Double PricePerSquareMeter;
    /**
     * IsFurnished and IsFavourite default to false when absent. Their accessors are
     * isFurnished/setFurnished and isFavourite/setFavourite, but Gson maps through the field and
     * key, not through these method names.
     */
    @SerializedName("IsFurnished")
    @Expose
    private boolean IsFurnished;
    @SerializedName("FloorNo")
    @Expose
    private int FloorNo;
    /**
     * lat and lng use lower-case keys, unlike the rest. Both are nullable Double, so a listing
     * sent without coordinates gives null for each, and code that places it on a map has to check
     * both.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    /**
     * PropertyImagePath is stored exactly as received; this class neither resolves nor prefixes
     * it.
     */
    @SerializedName("PropertyImagePath")
    @Expose
    private String PropertyImagePath;
    @SerializedName("PropertyAddressEn")
    @Expose
    private String PropertyAddressEn;
    @SerializedName("PropertyAddressAr")
    @Expose
    private String PropertyAddressAr;
    @SerializedName("IsFavourite")
    @Expose
    private boolean IsFavourite;
    @SerializedName("PropertySpace")
    @Expose
    private Double PropertySpace;
    @SerializedName("PropertyTitleEn")
    @Expose
    private String PropertyTitleEn;
    @SerializedName("PropertyTitleAr")
    @Expose
    private String PropertyTitleAr;

    /**
     * The accessors begin with the three fields declared last, in a different order from the field
     * list. Each getter returns its field unchanged, and each setter overwrites it without
     * validation, so null is accepted for every reference-typed field.
     */
    public Double getPropertySpace() {
        return PropertySpace;
    }

    public void setPropertySpace(Double propertySpace) {
        PropertySpace = propertySpace;
    }

    public String getPropertyTitleEn() {
        return PropertyTitleEn;
    }

    public void setPropertyTitleEn(String propertyTitleEn) {
        PropertyTitleEn = propertyTitleEn;
    }

    public String getPropertyTitleAr() {
        return PropertyTitleAr;
    }

    public void setPropertyTitleAr(String propertyTitleAr) {
        PropertyTitleAr = propertyTitleAr;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public int getPropertyID() {
        return PropertyID;
    }

    public void setPropertyID(int propertyID) {
        PropertyID = propertyID;
    }

    public String getPropertyTypeEnName() {
        return PropertyTypeEnName;
    }

    public void setPropertyTypeEnName(String propertyTypeEnName) {
        PropertyTypeEnName = propertyTypeEnName;
    }

    public String getPropertyTypeArName() {
        return PropertyTypeArName;
    }

    public void setPropertyTypeArName(String propertyTypeArName) {
        PropertyTypeArName = propertyTypeArName;
    }

    public String getPropertyStatusNameEn() {
        return PropertyStatusNameEn;
    }

    public void setPropertyStatusNameEn(String propertyStatusNameEn) {
        PropertyStatusNameEn = propertyStatusNameEn;
    }

    public String getPropertyStatusNameAr() {
        return PropertyStatusNameAr;
    }

    public void setPropertyStatusNameAr(String propertyStatusNameAr) {
        PropertyStatusNameAr = propertyStatusNameAr;
    }

    public String getPropertyOfferedWayNameEn() {
        return PropertyOfferedWayNameEn;
    }

    public void setPropertyOfferedWayNameEn(String propertyOfferedWayNameEn) {
        PropertyOfferedWayNameEn = propertyOfferedWayNameEn;
    }

    public String getPropertyOfferedWayNameAr() {
        return PropertyOfferedWayNameAr;
    }

    public void setPropertyOfferedWayNameAr(String propertyOfferedWayNameAr) {
        PropertyOfferedWayNameAr = propertyOfferedWayNameAr;
    }

    public String getCityEnName() {
        return CityEnName;
    }

    public void setCityEnName(String cityEnName) {
        CityEnName = cityEnName;
    }

    public String getCityArName() {
        return CityArName;
    }

    public void setCityArName(String cityArName) {
        CityArName = cityArName;
    }

    public Double getPropertyPrice() {
        return PropertyPrice;
    }

    public void setPropertyPrice(Double propertyPrice) {
        PropertyPrice = propertyPrice;
    }

    public int getNoOfBedrooms() {
        return NoOfBedrooms;
    }

    public void setNoOfBedrooms(int noOfBedrooms) {
        NoOfBedrooms = noOfBedrooms;
    }

    public int getNoOfBathrooms() {
        return NoOfBathrooms;
    }

    public void setNoOfBathrooms(int noOfBathrooms) {
        NoOfBathrooms = noOfBathrooms;
    }

    public String getDescriptionAr() {
        return DescriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        DescriptionAr = descriptionAr;
    }

    public String getDescriptionEn() {
        return DescriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        DescriptionEn = descriptionEn;
    }

    public Double getPricePerSquareMeter() {
        return PricePerSquareMeter;
    }

    public void setPricePerSquareMeter(Double pricePerSquareMeter) {
        PricePerSquareMeter = pricePerSquareMeter;
    }

    public boolean isFurnished() {
        return IsFurnished;
    }

    public void setFurnished(boolean furnished) {
        IsFurnished = furnished;
    }

    public int getFloorNo() {
        return FloorNo;
    }

    public void setFloorNo(int floorNo) {
        FloorNo = floorNo;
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

    public String getPropertyImagePath() {
        return PropertyImagePath;
    }

    public void setPropertyImagePath(String propertyImagePath) {
        PropertyImagePath = propertyImagePath;
    }

    public String getPropertyAddressEn() {
        return PropertyAddressEn;
    }

    public void setPropertyAddressEn(String propertyAddressEn) {
        PropertyAddressEn = propertyAddressEn;
    }

    public String getPropertyAddressAr() {
        return PropertyAddressAr;
    }

    public void setPropertyAddressAr(String propertyAddressAr) {
        PropertyAddressAr = propertyAddressAr;
    }

    public boolean isFavourite() {
        return IsFavourite;
    }

    public void setFavourite(boolean favourite) {
        IsFavourite = favourite;
    }
}
