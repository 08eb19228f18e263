/*
 * Type token fixing the list-of-string-keyed-maps type as a superclass argument.
 */
package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeReference;

public final class ListMapTokenE extends TypeReference<ArrayList<HashMap<String, Object>>> {
}
