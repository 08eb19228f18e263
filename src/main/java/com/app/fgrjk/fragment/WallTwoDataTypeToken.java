/*
 * getType() yields HashMap<String, Object>, since the argument is written in this declaration.
 */
package com.app.fgrjk.fragment;

import java.util.HashMap;

public final class WallTwoDataTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
