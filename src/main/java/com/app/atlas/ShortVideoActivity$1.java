package com.app.atlas;

/** ShortVideoActivity, handed by its GET callback to the tasks it starts. */
public final class ShortVideoActivity$1 {
    public final ShortVideoActivity this$0;

    public ShortVideoActivity$1(ShortVideoActivity activity) {
        this.this$0 = activity;
    }
}
