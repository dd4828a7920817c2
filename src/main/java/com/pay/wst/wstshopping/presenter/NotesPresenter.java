/*
 * A generic presenter for paged records: the caller supplies the request and the parser. getNotes
 * runs them and sends the list to showNotes, or the failure to showError.
 */
package com.pay.wst.wstshopping.presenter;

import com.alibaba.fastjson.JSONObject;
import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.NotesContract;

import java.util.List;
import java.util.function.Function;

/** One page of a member's records: the UnionApi list call and its parser are given. */
public class NotesPresenter<T> extends BasePresenter<NotesContract.NotesView<T>> {
    /**
     * Returns the reply for one page. getNotes passes its parameters through unchanged.
     */
    public interface PageCall {
        String page(String memberId, int page, int pageSize);
    }

    /**
     * The call and parser are fixed at construction and reused for every page.
     */
    private final PageCall call;
    private final Function<JSONObject, List<T>> parser;

    public NotesPresenter(PageCall call, Function<JSONObject, List<T>> parser) {
        this.call = call;
        this.parser = parser;
    }

    public void getNotes(String memberId, int page, int pageSize) {
        load(() -> call.page(memberId, page, pageSize), parser, view::showNotes, view::showError);
    }
}
