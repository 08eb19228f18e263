package com.app.fgrjk.fragment;

import com.app.fgrjk.databinding.FragmentAppListBinding;

import common.ResultCallback;

/** A result callback of AppListFragment's page requests; the follow-up callback reaches the page through it. */
public abstract class AppListFragment$3 extends ResultCallback {
    public final AppListFragment this$0;
    public final FragmentAppListBinding binding;

    public AppListFragment$3(int kind, AppListFragment fragment, FragmentAppListBinding binding) {
        super(kind);
        this.this$0 = fragment;
        this.binding = binding;
    }
}
