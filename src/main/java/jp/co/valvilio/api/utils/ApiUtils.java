/*
 * Reads the charset parameter from a Volley response's Content-Type header and returns it as a
 * Charset, falling back to UTF-8 when none can be used.
 */
package jp.co.valvilio.api.utils;

import android.util.Log;

import com.android.volley.NetworkResponse;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

public class ApiUtils {
    private static final String TAG = ApiUtils.class.getSimpleName();
    private static final String MD5_ALGO = "HmacMD5";

    private ApiUtils() {
        //No instances
    }

    public static Charset parseCharset(NetworkResponse response) {
        final String contentType = response.headers.get("Content-Type");
        if (contentType != null) {
            final String[] params = contentType.split(";");
            // Entry 0 is the media type, so the scan starts after the first semicolon; for
            // "text/html; charset=\"ISO-8859-1\"" entry 1 gives the pair charset and the quoted
            // name.
            for (int i = 1; i < params.length; i++) {
                final String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        try {
                            // Quotes are stripped before the lookup; a bad or unsupported name is
                            // logged and later parameters are still tried.
                            return Charset.forName(pair[1].replaceAll("\"", ""));
                        } catch (IllegalCharsetNameException e) {
                            Log.e(TAG, "Provided charset " + pair[1] + " is invalid.");
                        } catch (UnsupportedCharsetException e) {
                            Log.e(TAG, "Provided charset " + pair[1] + " is not supported.");
                        }
                    }
                }
            }
        }
        // Reached when the header is absent, has no two-part charset parameter, or every charset
        // lookup failed.
        return Charset.forName("UTF-8");
    }
}
