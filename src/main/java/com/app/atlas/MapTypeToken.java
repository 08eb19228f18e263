package com.app.atlas;

import java.util.HashMap;

public final class MapTypeToken extends reflect.TypeCapture<HashMap<String, Object>> {
}
