/*
 * Holds one online-shop item as Gson reads it: price, ID, title, category, description, contact
 * number, image string and address, with the text fields in Arabic and English pairs. The fields
 * carry an m prefix that the JSON keys lack, and @SerializedName bridges the two. The accessor
 * names (getmTitleEn and so on) follow the field names rather than the keys. Values pass through
 * getters and setters unchanged.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopOnlineCatResponse {
    /**
     * mPrice is a boxed Double. An item sent with no Price, or with "Price": null, gives null from
     * getmPrice() rather than 0.0, so display code must handle null before formatting or unboxing.
     */
    @SerializedName("Price")
    @Expose
    private Double mPrice;
    @SerializedName("DescriptionEn")
    @Expose
    private String mDescriptionEn;
    @SerializedName("DescriptionAr")
    @Expose
    private String mDescriptionAr;
    /**
     * mShopOnlineID is a primitive int and reads as 0 when the key is missing. It uses the same
     * ShopOnlineID key as the AdsShopOnline entries in ShopOnlineHomeResponse.
     */
    @SerializedName("ShopOnlineID")
    @Expose
    private int mShopOnlineID;
    @SerializedName("TitleAr")
    @Expose
    private String mTitleAr;
    @SerializedName("TitleEn")
    @Expose
    private String mTitleEn;
    @SerializedName("ShopOnlineCategoryAr")
    @Expose
    private String mShopOnlineCategoryAr;
    @SerializedName("ShopOnlineCategoryEn")
    @Expose
    private String mShopOnlineCategoryEn;
    @SerializedName("MobileNumber")
    @Expose
    private String mMobileNumber;
    /**
     * mShopOnlineImage is kept exactly as received; this class builds no URL from it and does not
     * check it.
     */
    @SerializedName("ShopOnlineImage")
    @Expose
    private String mShopOnlineImage;
    @SerializedName("AddressEn")
    @Expose
    private String mAddressEn;
    @SerializedName("AddressAr")
    @Expose
    private String mAddressAr;

    public int getmShopOnlineID() {
        return mShopOnlineID;
    }

    public void setmShopOnlineID(int mShopOnlineID) {
        this.mShopOnlineID = mShopOnlineID;
    }

    public String getmMobileNumber() {
        return mMobileNumber;
    }

    public void setmMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public String getmShopOnlineCategoryEn() {
        return mShopOnlineCategoryEn;
    }

    public void setmShopOnlineCategoryEn(String mShopOnlineCategoryEn) {
        this.mShopOnlineCategoryEn = mShopOnlineCategoryEn;
    }

    public String getmShopOnlineCategoryAr() {
        return mShopOnlineCategoryAr;
    }

    public void setmShopOnlineCategoryAr(String mShopOnlineCategoryAr) {
        this.mShopOnlineCategoryAr = mShopOnlineCategoryAr;
    }

    public String getmTitleEn() {
        return mTitleEn;
    }

    public void setmTitleEn(String mTitleEn) {
        this.mTitleEn = mTitleEn;
    }

    public String getmTitleAr() {
        return mTitleAr;
    }

    public void setmTitleAr(String mTitleAr) {
        this.mTitleAr = mTitleAr;
    }

    public Double getmPrice() {
        return mPrice;
    }

    public void setmPrice(Double mPrice) {
        this.mPrice = mPrice;
    }

    public String getmDescriptionAr() {
        return mDescriptionAr;
    }

    public void setmDescriptionAr(String mDescriptionAr) {
        this.mDescriptionAr = mDescriptionAr;
    }

    public String getmDescriptionEn() {
        return mDescriptionEn;
    }

    public void setmDescriptionEn(String mDescriptionEn) {
        this.mDescriptionEn = mDescriptionEn;
    }

    public String getmShopOnlineImage() {
        return mShopOnlineImage;
    }

    public void setmShopOnlineImage(String mShopOnlineImage) {
        this.mShopOnlineImage = mShopOnlineImage;
    }

    public String getmAddressEn() {
        return mAddressEn;
    }

    public void setmAddressEn(String mAddressEn) {
        this.mAddressEn = mAddressEn;
    }

    public String getmAddressAr() {
        return mAddressAr;
    }

    public void setmAddressAr(String mAddressAr) {
        this.mAddressAr = mAddressAr;
    }
}
