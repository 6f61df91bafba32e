/*
 * Checks that JsBridge hands each posted message string to its listener exactly as it was
 * received.
 */
package devtools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class JsBridgeTest {
    @Test
    public void aPagesMessageReachesTheListenerUnchanged() {
        List<String> received = new ArrayList<>();
        JsBridge bridge = new JsBridge(received::add);
        bridge.postMessage("{\"type\":\"ready\", \"text\":\" a\\nb \"}");
        // null is forwarded as null rather than dropped or replaced.
        bridge.postMessage(null);
        assertEquals("{\"type\":\"ready\", \"text\":\" a\\nb \"}", received.get(0));
        assertEquals(null, received.get(1));
    }
}
