/*
 * Captures the list-of-maps type in its generic superclass, where reflection can still read it.
 */
package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchListTypeToken extends reflect.TypeReference<ArrayList<HashMap<String, Object>>> {
}
