/*
 * Same list-of-maps token; WallFragment parses its three-column list with it.
 */
package com.app.fgrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeReference;

public final class ArrayListTypeTokenAlt extends TypeReference<ArrayList<HashMap<String, Object>>> {
}
