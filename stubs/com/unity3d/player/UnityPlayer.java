// Stand-in for Unity's player: Unity is not rebuilt here. UnitySendMessage logs what the game
// would receive, under the tag "Unity", so that a run or a test can read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    /**
     * Unity delivers this by calling methodName on the named scene object; this stub only logs the
     * call.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + " " + message);
    }
}
