/*
 * Button with the same two JannaLT faces and the same parentId and cellId tags as AR_CustomBtn,
 * but each of its three constructors leaves it showing the bold face. Both faces stay loaded for
 * the life of the view, so goRegular and goBold can flip between them any number of times without
 * reading the assets again. The tags are only stored and returned, for callers to use.
 */
package com.jalvavio.manzely.UI.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Same as AR_CustomBtn, except every constructor applies the bold face first. goRegular switches
 * to the regular face kept alongside it.
 */
public class AR_CustomBtn_Bold extends Button implements View.OnClickListener{


    private Typeface regular;
    private Typeface bold;
    /**
     * Both default to 0 until their setters run, so an unset tag reads back as 0.
     */
    private int parentId;
    private int cellId;


    public AR_CustomBtn_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        // Set after super(), so the bold face wins over any typeface the layout attributes asked
        // for.
        this.setTypeface(bold);
    }

    public void goBold(){
        this.setTypeface(bold);
    }

    public void goRegular(){
        this.setTypeface(regular);
    }

    public AR_CustomBtn_Bold(Context context) {
        super(context);

        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        this.setTypeface(bold);
    }

    public AR_CustomBtn_Bold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        this.bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        this.setTypeface(bold);
    }

    /**
     * Stores the value as given, with no check. A later call simply overwrites the earlier id.
     */
    public void setParentId(int parentId){this.parentId = parentId;}

    public void setCellId(int cellId){this.cellId = cellId;}

    public int getParentId(){return parentId;}

    public int getCellId(){return cellId;}


    @Override
    public void onClick(View v) {

    }
}
