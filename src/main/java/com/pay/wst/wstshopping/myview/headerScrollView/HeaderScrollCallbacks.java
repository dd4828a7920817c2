/*
 * Declares the callback through which a screen exposes its inner scrolling list.
 */
package com.pay.wst.wstshopping.myview.headerScrollView;

import android.view.View;

public interface HeaderScrollCallbacks {

    /** Hands HeaderScrollView the inner list that scrolls once the header is gone. */
    interface ScrollableContainer {
        View getScrollableView();
    }
}
