/*
 * Gson writes each field under the key given in its SerializedName. Renaming a Java field
 * therefore leaves the JSON unchanged, while editing a SerializedName value changes what the
 * server receives. The class has setters only, so callers fill it field by field before handing it
 * to LoanRepository.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a loan application, sent as JSON by LoanRepository.
 */
public class LoanRequest {

    @SerializedName("Email")
    @Expose
    private String mEmail;
    @SerializedName("Firstname")
    @Expose
    private String mFirstname;
    @SerializedName("Lastname")
    @Expose
    private String mLastname;
    @SerializedName("PhoneNumber")
    @Expose
    private String mPhoneNumber;
    @SerializedName("ContactTime")
    @Expose
    private String mContactTime;
    @SerializedName("Comment")
    @Expose
    private String mComment;
    /**
     * This is an int, so an id that was never set is sent as 0 rather than left out. The String
     * fields are different: default Gson skips them while they are null.
     */
    @SerializedName("UserId")
    @Expose
    private int mUserId;
    @SerializedName("UserToken")
    @Expose
    private String mUserToken;

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public void setmFirstname(String mFirstname) {
        this.mFirstname = mFirstname;
    }

    public void setmLastname(String mLastname) {
        this.mLastname = mLastname;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public void setmContactTime(String mContactTime) {
        this.mContactTime = mContactTime;
    }

    public void setmComment(String mComment) {
        this.mComment = mComment;
    }

    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public void setmUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }
}
