package com.beldetor.business.view.photobrowser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that lets multi-touch gestures reach its children even when interception is disallowed.
 */
public class MultiTouchViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        /**
         * now override the event this event will handle by many children
         */
        try {
            boolean isIntercept = false;
            // With two or more pointers, interception is re-allowed just for this dispatch so the
            // pager also sees multi-touch gestures, then the child's disallow request is restored.
            if (event.getPointerCount() > 1 && mIsDisallowIntercept) {
                requestDisallowInterceptTouchEvent(false);
                isIntercept = super.dispatchTouchEvent(event);
                requestDisallowInterceptTouchEvent(true);

                return isIntercept;
            } else {
                return super.dispatchTouchEvent(event);
            }
        } catch (Exception e) {
            // swallow touch dispatch failures and treat the event as consumed
        }

        // Reached only when dispatch threw, so a failed event is reported as handled.
        return true;
    }
}
