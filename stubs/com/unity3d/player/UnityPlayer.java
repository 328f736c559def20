// Stand-in for Unity's player, the engine that hosts the plug-in: only the activity it hands on.
// Whoever plays Unity's part sets currentActivity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
