package com.app.atlas;

/** SearchAppActivity and the folder row chosen for the search, handed on to the result callback. */
public final class SearchAppActivity$1 {
    public final SearchAppActivity this$0;
    public final SearchAppActivity outer;
    public final int val$query;

    public SearchAppActivity$1(SearchAppActivity activity, int query) {
        this.this$0 = activity;
        this.outer = activity;
        this.val$query = query;
    }
}
