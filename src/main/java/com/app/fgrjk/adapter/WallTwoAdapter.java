package com.app.fgrjk.adapter;

import java.util.ArrayList;
import java.util.HashMap;

/** Wallpaper grid rows of WallFragment's two source: image rows as HcWallAdapter binds them. */
public class WallTwoAdapter extends HcWallAdapter {

    public WallTwoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }
}
