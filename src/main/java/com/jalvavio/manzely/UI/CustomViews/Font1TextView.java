/*
 * Text view that always shows Karla Regular, loaded from the assets in each of its three
 * constructors and applied right after the parent constructor. The face is held only in a local
 * variable, so the view offers no way to switch weight later and never consults the app language.
 */
package com.jalvavio.manzely.UI.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Font1TextView extends AppCompatTextView{
    public Font1TextView(Context context, AttributeSet attrs) {
        super(context, attrs);


        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");

        // Set after super(), so it replaces any typeface from the layout attributes.
        this.setTypeface(regular);
    }

    public Font1TextView(Context context) {
        super(context);

        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        this.setTypeface(regular);
    }

    public Font1TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        this.setTypeface(regular);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
