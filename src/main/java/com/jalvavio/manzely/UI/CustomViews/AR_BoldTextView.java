/*
 * Text view whose three constructors each load the regular and bold JannaLT faces from the app
 * assets and apply the bold one before returning. A view inflated from a layout and one built in
 * code therefore start in the same state, and goBold and goRegular only swap between the faces
 * already held.
 */
package com.jalvavio.manzely.UI.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view that always starts in the bold JannaLT face. goRegular and goBold switch between the
 * two faces loaded when the view is built.
 */
public class AR_BoldTextView extends AppCompatTextView{


    /**
     * Set in every constructor and never reassigned, so goBold and goRegular always have a face to
     * apply once construction has finished.
     */
    private Typeface regular;
    private Typeface bold;

    public AR_BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);


        regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        // Runs after super(), so it replaces any typeface that the layout attributes applied in
        // the parent constructor.
        this.setTypeface(bold);
    }

    public void goBold(){
        this.setTypeface(bold);
    }

    public void goRegular(){
        this.setTypeface(regular);
    }

    public AR_BoldTextView(Context context) {
        super(context);

        regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        this.setTypeface(bold);
    }

    public AR_BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        this.setTypeface(bold);
    }

    /**
     * Drawing is left to the parent; only the typeface chosen above affects how the text looks.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
