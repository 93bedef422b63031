/*
 * Feed item model that Gson fills from JSON through the @SerializedName keys and that Android
 * passes between components as a Parcelable. writeToParcel packs every field into a single Bundle
 * under the Java field names, not the JSON keys, and the Parcel constructor reads those same keys
 * back. The two key sets must therefore change together. The platform calls CREATOR to rebuild
 * instances.
 */
package jp.co.valvilio.api.r360.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.common.model.Gsonable;

public class R3FeedItem implements Parcelable, Gsonable {

    public static final String PROPERTY_PRICE = "price";

    @SerializedName("id")
    int id;

    @SerializedName("createdOn")
    Date date;

    @SerializedName("detailsImage")
    R3Image detailImage;

    @SerializedName("type")
    int type;

    @SerializedName("url")
    String url;

    @SerializedName("serviceId")
    int serviceId;

    /**
     * The JSON key is spelled "serviceColour", while the Bundle stores this value under
     * "serviceColor".
     */
    @SerializedName("serviceColour")
    String serviceColor;

    @SerializedName("serviceInitialLetter")
    String serviceNameInitial;

    @SerializedName("serviceIcon")
    String serviceIconUrl;

    @SerializedName("title")
    String title;

    @SerializedName("category")
    String category;

    @SerializedName("description")
    String description;

    /**
     * Gson creates the object through the no-arg constructor, so this empty map is kept when the
     * JSON has no customProperties key.
     */
    @SerializedName("customProperties")
    HashMap<String, String> customProperties = new HashMap<String, String>();

    public static final Creator<R3FeedItem> CREATOR = new Creator<R3FeedItem>() {
        @Override
        public R3FeedItem createFromParcel(Parcel parcel) {
            // Delegates to the package-private Parcel constructor, which must read exactly what
            // writeToParcel wrote.
            return new R3FeedItem(parcel);
        }

        @Override
        public R3FeedItem[] newArray(int size) {
            return new R3FeedItem[size];
        }
    };

    public R3FeedItem() {
    }

    R3FeedItem(Parcel parcel) {
        // Passing this class's loader lets the Bundle rebuild the nested R3Image, which is an app
        // class the default loader may not find.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        id = bundle.getInt("id");
        // The Date travels as a Serializable value, so a null date written out comes back as null.
        date = (Date) bundle.getSerializable("date");
        // The nested image is rebuilt through R3Image.CREATOR from its own Bundle.
        detailImage = bundle.getParcelable("detailImage");
        type = bundle.getInt("type");
        url = bundle.getString("url");
        serviceId = bundle.getInt("serviceId");
        serviceColor = bundle.getString("serviceColor");
        serviceNameInitial = bundle.getString("serviceNameInitial");
        serviceIconUrl = bundle.getString("serviceIconUrl");
        title = bundle.getString("title");
        category = bundle.getString("category");
        description = bundle.getString("description");
        // The HashMap copy constructor throws NullPointerException on a missing map, so
        // a missing map is restored as an empty one.
        Map storedProperties = (Map) bundle.getSerializable("customProperties");
        customProperties = storedProperties != null
                ? new HashMap<String, String>(storedProperties) : new HashMap<String, String>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("id", id);
        bundle.putSerializable("date", date);
        bundle.putParcelable("detailImage", detailImage);
        bundle.putInt("type", type);
        bundle.putString("url", url);
        bundle.putInt("serviceId", serviceId);
        bundle.putString("serviceColor", serviceColor);
        bundle.putString("serviceNameInitial", serviceNameInitial);
        bundle.putString("serviceIconUrl", serviceIconUrl);
        bundle.putString("title", title);
        bundle.putString("category", category);
        bundle.putString("description", description);
        // HashMap is Serializable, so the whole map goes in as one value. On reading, the
        // constructor copies it into a new HashMap<String, String>.
        bundle.putSerializable("customProperties", customProperties);

        // The whole item is one Bundle, so the reader has to make a single readBundle call, as the
        // Parcel constructor does.
        parcel.writeBundle(bundle);
    }
}
