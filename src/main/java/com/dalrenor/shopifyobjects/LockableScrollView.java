package com.dalrenor.shopifyobjects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off with setScrollingEnabled.
 */
public class LockableScrollView extends ScrollView
{
    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean mScrollable = true;

    public LockableScrollView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context)
    {
        super(context);
    }

    public void setScrollingEnabled(boolean enabled)
    {
        mScrollable = enabled;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction())
        {
            // Returning false for ACTION_DOWN while locked means this view does not receive the
            // rest of that gesture, so it cannot scroll. Every other action is passed through.
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                if (mScrollable) return super.onTouchEvent(ev);
                // only continue to handle the touch event if scrolling enabled
                return mScrollable; // mScrollable is always false at this point
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't do anything with intercepted touch events if
        // we are not scrollable
        switch (ev.getAction()) {
            // While locked, no event is intercepted, so the whole gesture stays with the child
            // views, even when a child locks this view on its down event.
            case MotionEvent.ACTION_DOWN:
                if (mScrollable) return super.onInterceptTouchEvent(ev);
                else return mScrollable; // mScrollable is false at this point
            default:
                return mScrollable && super.onInterceptTouchEvent(ev);
        }
    }

}
