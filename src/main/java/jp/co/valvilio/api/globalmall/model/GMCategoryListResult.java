/*
 * Represents one node of a category tree with an integer id, a map of names, a priority and a list
 * of child nodes of the same type. Gson builds the whole tree from nested JSON. Parcelling
 * recurses, because each child in the list writes and reads its own Bundle. equals and hashCode
 * compare the Gson JSON of the node, so they cover its entire subtree.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GMCategoryListResult implements Parcelable {

    private static final String KEY_RAKUTEN_CATEGORY_ID  = "rakutenCategoryId";
    private static final String KEY_NAME = "name";
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_CHILDREN = "children";

    /**
     * Parcelable Creator Object
     */
    public static final Creator<GMCategoryListResult> CREATOR = new Creator() {

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
        public GMCategoryListResult createFromParcel(Parcel parcel) {
            return new GMCategoryListResult(parcel);
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int) */
        public GMCategoryListResult[] newArray(int size) {
            return new GMCategoryListResult[size];
        }
    };

    @SerializedName(KEY_RAKUTEN_CATEGORY_ID)
    private int rakutenCategoryId;
    /**
     * The map goes into the Bundle as a Serializable, which a HashMap is, rather than as
     * parcelable entries.
     */
    @SerializedName(KEY_NAME)
    private HashMap<String, String> name;
    @SerializedName(KEY_PRIORITY)
    private int priority;
    @SerializedName(KEY_CHILDREN)
    private List<GMCategoryListResult> children;


    public GMCategoryListResult() {
        // Empty implementation
    }

    public GMCategoryListResult(Parcel parcel) {
        // Passing this class's loader lets the Bundle rebuild child nodes of this same class when
        // the children list is unpacked.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        this.rakutenCategoryId = bundle.getInt(KEY_RAKUTEN_CATEGORY_ID);
        this.name = (HashMap<String, String>) bundle.getSerializable(KEY_NAME);
        this.priority = bundle.getInt(KEY_PRIORITY);
        // Runs after the read so that a parcel with no name map still yields an empty map. Gson
        // then writes such a node as "name":{} in equals and hashCode, while a node holding a null
        // map leaves the key out.
        if (this.name == null) {
            this.name = new HashMap<String, String>();
        }
        this.children = bundle.getParcelableArrayList(KEY_CHILDREN);
    }

    public int getRakutenCategoryId() {
        return rakutenCategoryId;
    }

    public List<GMCategoryListResult> getChildren() {
        return children;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents() */
    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object) */
    @Override
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }

        if (!(object instanceof GMCategoryListResult)) {
            return false;
        }

        GMCategoryListResult newsItemData = (GMCategoryListResult)object;
        Gson gson = new Gson();
        return gson.toJsonTree(this).toString().equals(
                gson.toJsonTree(newsItemData, GMCategoryListResult.class).toString());
    }

    @Override
    public int hashCode() {
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int) */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RAKUTEN_CATEGORY_ID, rakutenCategoryId);
        bundle.putSerializable(KEY_NAME, name);
        bundle.putInt(KEY_PRIORITY, priority);
        // The cast needs children to be an ArrayList or null, otherwise it throws
        // ClassCastException. Gson fills List fields with ArrayList by default, and the Parcel
        // constructor keeps the list that getParcelableArrayList returns.
        bundle.putParcelableArrayList(KEY_CHILDREN, (ArrayList<? extends android.os.Parcelable>) children);
        parcel.writeBundle(bundle);
    }
}
