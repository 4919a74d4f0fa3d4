/*
 * Static helpers around one private SharedPreferences file, "pbSave". The string getters differ
 * only in the default they return for an absent key. A list of NotificationsResponse is stored
 * there as Gson JSON. AddNoti and saveListInPreference share the static ClickeditemsList: AddNoti
 * reloads the stored list and appends in memory only, so saveListInPreference must follow for the
 * addition to persist. Base URLs for the HTTP services are also built here, and some can be
 * redirected through the manzely.server system property.
 */
package com.jalvavio.manzely.Settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvavio.manzely.Models.NotificationsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Set;

public class Settings {

    static String email;

    public static String domain;

     static String token, device;
    /**
     * Null until AddNoti runs; if saveListInPreference is called before that, Gson writes the JSON
     * literal null under the key.
     */
    static ArrayList<NotificationsResponse> ClickeditemsList;

    public static void saveInPreference(Context context, String key, String value){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString(key,value);
        // commit writes synchronously and blocks the caller until the file is saved.
        Ed.commit();
    }
    public static String getFromPreference(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }
    /**
     * Stores the value as a string, so it pairs with getBooleanFromPreference.
     * getUnredFromPreference reads a real boolean, and using it on this key would make getBoolean
     * throw ClassCastException.
     */
    public static void saveBooleanInPreference(Context context, String key, String value){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString(key,value);
        Ed.commit();
    }

    public static void saveUnredInPreference(Context context, String key, Boolean value){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putBoolean(key,value);
        Ed.commit();
    }

    public static Boolean getUnredFromPreference(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        // An absent key reads as true.
        return sp.getBoolean(key, true);
    }
    public static String getBooleanFromPreference(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        return sp.getString(key, "false");
    }
    public static String getFirstFromPreference(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        return sp.getString(key, "1");
    }
    public static String getFirstLoggedFromPreference(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        return sp.getString(key, "no");
    }

    public static String getProfilePicPreference(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        return sp.getString(key, "false");
    }
    public static String getAcademicInstituteCheckFromPreference(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        return sp.getString(key, "true");
    }
    public static Set getSetFromPreferences(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return sp.getStringSet(key, null);
    }
    public static  void saveListInPreference(Context context, String key){

        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        SharedPreferences.Editor Editor = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(ClickeditemsList);
        Editor.putString(key, json);
        Editor.commit();
    }

    public static ArrayList<NotificationsResponse> getListFromPreference(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("pbSave", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ArrayList<NotificationsResponse> textList = new ArrayList<NotificationsResponse>();
        String jsonText = sp.getString(key, "");
        // The empty list created above is discarded. For an absent key jsonText is "", which Gson
        // turns into null, so callers can receive null.
        textList = gson.fromJson(jsonText, new TypeToken<ArrayList<NotificationsResponse>>(){}.getType());
        return textList;
    }
    public static void AddNoti(Context context, NotificationsResponse obj) {
        // The in-memory list is reloaded from storage on every call. With [A] stored, AddNoti(B)
        // gives [A,B], but a second AddNoti(C) without saving in between gives [A,C].
        ClickeditemsList = getListFromPreference(context, "NOTI_LIST");
        if (ClickeditemsList == null) {
            ClickeditemsList = new ArrayList<>();
        }
        ClickeditemsList.add(obj);
    }
    private static String server(String url) {
        String server = System.getProperty("manzely.server");
        return server == null ? url : server + url.substring(url.indexOf('/', 8) + 1);
    }
    public static String getUrlHeader(Context context) {
        String url ="http://203.0.113.10/MazelyAPI/";
        return server(url);
    }
    public static String getUrlDomain(Context context) {
        String url ="https://public.backend.example/api/accounts/";
        // Unlike the server-based headers, this URL is returned as is, so manzely.server does not
        // redirect it; the same holds for the Naos and YouTube URLs.
        return url;
    }
    public static String getFSUrlHeader(Context context) {
        String url ="https://api.foursquare.com/v2/venues/";
        return server(url);
    }
    public static String getNaosUrlHeader() {
        String url ="http://naos.backend.example";
        return url;
    }
    public static String getImagesUrl(Context context) {
        String url ="http://203.0.113.10/ci/manzely/";
        return server(url);
    }

    public static String getPropertyImagesUrl(Context context) {
        String url ="http://203.0.113.10/ci/manzely/Properties/";
        return server(url);
    }
    public static String getAddsImagesUrl(Context context) {
        String url ="http://203.0.113.10/ci/manzely/Ads/";
        return server(url);
    }
    public static String getProductsImagesUrl(Context context) {
        String url ="http://203.0.113.10/ci/manzely/ShopOnline/";
        return server(url);
    }
    public static String getYoutubeListURL(Context context)
    {
        String url ="https://www.googleapis.com/youtube/v3/";
        return url;
    }




}
