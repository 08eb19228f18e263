package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

public final class EntryListTypeToken extends reflect.TypeCapture<ArrayList<HashMap<String, Object>>> {
}
