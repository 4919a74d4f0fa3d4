/*
 * Text view that picks a font family by app language: Karla for "en" and JannaLT for "ar". Each
 * constructor stores the Context, loads all four faces, then asks LocaleHelper.getLanguage for the
 * language and applies that family's bold face. goBold and goRegular repeat that lookup on every
 * call, so they follow whatever language getLanguage reports at the moment they run, not the
 * language at construction.
 */
package com.jalvavio.manzely.UI.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jalvavio.manzely.Settings.LocaleHelper;

/**
 * Constructors must set context before any call to goBold or goRegular. All three do so, before
 * their own switch runs.
 */
public class BoldTextView extends AppCompatTextView{


    /**
     * regular and bold are the Karla faces chosen for "en"; arReg and arBold are the JannaLT faces
     * chosen for "ar".
     */
    private Typeface regular;
    private Typeface bold;
    private Typeface arReg;
    private Typeface arBold;
    /**
     * Kept so goBold and goRegular read the language again on each call instead of reusing the
     * constructor's choice.
     */
    private Context context;

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");
        this.arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        // Only "en" and "ar" are matched. For any other value no case runs and the view keeps the
        // face left by the parent constructor. The value must be non-null, because a switch on a
        // null String throws NullPointerException.
        switch (LocaleHelper.getLanguage(context)){
            case "en":
                this.setTypeface(bold);
                break;
            case "ar":
                this.setTypeface(arBold);
                break;
        }
    }

    public BoldTextView(Context context) {
        super(context);

        this.context = context;
        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");
        this.arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        switch (LocaleHelper.getLanguage(context)){
            case "en":
                this.setTypeface(bold);
                break;
            case "ar":
                this.setTypeface(arBold);
                break;
        }


    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");
        this.arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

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
     * Example: with "ar" this applies arBold. With "fr" neither case matches and the current face
     * stays as it was.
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
     * Same lookup as goBold, but it takes the regular face of the matched family. Under "en",
     * calling goRegular and then goBold goes from Karla-Regular to Karla-Bold.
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

    /**
     * Drawing is unchanged from the parent.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
