/*
 * Lets page JavaScript call postMessage and passes each string straight to the listener given at
 * construction.
 */
package devtools;

import android.webkit.JavascriptInterface;

public class JsBridge {
    BridgeListener listener;

    public JsBridge(BridgeListener bridgeListener) {
        this.listener = bridgeListener;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        this.listener.handleBridgeMessage(message);
    }
}
