/*
 * Library-internal helpers that read the component class name of an intent and write or read a
 * whole file in the app's private storage. writeFile logs a warning on an IOException and returns.
 * readFile passes its IOException to the caller. Both close their stream in finally and ignore any
 * failure on close.
 */
package jp.co.valvilio.sdtd.analytics.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Util {
	private static final Logger log = new Logger();

	@NonNull
	public static String getClassName(@NonNull Intent intent) {
		ComponentName compName = intent.getComponent();
		// An implicit intent with no component yields an empty string.
		return compName != null ? compName.getClassName() : "";
	}

	public static void writeFile(@NonNull Context context, @NonNull String fileName,
								 @NonNull byte[] data) {
		FileOutputStream fos = null;
		try {
			// The filename should not have slash
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// MODE_PRIVATE replaces any existing contents of the file with this data.
			fos.write(data);
		} catch (IOException e) {
			log.warn(e, "Failed to write guid to internal cache");
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	@NonNull
	public static byte[] readFile(@NonNull Context context, @NonNull String fileName, int maxBytes)
			throws IOException {
		FileInputStream fis = null;
		byte[] buffer = new byte[0];

		try {
			// The filename should not have slash
			fis = context.openFileInput(fileName);
			// The buffer is sized from available(), capped at maxBytes, so a longer file is cut to
			// its first maxBytes bytes.
			int readSize = Math.min(fis.available(), maxBytes);
			buffer = new byte[readSize];
			// An empty file, or maxBytes of 0, gives a zero-length read and so raises this
			// exception; a missing file raises FileNotFoundException from openFileInput.
			if (fis.read(buffer, 0, readSize) == 0) {
				throw new IOException("zero bytes read");
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
		}
		return buffer;
	}
}
