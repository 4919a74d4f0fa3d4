/*
 * Models the shop-online home payload as two lists read by Gson. Featured items are each parsed as
 * a full ShopOnlineCatResponse, and advertising entries are parsed into the inner AdsShopOnline
 * class. The getters hand back the stored lists themselves, and either list is null if its key is
 * absent.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopOnlineHomeResponse {
    @SerializedName("FeaturedShopOnlineList")
    @Expose
    private ArrayList<ShopOnlineCatResponse> mFeaturedShopOnlineList;
    @SerializedName("AdsShopOnlineList")
    @Expose
    private ArrayList<AdsShopOnline> mAdsShopOnline;

    public ArrayList<ShopOnlineCatResponse> getmFeaturedShopOnlineList() {
        return mFeaturedShopOnlineList;
    }

    public void setmFeaturedShopOnlineList(ArrayList<ShopOnlineCatResponse> mFeaturedShopOnlineList) {
        this.mFeaturedShopOnlineList = mFeaturedShopOnlineList;
    }

    public ArrayList<AdsShopOnline> getmAdsShopOnline() {
        return mAdsShopOnline;
    }

    public void setmAdsShopOnline(ArrayList<AdsShopOnline> mAdsShopOnline) {
        this.mAdsShopOnline = mAdsShopOnline;
    }

    /**
     * Each ad carries its own advertising ID, an image string, and a ShopOnlineID read from the
     * same key that ShopOnlineCatResponse uses. Both IDs are primitive ints and read as 0 when
     * missing. As a non-static inner class, it needs an enclosing ShopOnlineHomeResponse instance
     * to be created outside Gson.
     */
    public class AdsShopOnline {
        @SerializedName("ShopOnlineID")
        @Expose
        private int mShopOnlineID;
        @SerializedName("ShopOnlineAdvertisingID")
        @Expose
        private int mShopOnlineAdvertisingID;
        @SerializedName("AdsImage")
        @Expose
        private String mAdsImage;

        public int getmShopOnlineID() {
            return mShopOnlineID;
        }

        public void setmShopOnlineID(int mShopOnlineID) {
            this.mShopOnlineID = mShopOnlineID;
        }

        public int getmShopOnlineAdvertisingID() {
            return mShopOnlineAdvertisingID;
        }

        public void setmShopOnlineAdvertisingID(int mShopOnlineAdvertisingID) {
            this.mShopOnlineAdvertisingID = mShopOnlineAdvertisingID;
        }

        public String getmAdsImage() {
            return mAdsImage;
        }

        public void setmAdsImage(String mAdsImage) {
            this.mAdsImage = mAdsImage;
        }
    }
}
