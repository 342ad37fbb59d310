/*
 * A TextView that draws its text in a font loaded from the app's assets and keeps claiming focus,
 * so a marquee on it keeps running; the constructors that take attributes call init to set that
 * font.
 */
package com.dalrenor.shopifyobjects.customfonts;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextview extends TextView {


    public ScrollingTextview(Context context) {
        super(context);
    }

    /**
     * The four-argument TextView constructor exists only from API 21, so this one cannot be called
     * on older devices.
     */
    @RequiresApi(api = 21)
    public ScrollingTextview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    public ScrollingTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public ScrollingTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    // Always report focus so the marquee keeps scrolling.
    @Override
    public boolean isFocused() {
        return true;
    }


    // Focus loss is ignored so scrolling is not stopped.
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if(focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Only window focus gains reach TextView; a loss is dropped so the view never reacts to its
     * window losing focus.
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {
        if(focused)
            super.onWindowFocusChanged(focused);
    }

    private void init() {

        // Skipped in the layout editor preview, where the asset font is not loaded and the default
        // typeface shows instead.
        if (!isInEditMode()) {

            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/MavenPro-Regular.ttf");
            setTypeface(tf);

        }
    }

}
