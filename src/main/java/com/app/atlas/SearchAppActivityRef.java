package com.app.atlas;

/** SearchAppActivity and the folder row chosen for the search, handed on to the result callback. */
public final class SearchAppActivityRef {
    public final SearchAppActivity this$0;
    public final SearchAppActivity outer;
    public final int index;

    public SearchAppActivityRef(SearchAppActivity activity, int index) {
        this.this$0 = activity;
        this.outer = activity;
        this.index = index;
    }
}
