/*
 * Runs a search screen where a typed query is shown in one of four groups of result pages, chosen
 * from a six-row switch list. initActivity styles the system bars, wires the text field, the
 * switch list and the click handlers, then calls switchTab once. switchTab is the one place that
 * rebuilds the shared titles and fragments lists and attaches them to the ViewPager2 and
 * TabLayout. Tab labels are read back from titles by position, so both lists must be filled in
 * step before a mediator attaches. Static dispatch methods forward to private handlers so listener
 * classes outside the activity can reach them.
 */
package com.app.atlas;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import util.SwitchViewAnimator;

import app.callback.ActivityClickListener;
import app.callback.DispatchClickListener;
import app.callback.HcWallHandler;
import app.callback.SearchFourClickListener;
import app.callback.SwitchItemListener;
import app.callback.TabItemListener;

import com.app.fgrjk.adapter.SwitchListAdapter;
import com.app.fgrjk.adapter.ViewPager2Adapter;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ActivitySearchBinding;
import com.app.fgrjk.fragment.HlxAppFragment;
import com.app.fgrjk.fragment.HlxSqAppFragment;
import com.app.fgrjk.fragment.MusicOneFragment;
import com.app.fgrjk.fragment.MusicTwoFragment;
import com.app.fgrjk.fragment.SniffAudioFragment;
import com.app.fgrjk.fragment.SniffImageFragment;
import com.app.fgrjk.fragment.SniffVideoFragment;
import com.app.fgrjk.fragment.SniffWebFragment;
import com.app.fgrjk.fragment.StickerFragment;
import com.app.fgrjk.fragment.VxatAppFragment;
import com.app.fgrjk.fragment.WallFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The binding field comes from BaseActivity and is used by every handler below, so none of them
 * may run before the binding exists.
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    /**
     * Each fragment field is public and is reassigned by switchTab whenever a search in its group
     * runs; switchTab never sets any of them back to null when another group is shown.
     */
    public SniffAudioFragment sniffAudioFragment;

    public SniffVideoFragment sniffVideoFragment;

    public SniffWebFragment sniffWebFragment;

    public MusicOneFragment musicOneFragment;

    public MusicTwoFragment musicTwoFragment;

    public StickerFragment stickerFragment;

    public WallFragment wallFragment2;

    public WallFragment wallFragment1;

    public VxatAppFragment vxatAppFragment;

    public HlxAppFragment hlxAppFragment;

    public HlxSqAppFragment hlxSqAppFragment;

    public SniffImageFragment sniffImageFragment;

    /**
     * The two lists run in parallel: titles at index i labels the page at fragments index i, and
     * switchTab clears and refills both on every call.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Called at the end of initActivity; its body is empty, so the call has no effect.
     */
    private void initData() {

    }

    @Override
    public void initActivity(Bundle savedInstanceState) {


        // The settings below take effect only when init() is called after them.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.search_bar_color);
        immersionBar.transparentNavigationBar();
        // Dark status-bar font and dark navigation icons are used whenever the configuration's
        // uiMode is anything other than exactly 33, so any other combination of mode flags gets
        // the dark variant.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        // Only onTextChanged does any work; the other two callbacks are empty.
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            // Decodes an obfuscated string literal
            public static String decrypt(String encoded) {
                try {
                    // Input is read as character pairs, so an odd trailing character is dropped: a
                    // 7-character input gives 3 bytes.
                    int length = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int index = 0; index < length; index++) {
                        int pos = index * 2;
                        int high = "".indexOf(chars[pos]) << 4;
                        bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                    }
                    byte mask = (byte) 102;
                    byte prev = (byte) (bytes[0] ^ 0x67);
                    bytes[0] = prev;
                    // Each byte after the first is XORed with the previous result byte and the
                    // mask, so a change in one input byte alters every byte after it.
                    for (int index = 1; index < length; index++) {
                        prev = (byte) (prev ^ bytes[index] ^ mask);
                        bytes[index] = prev;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the tabs and pages right away instead of waiting for a
                // search action.
                if (TextUtils.isEmpty(s)) {
                    binding.searchText.setText(decrypt(""));
                    // The delayed transition must start before the visibility changes so that
                    // AutoTransition animates the app bar shrinking.
                    TransitionManager.beginDelayedTransition(binding.appBarLayout, new AutoTransition());
                    binding.tabs.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.GONE);
                } else {
                    binding.searchText.setText(decrypt(""));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Three parallel columns of six entries; row i of the switch list is built from the i-th
        // entry of each column.
        String[] firstColumn = {stringDecrypt("", 22), stringDecrypt("", 22), stringDecrypt("", 22),
                stringDecrypt("", 22), stringDecrypt("", 22), stringDecrypt("", 22)};
        String[] secondColumn = {stringDecrypt("", 22), stringDecrypt("", 22), stringDecrypt("", 22),
                stringDecrypt("", 22), stringDecrypt("", 22), stringDecrypt("", 22)};
        String[] thirdColumn = {stringDecrypt("", 22), stringDecrypt("", 22), stringDecrypt("", 22),
                stringDecrypt("", 22), stringDecrypt("", 22), stringDecrypt("", 22)};
        ArrayList<HashMap<String, Object>> hashMapList = new ArrayList<>();
        // The bound 6 must match the length of all three columns, or firstColumn[i] throws.
        for (int i = 0; i < 6; i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(stringDecrypt("", 22), firstColumn[i]);
            hashMap.put(stringDecrypt("", 22), secondColumn[i]);
            hashMap.put(stringDecrypt("", 22), thirdColumn[i]);
            hashMapList.add(hashMap);
        }
        BaseAdapter adapter = new SwitchListAdapter(hashMapList);
        // The same adapter is passed to the item listener, and onSwitchItemSelected later calls
        // setSelection on the adapter it is given.
        adapter.setOnItemClickListener(new SwitchItemListener(this,adapter));
        binding.switchRv.setAdapter(adapter);
        binding.switchLayout.setOnClickListener(new SearchFourClickListener(0,this));
        binding.switchButton.setOnClickListener(new DispatchClickListener(2,this));

        binding.searchText.setOnClickListener(new ActivityClickListener(2, this));

        // Only the keyboard's search action is handled here.
        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The check is on the searchText label, not the edit field; if the field itself is
                // empty, switchTab still hides the tabs and pages.
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 22));
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    binding.tabs.setVisibility(View.VISIBLE);
                    switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                }
                // Returning true consumes the search action even when nothing was run; any other
                // action returns false and gets default handling.
                return true;
            }
            return false;
        });
        // Runs once with the field's current text, which sets the initial tab and page visibility.
        switchTab(String.valueOf(binding.switchButton.getText()),String.valueOf(binding.searchEdit.getText()));
        initData();
    }

    private void onSearchAction(View view) {
        // When the label equals the given string this repeats the keyboard search path; any other
        // label closes the screen through onBackPressed.
        if (binding.searchText.getText().equals(stringDecrypt("", 22))) {
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 22));
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()),String.valueOf(binding.searchEdit.getText()));
            }
        } else {
            onBackPressed();
        }
    }

    private void onSwitchButtonClicked(View view) {
        // Unlike the other keyboard-hiding paths, this one checks for null before calling
        // isActive.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 22));
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        // The layout is made visible before the animation turns the switch button into the card;
        // onSwitchLayoutHidden runs the same animation in reverse.
        binding.switchLayout.setVisibility(View.VISIBLE);
        SwitchViewAnimator.transform(binding.getRoot(), binding.switchButton, binding.switchCard);
    }

    private void onSwitchLayoutHidden(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        SwitchViewAnimator.transform(binding.getRoot(), binding.switchCard, binding.switchButton);
    }

    /**
     * Closes the switch card, then copies the chosen row's values into the button text and the
     * field hint, marks the row as selected and rebuilds the pages for the new group with the
     * current query.
     */
    private void onSwitchItemSelected(SwitchListAdapter adapter,View view,HashMap map, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        SwitchViewAnimator.transform(binding.getRoot(), binding.switchCard, binding.switchButton);
        binding.switchButton.setText(String.valueOf(map.get(stringDecrypt("", 22))));
        binding.searchEdit.setHint(String.valueOf(map.get(stringDecrypt("", 22))));
        adapter.setSelection(position);
        switchTab(String.valueOf(map.get(stringDecrypt("", 22))),String.valueOf(binding.searchEdit.getText()));
    }

    // Decodes an obfuscated string literal
    public static String stringDecrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x1c);
            byte prev = (byte) (bytes[0] ^ 0x5e);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ mask);
                bytes[index] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Rebuilds the result pages for group label word and query search. An empty query only hides
     * the tabs and pages; otherwise the label is compared against four group names, and each match
     * fills titles and fragments in the same order, then installs a new adapter and tab mediator.
     */
    private void switchTab(String word,String search) {
        // Both lists are cleared first so that tab positions line up with the pages of this call
        // only.
        titles.clear();
        fragments.clear();
        if (TextUtils.isEmpty(search)) {
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);
        } else {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.viewpager.setVisibility(View.VISIBLE);
            // These are four separate if statements, not else-if, so every comparison runs; a
            // label that matches none leaves the pages visible but with no new adapter.
            if (word.equals(stringDecrypt("", 22))) {
                titles.add(stringDecrypt("", 22));
                titles.add(stringDecrypt("", 22));
                titles.add(stringDecrypt("", 22));
                titles.add(stringDecrypt("", 22));
                sniffWebFragment = new SniffWebFragment(search);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();
                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
                // The offscreen limit equals the page count, so every page of the group stays
                // created while the user moves between tabs.
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                // Swiping is turned off for the web group only, so its pages change through the
                // tabs alone; the other groups allow swiping.
                binding.viewpager.setUserInputEnabled(false);
                new TabLayoutMediator(binding.tabs, binding.viewpager,new TabItemListener(this,2)).attach();
            }
            if (word.equals(stringDecrypt("", 22))) {
                titles.add(stringDecrypt("", 22));
                titles.add(stringDecrypt("", 22));
                musicOneFragment = new MusicOneFragment(search);
                musicTwoFragment = new MusicTwoFragment(search);
                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);
                // The mediator calls this for each tab when attach runs, which is why titles must
                // already hold one entry per fragment.
                new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> {
                    setSniffTabText(tab, position);
                }).attach();
            }
            if (word.equals(stringDecrypt("", 22))) {
                titles.add(stringDecrypt("", 22));
                titles.add(stringDecrypt("", 22));
                titles.add(stringDecrypt("", 22));
                // Both wall pages use the same query and differ only in the boolean flag passed to
                // WallFragment.
                wallFragment1 = new WallFragment(search,false);
                wallFragment2 = new WallFragment(search,true);
                stickerFragment = new StickerFragment(search);
                fragments.add(wallFragment1);
                fragments.add(wallFragment2);
                fragments.add(stickerFragment);
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);
                new TabLayoutMediator(binding.tabs, binding.viewpager,new HcWallHandler(this)).attach();
            }
            if (word.equals(stringDecrypt("", 22))) {
                titles.add(stringDecrypt("", 22));
                titles.add(stringDecrypt("", 22));
                titles.add(stringDecrypt("", 22));
                vxatAppFragment = new VxatAppFragment(search);
                hlxAppFragment = new HlxAppFragment(search);
                hlxSqAppFragment = new HlxSqAppFragment(search);
                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(viewPager2Adapter);
                binding.viewpager.setUserInputEnabled(true);
                new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> {
                    setSniffTabText(tab, position);
                }).attach();
            }
        }
    }

    /**
     * Static forwarders like this one let objects that hold only an activity reference invoke its
     * private handlers.
     */
    public static void dispatchSwitchItemClick(SearchActivity instance, SwitchListAdapter adapter, View view, HashMap map, int position) {
        instance.onSwitchItemSelected(adapter,view, map, position);
    }

    public static void applyWallTabTitle(SearchActivity instance, TabLayout.Tab tab, int position) {
        instance.setWallTabText(tab, position);
    }

    public static void dispatchSwitchButtonClick(SearchActivity instance, View view) {
        instance.onSwitchButtonClicked(view);
    }

    public static void dispatchSwitchLayoutHide(SearchActivity instance, View view) {
        instance.onSwitchLayoutHidden(view);
    }

    public static void applySniffTabTitle(SearchActivity instance, TabLayout.Tab tab, int position) {
        instance.setSniffTabText(tab, position);
    }

    public static void dispatchSearchAction(SearchActivity instance, View view) {
        instance.onSearchAction(view);
    }

    /**
     * Both tab-text methods read the shared titles list, so position must be below titles.size()
     * or get throws.
     */
    private void setSniffTabText(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    private void setWallTabText(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Exposes the binding to callers outside the activity, such as the listener objects created in
     * initActivity.
     */
    public ActivitySearchBinding getBinding() {
        return binding;
    }

    @Override
    public void onBackPressed() {
        // The conditions short-circuit, so mAgentWeb.back() is called only when the web group
        // label is active, a web fragment exists and its page is showing; when it returns true the
        // WebView goes back a page, otherwise the activity finishes.
        if (binding.switchButton.getText().equals(stringDecrypt("", 22)) && sniffWebFragment != null && binding.viewpager.getCurrentItem() == 0 && sniffWebFragment.mAgentWeb.back()) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().goBack();
        } else
            finish();
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView of the last web fragment created by switchTab, if any, before the
        // superclass teardown runs.
        if (sniffWebFragment != null)
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroy();
    }


}
