package com.app.fgrjk.adapter;

import java.util.ArrayList;
import java.util.HashMap;

/** Wallpaper grid rows of WallFragment's one source: image rows as HcWallAdapter binds them. */
public class WallOneAdapter extends HcWallAdapter {

    public WallOneAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }
}
