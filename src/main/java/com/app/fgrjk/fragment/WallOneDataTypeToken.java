/*
 * Subclassing fixes the argument, so TypeReference's type field holds HashMap<String, Object>.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class WallOneDataTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
