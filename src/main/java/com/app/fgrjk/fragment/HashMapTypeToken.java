package com.app.fgrjk.fragment;

import java.util.HashMap;

import types.TypeCapture;

public final class HashMapTypeToken extends TypeCapture<HashMap<String, Object>> {
}
