/*
 * Deprecated broadcast receiver whose onReceive does nothing. Its nested interface declares no
 * methods and serves only as a type for implementers.
 */
package jp.co.valvilio.sdtd.analytics.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @deprecated
 */
@Deprecated
public class NetworkStateMonitor extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public interface OnBackgroundDataMonitorChangeListener {
	} 
}
