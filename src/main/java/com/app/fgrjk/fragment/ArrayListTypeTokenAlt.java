package com.app.fgrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import types.TypeCapture;

public final class ArrayListTypeTokenAlt extends TypeCapture<ArrayList<HashMap<String, Object>>> {
}
