/*
 * Gson data holder for one blog entry: each @SerializedName key maps one JSON property onto a
 * field, and the accessor pairs read or replace those fields without validation. Titles and
 * descriptions arrive as separate En and Ar strings; this class holds both and picks neither.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlogResponse {
    /**
     * The accessors are named isFavourite and setFavourite while the field and its JSON key are
     * IsFavourite; because the field is a primitive boolean, a response without that key yields
     * false.
     */
    public boolean isFavourite() {
        return IsFavourite;
    }

    public void setFavourite(boolean favourite) {
        IsFavourite = favourite;
    }

    @SerializedName("IsFavourite")
    @Expose
    private boolean IsFavourite;

    /**
     * Primitive int, so an absent BlogID reads as 0, which cannot be told apart from a real ID of
     * 0.
     */
    @SerializedName("BlogID")
    @Expose
    private int BlogID;
    @SerializedName("BlogTitleEn")
    @Expose
    private String BlogTitleEn;
    @SerializedName("BlogTitleAr")
    @Expose
    private String BlogTitleAr;
    @SerializedName("BlogWrittenBy")
    @Expose
    private String BlogWrittenBy;
    @SerializedName("BlogDescriptionEn")
    @Expose
    private String BlogDescriptionEn;
    @SerializedName("BlogDescriptionAr")
    @Expose
    private String BlogDescriptionAr;
    /**
     * Stored exactly as received; nothing here turns it into a full URL or checks it.
     */
    @SerializedName("BlogImagePath")
    @Expose
    private String BlogImagePath;

    public int getBlogID() {
        return BlogID;
    }

    public void setBlogID(int blogID) {
        BlogID = blogID;
    }

    public String getBlogTitleEn() {
        return BlogTitleEn;
    }

    public void setBlogTitleEn(String blogTitleEn) {
        BlogTitleEn = blogTitleEn;
    }

    public String getBlogTitleAr() {
        return BlogTitleAr;
    }

    public void setBlogTitleAr(String blogTitleAr) {
        BlogTitleAr = blogTitleAr;
    }

    public String getBlogWrittenBy() {
        return BlogWrittenBy;
    }

    public void setBlogWrittenBy(String blogWrittenBy) {
        BlogWrittenBy = blogWrittenBy;
    }

    public String getBlogDescriptionEn() {
        return BlogDescriptionEn;
    }

    public void setBlogDescriptionEn(String blogDescriptionEn) {
        BlogDescriptionEn = blogDescriptionEn;
    }

    public String getBlogDescriptionAr() {
        return BlogDescriptionAr;
    }

    public void setBlogDescriptionAr(String blogDescriptionAr) {
        BlogDescriptionAr = blogDescriptionAr;
    }

    public String getBlogImagePath() {
        return BlogImagePath;
    }

    public void setBlogImagePath(String blogImagePath) {
        BlogImagePath = blogImagePath;
    }

}
