// Stand-in for Unity's player (the engine is not rebuilt): it keeps and prints the messages that
// the Java side sends to the game's scripts.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> messages = new ArrayList<String>();

    /**
     * Unity calls the named method on the named GameObject; this stub only stores and prints the
     * message.
     */
    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(message);
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
    }
}
