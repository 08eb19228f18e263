package com.app.fgrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import types.TypeCapture;

public final class ArrayListTypeToken extends TypeCapture<ArrayList<HashMap<String, Object>>> {
}
