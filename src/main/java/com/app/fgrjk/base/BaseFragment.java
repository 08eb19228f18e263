/*
 * Builds the fragment's view through BaseActivity.inflate, using this class's binding type
 * argument. It hands the binding and host activity to onInitView once the view exists, and defers
 * data loading to the first onResume.
 */
package com.app.fgrjk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/** Fragment that inflates its view binding, calls onInitView, and lazyLoad when first shown. */
public abstract class BaseFragment<B extends ViewBinding> extends Fragment {
    public B binding;
    public FragmentActivity context;
    /**
     * Not saved in the state bundle. A new fragment instance, such as one made after recreation,
     * loads again, but a view rebuilt inside the same instance does not.
     */
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws when the fragment is not attached. onCreateView runs only while
        // the fragment is attached.
        context = requireActivity();
        binding = BaseActivity.inflate(getClass(), inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(savedInstanceState, binding, context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before lazyLoad runs, so a resume that happens inside lazyLoad cannot
        // start a second load.
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public abstract void lazyLoad();

    public abstract void onInitView(Bundle savedInstanceState, B binding, FragmentActivity context);
}
