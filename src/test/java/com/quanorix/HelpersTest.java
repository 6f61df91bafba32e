/*
 * Exercises CmX's static error logger, the static ParamStore map pair, and five small string and
 * map helpers. ParamStore keeps its maps in static fields, so the @After step nulls both after
 * every test and no test depends on what an earlier one left behind.
 */
package com.quanorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.quanorix.mx.CmX;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** The error log, ParamStore and the small text helpers. */
public class HelpersTest {
    @After
    public void clearParams() {
        ParamStore.params = null;
        ParamStore.savedParams = null;
    }

    @Test
    public void logErrorNeverThrowsAndLeavesTheParamsAsTheyWere() {
        // Logging before any param exists must not create the maps as a side effect.
        CmX.logError(new IllegalStateException("before any param"), "first");
        assertNull(ParamStore.params);
        assertNull(ParamStore.savedParams);
        ParamStore.putParam("app", "game");
        // Kept so that the test can check by identity that logging neither replaces nor swaps the
        // map.
        Map before = ParamStore.params;
        CmX.logError(new IllegalStateException("boom"), "tag");
        CmX.logError(null, null);
        assertSame(before, ParamStore.params);
        assertEquals("{app=game}", ParamStore.params.toString());
        assertNull(ParamStore.savedParams);
    }

    @Test
    public void paramsDropNullsAndTwoSwapsRestoreThem() {
        // A null key or a null value is ignored entirely, so params is not even created.
        ParamStore.putParam(null, "v");
        ParamStore.putParam("k", null);
        assertNull(ParamStore.params);
        ParamStore.putParam("k", "v");
        Map params = ParamStore.params;
        ParamStore.swapParams();
        assertNull(ParamStore.params);
        assertSame(params, ParamStore.savedParams);
        ParamStore.swapParams();
        assertSame(params, ParamStore.params);
        assertNull(ParamStore.savedParams);
        // Removing the last key leaves params null rather than an empty map.
        ParamStore.clearParam("k", true);
        assertNull(ParamStore.params);
    }

    @Test
    public void helpersJoinTheirValues() {
        StringBuilder sb = new StringBuilder("x=");
        assertEquals("x=ab", AppendPair.appendPair(sb, "a", "b"));
        assertEquals("x=ab", sb.toString());
        assertEquals("n=5", IntConcat.concatInt("n=", 5));
        // A null third part comes out as the text "null" at the end.
        assertEquals("abnull", StringConcat.concat("a", "b", null).toString());
        assertEquals("anull", StringPair.concatPair("a", null));
        HashMap map = new HashMap();
        // When both keys are equal, the second value, 2, is what stays in the map. With keys "a"
        // and "b", the first value, 1, sits under "a".
        MapPutter.putIntPair(1, map, "k", 2, "k");
        assertEquals(2, map.get("k"));
        MapPutter.putIntPair(1, map, "a", 2, "b");
        assertEquals(1, map.get("a"));
    }

    @Test
    public void aNullFirstValueThrows() {
        // Only a null first argument throws; a null later argument is rendered as "null" in the
        // test above.
        assertThrows(NullPointerException.class, () -> IntConcat.concatInt(null, 5));
        assertThrows(NullPointerException.class, () -> StringConcat.concat(null, "b", "c"));
        assertThrows(NullPointerException.class, () -> StringPair.concatPair(null, "v"));
    }
}
