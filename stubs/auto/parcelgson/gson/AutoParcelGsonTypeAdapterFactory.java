// Stand-in for me.tatarka auto-parcel-gson's type adapter factory (not served by a registry).
package auto.parcelgson.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * The models it served are plain Gson classes here, so it hands every type back to Gson's own
 * adapters.
 */
public final class AutoParcelGsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return null;
    }
}
