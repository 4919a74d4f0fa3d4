/*
 * Gson data holder for one push-notification log entry. Seven fields are bound to JSON keys by
 * @SerializedName, while unred is a local flag with no key annotation that callers set through
 * setUnred. Accessors only read or replace fields.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationsResponse {

    @SerializedName("PushNotifLogId")
    @Expose
    private int PushNotifLogId;
    /**
     * MsgType is a bare int, and no meaning is attached to its values here.
     */
    @SerializedName("MsgType")
    @Expose
    private int MsgType;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("PropertyID")
    @Expose
    private int PropertyID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("ImgFile")
    @Expose
    private String ImgFile;
    /**
     * Kept as the raw String from the response; no date parsing or time zone handling happens in
     * this class.
     */
    @SerializedName("NotifDate")
    @Expose
    private String NotifDate;

    private boolean unred;

    public int getPushNotifLogId() {
        return PushNotifLogId;
    }

    public void setPushNotifLogId(int pushNotifLogId) {
        PushNotifLogId = pushNotifLogId;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getPropertyID() {
        return PropertyID;
    }

    public void setPropertyID(int propertyID) {
        PropertyID = propertyID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImgFile() {
        return ImgFile;
    }

    public void setImgFile(String imgFile) {
        ImgFile = imgFile;
    }

    public String getNotifDate() {
        return NotifDate;
    }

    public void setNotifDate(String notifDate) {
        NotifDate = notifDate;
    }

    public boolean isUnred() {
        return unred;
    }

    public void setUnred(boolean unred) {
        this.unred = unred;
    }
}
