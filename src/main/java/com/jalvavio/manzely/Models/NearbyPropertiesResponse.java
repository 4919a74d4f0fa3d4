/*
 * Gson data holder for one nearby-place entry with a name, type, title and coordinate pair, each
 * bound to its JSON key by @SerializedName; the accessors only read or replace fields.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearbyPropertiesResponse {

    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * Type is a free String, not an enum, so any value in the response is accepted.
     */
    @SerializedName("Type")
    @Expose
    private String Type;

    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * Boxed Double, so an entry without coordinates leaves lat and lng null.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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
}
