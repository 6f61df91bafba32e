/*
 * Receives one message string per call; JsBridge forwards each one here.
 */
package devtools;

public interface BridgeListener {
    void handleBridgeMessage(String message);
}
