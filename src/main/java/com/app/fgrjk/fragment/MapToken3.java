/*
 * Type token: its type field gives Gson the generic HashMap<String, String> type.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class MapToken3 extends reflect.TypeReference<HashMap<String, String>> {
}
