/*
 * Its type field resolves to HashMap<String, Object>, read from this declared superclass.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class WallOneMoreDataTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
