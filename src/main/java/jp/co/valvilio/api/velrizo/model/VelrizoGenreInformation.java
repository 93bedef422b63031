/*
 * Describes a position in a genre tree: the current genre, its parent, the root genre and the list
 * of child genres, each a VelrizoGenreItem. Gson fills the fields from the JSON names, and the
 * setters let callers fill them by hand. The object is parcelled through one Bundle. The parcel
 * keys are not the JSON names, so writeToParcel and the Parcel constructor must be changed
 * together.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * ジャンルAPIレスポンスモデル.
 */
public class VelrizoGenreInformation implements Parcelable, Gsonable {

    /** current. */
    @SerializedName("SKIPTHIS_current")
    VelrizoGenreItem current;

    /** parent. */
    @SerializedName("SKIPTHIS_parent")
    VelrizoGenreItem parent;

    /** root genre. */
    @SerializedName("SKIPTHIS_root")
    VelrizoGenreItem rootGenre;

    /**
     * 子要素.
     */
    @SerializedName("SKIPTHIS_children")
    ArrayList<VelrizoGenreItem> children;

    /**
     * コンストラクタ.
     */
    public VelrizoGenreInformation() {
    }

    /**
     * コンストラクタ.
     * 
     * @param in
     *            パーセル
     */
    public VelrizoGenreInformation(Parcel in) {
        // The class loader is needed to rebuild the VelrizoGenreItem values and the children list.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // The children come back as an ArrayList rebuilt element by element with this class's
        // loader; an absent key gives null.
        children = bundle.getParcelableArrayList("children");
        current = bundle.getParcelable("current");
        parent = bundle.getParcelable("parent");
        rootGenre = bundle.getParcelable("rootGenre");

    }

    /**
     * setChildren.
     * 
     * @param children
     *            children
     */
    public void setChildren(List<VelrizoGenreItem> children) {
        // Copies the given list into a new ArrayList, so later changes to the caller's list do not
        // reach this object, and the field keeps the ArrayList type that putParcelableArrayList
        // needs; a null argument makes the ArrayList constructor throw NullPointerException.
        this.children = new ArrayList<VelrizoGenreItem>(children);
    }

    /**
     * setCurrent.
     * 
     * @param current
     *            current
     */
    public void setCurrent(VelrizoGenreItem current) {
        this.current = current;
    }

    /**
     * setParent.
     * 
     * @param parent
     *            parent
     */
    public void setParent(VelrizoGenreItem parent) {
        this.parent = parent;
    }

    /**
     * setRootGenre.
     * 
     * @param rootGenre
     *            rootGenre
     */
    public void setRootGenre(VelrizoGenreItem rootGenre) {
        this.rootGenre = rootGenre;
    }

    /**
     * 内容ステータス情報.
     * 
     * @return int.
     */
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    /**
     * writeToParcel.
     * 
     * @param dest
     *            dest
     * @param flags
     *            flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        Bundle myBundle = new Bundle();

        // children is already an ArrayList, so it is passed without conversion; these four keys
        // must match those in the Parcel constructor.
        myBundle.putParcelableArrayList("children", children);
        myBundle.putParcelable("current", current);
        myBundle.putParcelable("parent", parent);
        myBundle.putParcelable("rootGenre", rootGenre);

        dest.writeBundle(myBundle);

    }

    /** 作成. */
    public static final Parcelable.Creator<VelrizoGenreInformation> CREATOR = new Creator<VelrizoGenreInformation>() {
        // Delegates to the Parcel constructor.
        public VelrizoGenreInformation createFromParcel(Parcel in) {
            return new VelrizoGenreInformation(in);
        }

        public VelrizoGenreInformation[] newArray(int size) {
            return new VelrizoGenreInformation[size];
        }
    };
}
