/*
 * Works with a ScrollableContainer set through setCurrentScrollableContainer: onMeasure sizes that
 * container's list, and the nested pre-scroll and pre-fling hooks use headerLeft to take upward
 * scrolling for the header first.
 */
package com.pay.wst.wstshopping.myview.headerScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view holding a header and, below it, the container's list. Scrolling the list up first
 * scrolls the header away; the list scrolls back down before the header returns.
 */
public class HeaderScrollView extends ScrollView {
    private HeaderScrollCallbacks.ScrollableContainer container;

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentScrollableContainer(HeaderScrollCallbacks.ScrollableContainer container) {
        this.container = container;
    }

    /** A list laid out match_parent gets this view's height, so it fills the view once the header is gone. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View list = container == null ? null : container.getScrollableView();
        if (list != null && list.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // Rewritten params no longer read MATCH_PARENT, so later passes keep this first size.
            list.getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** How far the header can still scroll away. */
    private int headerLeft() {
        // Remaining scroll range of the first child, e.g. child 1500, view 1000, no padding,
        // scrollY 200 gives 300.
        return getChildCount() == 0 ? 0 : getChildAt(0).getHeight() - getHeight() + getPaddingTop() + getPaddingBottom() - getScrollY();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int left = headerLeft();
        if (dy > 0 && left > 0) {
            // Takes only what is left, e.g. dy 500 with 300 left scrolls this view by 300 and
            // leaves 200 for the list; downward dy is never taken here.
            consumed[1] = Math.min(dy, left);
            scrollBy(0, consumed[1]);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (velocityY > 0 && headerLeft() > 0) {
            // Returning true claims the fling, so the list does not also fling.
            fling((int) velocityY);
            return true;
        }
        return false;
    }
}
