package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the server's reply to an action. Success is "True" in both fields.
 */
public class LikeResponse {

    @SerializedName("ResultCode")
    @Expose
    private String ResultCode;
    @SerializedName("ResultDesc")
    @Expose
    private String ResultDesc;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultDesc() {
        return ResultDesc;
    }
}
