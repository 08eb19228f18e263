/*
 * Type token: its type field gives Gson the generic ArrayList<HashMap<String, Object>> type.
 */
package com.app.fgrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArrayListToken2 extends reflect.TypeReference<ArrayList<HashMap<String, Object>>> {
}
