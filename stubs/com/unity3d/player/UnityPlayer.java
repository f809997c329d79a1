// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt): it holds the current
// activity and logs each message that the game's Unity scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        // This only logs, unlike Unity, which calls the named method on the named GameObject.
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
