/*
 * Checks that the Gson type tokens turn config JSON into maps and row lists, that malformed JSON
 * raises JsonSyntaxException, and how SwitchViewAnimator.between cuts text between two markers.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import util.SwitchViewAnimator;

/** The JSON type tokens and the text-between helper that the pages' parsing rests on. */
public class PlumbingTest {

    @Test
    public void typeTokensParseConfigJsonIntoMapsAndRowLists() {
        HashMap<String, Object> config = new Gson().fromJson("{\"n\":\"1\",\"rows\":[{\"a\":\"b\"}]}", new MapTypeToken().getType());
        // config.get returns an untyped Object, so the rows are written back to JSON and reparsed
        // with the row-list token to get HashMap rows.
        ArrayList<HashMap<String, Object>> rows = new Gson().fromJson(new Gson().toJson(config.get("rows")), new ListMapTokenA().type);
        assertEquals("1", config.get("n"));
        assertEquals("b", rows.get(0).get("a"));
        // The token's public type field equals the Type that reflect.TypeReference captures for
        // the same generic.
        assertEquals(new reflect.TypeReference<HashMap<String, Object>>() {}.type, new MapTypeToken().type);
    }

    @Test
    public void malformedJsonThrowsTheExceptionTheCallersCatch() {
        assertThrows(JsonSyntaxException.class, () -> new Gson().fromJson("{not json", new MapTypeToken().getType()));
    }

    @Test
    public void betweenTakesTheTextBetweenTheMarkersOrNothing() {
        assertEquals("42", SwitchViewAnimator.between("id=42&x=1", "id=", "&"));
        // An empty end marker takes everything after the start marker.
        assertEquals("42&x=1", SwitchViewAnimator.between("id=42&x=1", "id=", ""));
        // A missing start marker gives the empty string, not null.
        assertEquals("", SwitchViewAnimator.between("id=42", "key=", "&"));
        // A start marker with no end marker after it also gives the empty string, unlike the empty
        // end marker above.
        assertEquals("", SwitchViewAnimator.between("id=42", "id=", "&"));
    }
}
