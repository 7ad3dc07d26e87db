// Stand-in for Unity's player activity, which the Unity engine provides: an Activity, nothing more.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
