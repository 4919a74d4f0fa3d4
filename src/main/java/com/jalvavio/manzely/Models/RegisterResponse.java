/*
 * Holds the account data Gson reads from a registration reply: identity, names, email, phone
 * number, language id, active flag, image string and UserToken. Each field is filled from the key
 * in its @SerializedName. Getters and setters pass values through unchanged, with no checks.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    /**
     * UserImage is kept as the raw string received; nothing here fetches, decodes or checks it.
     */
    @SerializedName("UserImage")
    @Expose
    private String UserImage;
    @SerializedName("UserToken")
    @Expose
    private String UserToken;
    /**
     * LangId and UserID are primitive ints and isActive is a primitive boolean. A missing key
     * therefore yields 0 or false instead of null, which cannot be told apart from a 0 or false
     * that was actually sent.
     */
    @SerializedName("LangId")
    @Expose
    private int LangId;
    /**
     * The field and its key are both "isActive", and the getter isActive() shares that name while
     * the setter is setActive. Gson reads and writes the field directly, so renaming these methods
     * does not change JSON parsing.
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
