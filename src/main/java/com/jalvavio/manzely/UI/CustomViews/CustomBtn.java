/*
 * Button that picks its font family by app language, Karla for "en" and JannaLT for "ar", and
 * starts in that family's regular face. Each constructor stores the Context, loads all four faces
 * from the assets and then runs the language switch. goBold and goRegular call
 * LocaleHelper.getLanguage again each time, so the family they pick tracks the current language.
 * The button also carries parentId and cellId tags that callers set and read back; the class
 * itself only stores them.
 */
package com.jalvavio.manzely.UI.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalvavio.manzely.Settings.LocaleHelper;

/**
 * All three constructors assign context before the language switch, so the later getLanguage calls
 * in goBold and goRegular always have a Context to read.
 */
public class CustomBtn extends Button implements View.OnClickListener{


    private Typeface regular;
    private Typeface bold;
    private Typeface arReg;
    private Typeface arBold;
    /**
     * Tags for the caller, defaulting to 0 until set, so an unset tag looks the same as an id of
     * 0.
     */
    private int parentId;
    private int cellId;
    /**
     * Kept so goBold and goRegular look up the language when they are called.
     */
    private Context context;

    public CustomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");
        this.arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        // Only "en" and "ar" change the face. Any other language leaves the parent's default
        // typeface, and a null language would make the switch throw NullPointerException.
        switch (LocaleHelper.getLanguage(context)){
            case "en":
                this.setTypeface(regular);
                break;
            case "ar":
                this.setTypeface(arReg);
                break;
        }
    }

    /**
     * Example: if the language is "en" this applies Karla-Bold. If it is "ar" it applies
     * JannaLT-Bold. If it is anything else the face does not change.
     */
    public void goBold(){
        switch (LocaleHelper.getLanguage(context)){
            case "en":
                this.setTypeface(bold);
                break;
            case "ar":
                this.setTypeface(arBold);
                break;
        }
    }

    /**
     * Mirrors goBold with the regular faces. Calling it right after construction under a matched
     * language reapplies the face already shown.
     */
    public void goRegular(){
        switch (LocaleHelper.getLanguage(context)){
            case "en":
                this.setTypeface(regular);
                break;
            case "ar":
                this.setTypeface(arReg);
                break;
        }
    }

    public CustomBtn(Context context) {
        super(context);

        this.context = context;

        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");
        this.arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");



        // Same language switch as the other constructors, so a button built in code starts in the
        // same face as one inflated from a layout.
        switch (LocaleHelper.getLanguage(context)){
            case "en":
                this.setTypeface(regular);
                break;
            case "ar":
                this.setTypeface(arReg);
                break;
        }
    }

    public CustomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");
        this.arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        switch (LocaleHelper.getLanguage(context)){
            case "en":
                this.setTypeface(regular);
                break;
            case "ar":
                this.setTypeface(arReg);
                break;
        }
    }

    /**
     * Stored without any check; each call replaces the previous value.
     */
    public void setParentId(int parentId){this.parentId = parentId;}

    public void setCellId(int cellId){this.cellId = cellId;}

    public int getParentId(){return parentId;}

    public int getCellId(){return cellId;}


    @Override
    public void onClick(View v) {

    }
}
