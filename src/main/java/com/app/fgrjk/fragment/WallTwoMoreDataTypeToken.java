/*
 * Supplies the Type HashMap<String, Object> through TypeReference's field, set on construction.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class WallTwoMoreDataTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
