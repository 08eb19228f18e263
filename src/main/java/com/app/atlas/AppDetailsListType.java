/*
 * Supplies, through its type field, the list-of-maps type Gson needs for related entries.
 */
package com.app.atlas;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeReference;

public final class AppDetailsListType extends TypeReference<ArrayList<HashMap<String, Object>>> {}
