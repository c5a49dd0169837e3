// Stand-in for Unity's player activity: Unity is not rebuilt here. A plain Activity, so that
// MainActivity can be started as Android (or Robolectric) starts Unity's.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's own activity creates and shows its player view; this one has no body.
 */
public class UnityPlayerActivity extends Activity {
}
