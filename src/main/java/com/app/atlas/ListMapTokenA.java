/*
 * Type token whose generic argument, a list of string-keyed maps, stays readable.
 */
package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeReference;

public final class ListMapTokenA extends TypeReference<ArrayList<HashMap<String, Object>>> {
}
