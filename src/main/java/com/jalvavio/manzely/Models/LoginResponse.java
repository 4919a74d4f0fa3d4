/*
 * Gson data holder for a user payload: @SerializedName ties each field to its JSON key, and the
 * getter/setter pairs only read or replace fields. The field set matches CityLangResponse and
 * ConCodeResponse key for key. Missing keys leave the ints at 0, isActive false and the strings
 * null.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * Primitive int, so a body without UserID decodes to 0 rather than null, and 0 cannot be told
     * apart from a real ID of 0.
     */
    @SerializedName("UserID")
    @Expose
    private int UserID;
    @SerializedName("Username")
    @Expose
    private String Username;
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("Firstname")
    @Expose
    private String Firstname;
    @SerializedName("Lastname")
    @Expose
    private String Lastname;
    @SerializedName("Msisdn")
    @Expose
    private String Msisdn;
    @SerializedName("isActive")
    @Expose
    private boolean isActive;
    @SerializedName("LangId")
    @Expose
    private int LangId;
    /**
     * Stored as received; this class does not persist it, and setUserToken overwrites it with no
     * check.
     */
    @SerializedName("UserToken")
    @Expose
    private String UserToken;
    /**
     * UserImage is a plain String; nothing here checks it or resolves it into a loadable path.
     */
    @SerializedName("UserImage")
    @Expose
    private String UserImage;

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public int getLangId() {
        return LangId;
    }

    public void setLangId(int langId) {
        LangId = langId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getMsisdn() {
        return Msisdn;
    }

    public void setMsisdn(String msisdn) {
        Msisdn = msisdn;
    }

    public String getLastname() {
        return Lastname;
    }

    public void setLastname(String lastname) {
        Lastname = lastname;
    }

    public String getFirstname() {
        return Firstname;
    }

    public void setFirstname(String firstname) {
        Firstname = firstname;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
