/*
 * Holds HashMap<String, Object> as its Type, read by TypeReference's field initializer.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class WallTwoMoreResponseTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
