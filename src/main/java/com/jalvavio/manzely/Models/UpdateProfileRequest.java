/*
 * When Gson serializes this object, the @SerializedName keys fix the JSON names. The id key is
 * "UserId", not the "UserID" used by the response classes. encodedImageStr is sent exactly as set,
 * since no encoding happens here.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileRequest {
    @SerializedName("UserToken")
    @Expose
    private String UserToken;
    @SerializedName("UserId")
    @Expose
    private int UserId;
    @SerializedName("encodedImageStr")
    @Expose
    private String encodedImageStr;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public String getEncodedImageStr() {
        return encodedImageStr;
    }

    public void setEncodedImageStr(String encodedImageStr) {
        this.encodedImageStr = encodedImageStr;
    }
}
