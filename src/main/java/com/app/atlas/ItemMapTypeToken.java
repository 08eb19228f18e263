package com.app.atlas;

import java.util.HashMap;

public final class ItemMapTypeToken extends reflect.TypeCapture<HashMap<String, Object>> {
}
