// Stand-in for me.tatarka auto-parcel-gson's type adapter factory (not served by a registry).
package auto.parcelgson.gson;

import auto.parcelgson.AutoParcelGson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Reads and writes a type annotated @AutoParcelGson through its generated AutoParcelGson_X class
 * in the same package; every other type is left to Gson's own adapters.
 */
public final class AutoParcelGsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!raw.isAnnotationPresent(AutoParcelGson.class)) {
            return null;
        }
        String name = raw.getName();
        int dot = name.lastIndexOf('.');
        String implName = name.substring(0, dot + 1) + "AutoParcelGson_" + name.substring(dot + 1).replace('$', '_');
        try {
            return (TypeAdapter<T>) gson.getAdapter(Class.forName(implName, true, raw.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
