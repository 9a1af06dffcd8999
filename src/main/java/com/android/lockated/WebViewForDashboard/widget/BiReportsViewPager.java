/*
 * A ViewPager whose swipe handling is gated by pagingEnabled. When the flag is off, both touch
 * overrides return false, so pages change only through code. The flag starts as false, so a pager
 * inflated from XML ignores swipes until setPagingEnabled(true) is called.
 */
package com.android.lockated.WebViewForDashboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that either allows or disallow paging.
 *
 * Used to disable paging when needed.
 *
 */
public class BiReportsViewPager extends ViewPager {

    public boolean pagingEnabled;

    public BiReportsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touches to the child views, such as the report WebViews,
        // rather than the pager.
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
