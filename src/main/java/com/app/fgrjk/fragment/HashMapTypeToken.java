/*
 * Type token carrying HashMap<String, Object>; WallFragment parses three-column responses with it.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

import reflect.TypeReference;

public final class HashMapTypeToken extends TypeReference<HashMap<String, Object>> {
}
