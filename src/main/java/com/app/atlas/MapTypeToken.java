/*
 * Holds the generic type HashMap<String, Object> for runtime lookup through TypeReference.
 */
package com.app.atlas;

import java.util.HashMap;

public final class MapTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
