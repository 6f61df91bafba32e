// Stand-in for Unity's UnityPlayer, the engine that hosts a Unity game, not rebuilt here (see
// README.md). It keeps the messages that it gets instead of handing them to the game's scripts.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Each message as {object, method, argument}, oldest first.
     */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        messages.add(new String[] {gameObject, method, argument});
    }
}
