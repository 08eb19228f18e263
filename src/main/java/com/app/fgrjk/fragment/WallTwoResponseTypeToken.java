/*
 * Holds HashMap<String, Object> as its Type; instances carry no other state.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class WallTwoResponseTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
