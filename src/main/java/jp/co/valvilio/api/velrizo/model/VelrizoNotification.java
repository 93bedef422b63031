/*
 * Holds one notification entry parsed by Gson, with display text, URLs, item identifiers and
 * integer flags, plus a String-to-String map of extra fields. It is parceled through a Bundle
 * keyed by the field names, and the map travels as a Serializable HashMap. getParsedOrgDate turns
 * the raw org_date text into a Date through VelrizoDateUtils on each call. The nested
 * FieldNumberComparator orders keys of the form field_N by their number.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.utils.ModelUtils;
import jp.co.valvilio.api.velrizo.util.VelrizoDateUtils;

public class VelrizoNotification implements Parcelable, Gsonable {

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "template_type")
    private int template_type;

    @SerializedName(value = "highlight")
    private boolean highlight;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "org_date")
    private String org_date;

    @SerializedName(value = "time_ago")
    private String time_ago;

    @SerializedName(value = "message_url")
    private String message_url;

    @SerializedName(value = "image_url")
    private String image_url;

    @SerializedName(value = "item_status")
    private String item_status;

    @SerializedName(value = "shop_id")
    private String shop_id;

    @SerializedName(value = "item_id")
    private String item_id;

    @SerializedName(value = "sid")
    private int sid;

    @SerializedName(value = "out_of_app_flg")
    private int out_of_app_flg;

    @SerializedName(value = "action")
    private int action;

    /**
     * setFields can replace this map. writeToParcel copies it, so it must be non-null when the
     * object is parceled, or the HashMap copy constructor throws NullPointerException.
     */
    @SerializedName(value = "SKIPTHIS")
    Map<String, String> fields = new HashMap<>();


    public VelrizoNotification() {

    }

    VelrizoNotification(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        id = bundle.getInt("id");
        template_type = bundle.getInt("template_type");
        highlight = bundle.getBoolean("highlight");
        title = bundle.getString("title");
        org_date = bundle.getString("org_date");
        time_ago = bundle.getString("time_ago");
        message_url = bundle.getString("message_url");
        image_url = bundle.getString("image_url");
        item_status = bundle.getString("item_status");
        shop_id = bundle.getString("shop_id");
        item_id = bundle.getString("item_id");
        sid = bundle.getInt("sid");
        out_of_app_flg = bundle.getInt("out_of_app_flg");
        action = bundle.getInt("action");
        // The cast needs the stored value to be a HashMap, which writeToParcel ensures by copying
        // into one. A Bundle with no fields key leaves the map null.
        fields = (HashMap<String, String>) bundle.getSerializable("fields");
    }


    public int getId() {
        return id;
    }

    public void setFields(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Parses on every call. The String stays the stored form and the result is not cached.
     */
    public Date getParsedOrgDate() {
        return VelrizoDateUtils.parseIsoDateTimeSeconds(org_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("id", id);
        bundle.putInt("template_type", template_type);
        bundle.putBoolean("highlight", highlight);
        bundle.putString("title", title);
        bundle.putString("org_date", org_date);
        bundle.putString("time_ago", time_ago);
        bundle.putString("message_url", message_url);
        bundle.putString("image_url", image_url);
        bundle.putString("item_status", item_status);
        bundle.putString("shop_id", shop_id);
        bundle.putString("item_id", item_id);
        bundle.putInt("sid", sid);
        bundle.putInt("out_of_app_flg", out_of_app_flg);
        bundle.putInt("action", action);
        // Copying into a HashMap gives putSerializable a Serializable type, whatever Map
        // implementation setFields was given.
        bundle.putSerializable("fields", new HashMap<>(fields));
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoNotification> CREATOR =
            new Creator<VelrizoNotification>() {
                @Override
                public VelrizoNotification createFromParcel(Parcel source) {
                    return new VelrizoNotification(source);
                }

                @Override
                public VelrizoNotification[] newArray(int size) {
                    return new VelrizoNotification[size];
                }
            };

    /**
     * A raw Comparator, so compare receives Objects and casts them to String. Passing any other
     * type throws ClassCastException.
     */
    static class FieldNumberComparator
        implements Comparator
    {
        public int compareFieldNumbers( String key, String otherKey )
        {
            // replace removes every occurrence of field_, not only a leading one, before the rest
            // is parsed as a number.
            key = key.replace( "field_", "" );
            otherKey = otherKey.replace( "field_", "" );
            // Returns the difference of the two numbers. For example, field_3 against field_10
            // gives 3 - 10 = -7, so field_3 sorts first. Integer.MAX_VALUE is the default handed
            // to parseIntOrDefault, and two keys that both get it compare as 0.
            return ModelUtils.parseIntOrDefault( key, Integer.MAX_VALUE ) - ModelUtils.parseIntOrDefault( otherKey, Integer.MAX_VALUE );
        }

        @Override
        public int compare( Object key, Object otherKey )
        {
            return compareFieldNumbers( (String)key, (String)otherKey );
        }
    }
}
