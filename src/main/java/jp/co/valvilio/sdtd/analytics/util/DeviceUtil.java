package jp.co.valvilio.sdtd.analytics.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import jp.co.valvilio.sdtd.analytics.internal.Logger;

@Deprecated
public class DeviceUtil {
	private static final Logger log = new Logger();

	/**
	 * Public constructor
	 */
	public DeviceUtil() {

	}

	/**
	 * Returns the user-visible name of the device.
	 *
	 * @return the model, prefixed with the manufacturer if the model does not start with it
	 */
	public static String getDeviceName() {
		String MANUFACTURER = Build.MANUFACTURER;
		String MODEL = Build.MODEL;
		// Case-sensitive prefix check. Manufacturer "Foo" with model "Foo 9" gives "Foo 9"; with
		// model "foo 9" it gives "Foo foo 9".
		if (!MODEL.startsWith(MANUFACTURER)) {
			return MANUFACTURER + " " + MODEL;
		} else {
			return MODEL;
		}
	}

	/**
	 * Determines if the battery is charging. Requires a context with access to {@link Intent}
	 *
	 * @return {@code true} if phone is charging
	 */
	public static boolean isCharging(Context ctx) {
		// A null receiver returns the last sticky battery broadcast without registering anything,
		// so nothing needs unregistering.
		Intent batteryIntent = ctx.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int status = -1;

		if (batteryIntent != null)
			status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

		// A full battery counts as charging. With no broadcast, status stays -1 and the result is
		// false.
		return status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
	}

	/**
	 * Returns the orientation of the device
	 * <p>
	 * 1 = portrait<br>
	 * 2 = landscape<br>
	 * 0 = unknown
	 *
	 * @param ctx application context with permission to {@link WindowManager}
	 */
	public static int getOrientation(Context ctx) {
		Display display = null;
		if (ctx != null)
			display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		if (display != null)
			return (display.getWidth() < display.getHeight()) ? 1 : 2;

		return 0;
	}

	/**
	 * Returns the OS version of the device
	 */
	public static String getOsVersion() {
		StringBuilder build = new StringBuilder();
		build.append("Android").append(" ").append(android.os.Build.VERSION.RELEASE);
		return build.toString();
	}

	/**
	 * Returns the network operator name from {@link TelephonyManager}
	 */
	public static String getCarrierName(Context ctx) {
		TelephonyManager manager = null;
		if (ctx != null)
			manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

		if (manager != null)
			return manager.getNetworkOperatorName();

		return "";
	}

	/**
	 * Returns the screen dimensions
	 *
	 * @param ctx Application context
	 */
	public static String getScreenSize(Context ctx) {
		Display display = null;
		int width = 0;
		int height = 0;

		if (ctx != null) {
			display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		}

		if (display != null) {
			width = display.getWidth();
			height = display.getHeight();
		}
		// Gives "0x0" when ctx is null, otherwise for example "1080x1920".
		return Integer.toString(width) + "x" + Integer.toString(height);
	}

	/**
	 * Get the battery level for the device
	 */
	public static double getBatteryLevel(Context ctx) {
		Intent batteryIntent = null;
		double level = -1;
		int scale = -1;

		if (ctx != null)
			batteryIntent = ctx.registerReceiver(null, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));

		if (batteryIntent != null) {
			level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		}

		// Returns -1 when the broadcast or its extras are missing. For example, level 45 with
		// scale 50 gives 90.0. StringUtility.formatDouble turns -1 into "".
		if (level < 0 || scale <= 0) // 0 is valid
			return -1;

		return level * 100 / scale;
	}
}
