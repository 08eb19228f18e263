package com.app.fgrjk.fragment;

import com.app.fgrjk.databinding.FragmentAppListBinding;

/** AppListFragment and its binding, handed by its page callback to the follow-up callback. */
public final class AppListFragmentRef {
    public final AppListFragment this$0;
    public final FragmentAppListBinding binding;

    public AppListFragmentRef(AppListFragment fragment, FragmentAppListBinding binding) {
        this.this$0 = fragment;
        this.binding = binding;
    }
}
