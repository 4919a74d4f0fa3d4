/*
 * Text view that chooses its font from the language code that LocaleHelper reports. Each
 * constructor loads four fonts from the app assets: a Latin and an Arabic family, each in a
 * regular and a bold weight. It then applies the regular face that matches the language. goBold
 * and goRegular switch between the two weights of the same family, and they read the language
 * again on each call. Only the codes "en" and "ar" are handled, so for any other code the typeface
 * from the superclass setup stays.
 */
package com.jalvavio.manzely.UI.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jalvavio.manzely.Settings.LocaleHelper;

public class RegTextView extends AppCompatTextView {
    private Context context;
    private  Typeface  regular;
    private  Typeface  bold;
    private  Typeface  arReg;
    private  Typeface  arBold;


    public RegTextView(Context context) {
        super(context);
        // Kept so goBold and goRegular can read the language again after construction.
        this.context = context;
        // Each instance loads its own four Typeface objects from the assets.
        // Typeface.createFromAsset throws if a path is not found, so all four files must exist
        // under assets/fonts.
        regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");

        arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        // The language code picks the family. A code other than "en" or "ar" matches no case and
        // leaves the typeface set by the theme or the XML attributes.
        switch (LocaleHelper.getLanguage(context)){
            case "en":
                setTypeface(regular);
                break;

            case "ar":
                setTypeface(arReg);
                break;
        }
    }

    /**
     * Inflation from XML goes through this constructor. It repeats the font setup of the
     * one-argument constructor, so a change to the fonts or the languages has to be made in all
     * three constructors.
     */
    public RegTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");

        arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        switch (LocaleHelper.getLanguage(context)){
            case "en":
                setTypeface(regular);
                break;

            case "ar":
                setTypeface(arReg);
                break;
        }
    }

    public RegTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");

        arReg = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        arBold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        switch (LocaleHelper.getLanguage(context)){
            case "en":
                setTypeface(regular);
                break;

            case "ar":
                setTypeface(arReg);
                break;
        }
    }

    /**
     * Sets the bold face of the family for the current language. For an unhandled language nothing
     * changes, and the text keeps whatever face it had.
     */
    public void goBold (){
        switch (LocaleHelper.getLanguage(context)){
            case "en":
                setTypeface(bold);
                break;

            case "ar":
                setTypeface(arBold);
                break;
        }
    }

    /**
     * Undoes goBold by restoring the regular face of the same family, under the same two-language
     * rule.
     */
    public void goRegular(){
        switch (LocaleHelper.getLanguage(context)){
            case "en":
                setTypeface(regular);
                break;

            case "ar":
                setTypeface(arReg);
                break;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
