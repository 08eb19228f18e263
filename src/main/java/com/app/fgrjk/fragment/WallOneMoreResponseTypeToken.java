/*
 * getType() returns HashMap<String, Object>, taken from this class's generic superclass.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class WallOneMoreResponseTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
