/*
 * Subclassing TypeReference keeps ArrayList<HashMap<String, Object>> available as a runtime type.
 */
package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityListTypeToken extends reflect.TypeReference<ArrayList<HashMap<String, Object>>> {
}
