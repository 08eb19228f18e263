/*
 * Subclass keeping HashMap<String, Object> readable as a generic superclass argument.
 */
package com.app.atlas;

import java.util.HashMap;

import reflect.TypeReference;

public final class MapTokenB extends TypeReference<HashMap<String, Object>> {
}
