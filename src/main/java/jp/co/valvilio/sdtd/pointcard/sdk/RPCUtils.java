/*
 * Package-private static helpers with no shared state: point amounts with Japanese digit grouping,
 * barcode numbers split into spaced groups, a lowercase hex MD5 of a string, and a check for an
 * active connected network.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Intentionally package-private.
 */
class RPCUtils {

    static String formatPoints(final int points) {
        // Grouping follows Locale.JAPAN, e.g. 1234567 becomes "1,234,567".
        return NumberFormat.getInstance(Locale.JAPAN).format(points);
    }

    @Nullable
    static String formatBarcodeNumber(@Nullable String barcodeNumber) {
        if (barcodeNumber == null) return null;
        // Adds four spaces after each full group of four characters, e.g. "12345678" becomes "1234
        // 5678    ", which the next step trims to "1234    5678".
        String barcodeImageNumber = barcodeNumber.replaceAll(".{4}", "$0    ");
        barcodeImageNumber = barcodeImageNumber.replaceAll("\\s+$", "");
        return barcodeImageNumber;
    }

    @Nullable
    static String getHash(final String password) {
        if (password == null) return null;
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on it.
            digest.update(password.getBytes());

            final byte[] hash = digest.digest();
            final StringBuilder buf = new StringBuilder();

            for (final byte b : hash) {
                // %02X on a byte gives two hex digits even for negative values, so the 16 digest
                // bytes give 32 characters, lowercased below.
                buf.append(String.format("%02X", b));
            }
            return buf.toString().toLowerCase();
        } catch (final NoSuchAlgorithmException e) {
            // Returns "" instead of null, so callers can tell a missing algorithm apart from null
            // input.
            return "";
        }
    }

    /**
     * @return true if internet is available, false otherwise
     */
    static boolean isConnectingToInternet(final Context context) {
        // False when there is no service, no active network, or the active network is not
        // connected.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }

        return false;
    }
}
