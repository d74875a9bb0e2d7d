/*
 * Declares an abstract broadcast receiver base with no members of its own.
 */
package com.dalderio.android.receiver;

import android.content.BroadcastReceiver;

public abstract class ScrollingTricksReceiver extends BroadcastReceiver {
}
