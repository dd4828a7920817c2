/*
 * Declares a view that shows past search terms as plain strings.
 */
package com.pay.wst.wstshopping.contract;

import java.util.List;

public interface SearchContract {
    interface IView {
        void showHistory(List<String> history);
    }
}
