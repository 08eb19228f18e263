/*
 * Subclassing TypeReference keeps HashMap<String, Object> available as a runtime type for parsing.
 */
package com.app.atlas;

import java.util.HashMap;

public final class ItemMapTypeToken extends reflect.TypeReference<HashMap<String, Object>> {
}
