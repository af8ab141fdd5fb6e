// Stand-in for Unity's player activity: a plain activity that the game's own activity extends.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here; Unity's activity creates the player view and passes lifecycle events on to it.
 */
public class UnityPlayerActivity extends Activity {
}
