/*
 * Holds the generic type ArrayList<HashMap<String, Object>> for runtime lookup through
 * TypeReference.
 */
package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

public final class FolderListTypeToken extends reflect.TypeReference<ArrayList<HashMap<String, Object>>> {
}
