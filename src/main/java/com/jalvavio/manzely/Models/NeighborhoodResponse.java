/*
 * Gson data holder for one neighborhood: an int ID plus En and Ar names, each read from the JSON
 * key given by @SerializedName, with plain accessors and no validation.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NeighborhoodResponse {


    /**
     * Primitive int, so an entry missing NeighborhoodID decodes to 0.
     */
    @SerializedName("NeighborhoodID")
    @Expose
    private int NeighborhoodID;

    @SerializedName("NeighborhoodEnName")
    @Expose
    private String NeighborhoodEnName;

    /**
     * Each name field stays null when its key is absent, so a caller choosing by language may
     * receive null.
     */
    @SerializedName("NeighborhoodArName")
    @Expose
    private String NeighborhoodArName;

    public int getNeighborhoodID() {
        return NeighborhoodID;
    }

    public void setNeighborhoodID(int neighborhoodID) {
        NeighborhoodID = neighborhoodID;
    }

    public String getNeighborhoodEnName() {
        return NeighborhoodEnName;
    }

    public void setNeighborhoodEnName(String neighborhoodEnName) {
        NeighborhoodEnName = neighborhoodEnName;
    }

    public String getNeighborhoodArName() {
        return NeighborhoodArName;
    }

    public void setNeighborhoodArName(String neighborhoodArName) {
        NeighborhoodArName = neighborhoodArName;
    }
}
