/*
 * Persists one Barcode per hashed user id in an EncryptedDataStore named rpc_barcode_cache,
 * encoding it with Gson as a JSON array of four strings in a fixed order: number, renewal time,
 * points flag, app id. getBarcode reverses this encoding and returns null when nothing is stored
 * or decoding fails.
 */
package jp.co.valvilio.pointpartner.barcode;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import jp.co.valvilio.pointpartner.barcode.utility.EncryptedDataStore;

final class EncryptedBarcodeStore {

    private static final Type STRING_LIST_TYPE = new TypeToken<List<String>>(){}.getType();

    private final EncryptedDataStore mStore;

    EncryptedBarcodeStore(Context context) {
        mStore = new EncryptedDataStore(context, "rpc_barcode_cache");
    }

    @Nullable
    Barcode getBarcode(String hashedUserId) {
        Barcode barcode = null;

        // The null default marks a user with no stored entry.
        String jsonData = mStore.get(hashedUserId, null);
        if (jsonData != null) {
            try {
                Gson gson = new Gson();
                List<String> data = gson.fromJson(jsonData, STRING_LIST_TYPE);
                ListIterator<String> iterator = data.listIterator();
                // Elements are read in the same order setBarcode writes them, so the two methods
                // must change together.
                barcode = new Barcode(
                        /* barcodeNumber */ iterator.next(),
                        /* renewTime */ Long.valueOf(iterator.next()),
                        /* pointsUsable */ Boolean.valueOf(iterator.next()),
                        /* appId */ iterator.next());
            }
            catch (Exception ex) {
                // Any malformed entry, such as one with fewer than four elements or a non-numeric
                // time, yields null, so the caller treats it as uncached.
                barcode = null;
            }
        }

        return barcode;
    }

    void setBarcode(String hashedUserId, Barcode barcode) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(Arrays.asList(
                /* barcodeNumber */ barcode.getBarcodeNumber(),
                /* renewTime */ Long.toString(barcode.getRenewalTime()),
                /* pointsUsable */ Boolean.toString(barcode.getPointsUsable()),
                /* appId */ barcode.getAppId()
        ));

        mStore.put(hashedUserId, jsonData);
    }

    void clear() {
        mStore.clear();
    }
}
