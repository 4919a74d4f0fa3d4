/*
 * Text view that loads the JannaLT regular and bold faces in each of its three constructors and
 * shows the regular one. The bold face is kept beside it, so goBold and goRegular can switch in
 * place for as long as the view lives.
 */
package com.jalvavio.manzely.UI.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Counterpart of AR_BoldTextView that starts in the regular face. goBold and goRegular swap
 * between the two faces loaded up front.
 */
public class AR_RegTextView extends AppCompatTextView{


    /**
     * Both are assigned once per constructor and never changed afterwards.
     */
    private Typeface regular;
    private Typeface bold;

    public AR_RegTextView(Context context, AttributeSet attrs) {
        super(context, attrs);


        regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        // Applied after super(), so a typeface from the layout attributes is replaced by the
        // regular face.
        this.setTypeface(regular);
    }

    public void goBold(){
        this.setTypeface(bold);
    }

    public void goRegular(){
        this.setTypeface(regular);
    }

    public AR_RegTextView(Context context) {
        super(context);

        regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        this.setTypeface(regular);
    }

    public AR_RegTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        regular = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Regular.ttf");
        bold = Typeface.createFromAsset(context.getAssets(), "fonts/JannaLT-Bold.ttf");

        this.setTypeface(regular);
    }

    /**
     * Drawing is the parent's; the chosen face is the only difference in output.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
