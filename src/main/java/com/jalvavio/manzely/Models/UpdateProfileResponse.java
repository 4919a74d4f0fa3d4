/*
 * Holds the account data Gson reads from a profile-update reply. Its ten fields and JSON keys
 * match RegisterResponse exactly, so both replies carry the same user shape, including UserToken
 * and the UserImage string. Getters and setters pass values through unchanged, with no checks.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse {
    /**
     * UserImage holds whatever string the server returns under that key; this class does not
     * decode, fetch or check it.
     */
    @SerializedName("UserImage")
    @Expose
    private String UserImage;
    @SerializedName("UserToken")
    @Expose
    private String UserToken;
    /**
     * LangId and UserID are primitive ints and isActive is a primitive boolean, so absent keys
     * read as 0 and false rather than null. A caller cannot tell a missing value from one that was
     * actually sent.
     */
    @SerializedName("LangId")
    @Expose
    private int LangId;
    /**
     * Gson binds the key "isActive" to the field of the same name. The isActive()/setActive
     * accessor pair takes no part in JSON mapping, so renaming those methods does not change
     * parsing.
     */
    @SerializedName("isActive")
    @Expose
    private boolean isActive;
    @SerializedName("Msisdn")
    @Expose
    private String Msisdn;
    @SerializedName("Lastname")
    @Expose
    private String Lastname;
    @SerializedName("Firstname")
    @Expose
    private String Firstname;
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("Username")
    @Expose
    private String Username;
    @SerializedName("UserID")
    @Expose
    private int UserID;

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
