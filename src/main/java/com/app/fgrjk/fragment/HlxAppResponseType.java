/*
 * Type token: its type field gives Gson the generic HashMap<String, Object> type.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class HlxAppResponseType extends reflect.TypeReference<HashMap<String, Object>> {
}
