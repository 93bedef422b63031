package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Holds one text as a default value plus six locale variants. Gson reads it from JSON, Android
 * parcels it field by field, and it is also Serializable. equals and hashCode both cover all seven
 * strings, while ordering through compareTo looks only at value. Every field starts as an empty
 * string, so a JSON object that omits a locale leaves "" rather than null.
 */
public class MultiLang implements Parcelable, Serializable, Comparable {

    private static final String KEY_VALUE = "value";
    private static final String KEY_EN_GB = "en_GB";
    private static final String KEY_ID_ID = "id_ID";
    private static final String KEY_ES_ES = "es_ES";
    private static final String KEY_JA_JP = "ja_JP";
    private static final String KEY_ZH_TW = "zh_TW";
    private static final String KEY_TH_TH = "th_TH";
    @SerializedName(value = KEY_VALUE)
    public String value = "";
    @SerializedName(value = KEY_EN_GB)
    public String en_GB = "";
    @SerializedName(value = KEY_ID_ID)
    public String id_ID = "";
    @SerializedName(value = KEY_ES_ES)
    public String es_ES = "";
    @SerializedName(value = KEY_JA_JP)
    public String ja_JP = "";
    @SerializedName(value = KEY_ZH_TW)
    public String zh_TW = "";
    @SerializedName(value = KEY_TH_TH)
    public String th_TH = "";

    public MultiLang() {

        super();
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, value first and th_TH
     * last. A Parcel has no keys, so reordering only one side would shift every translation into
     * the wrong field.
     */
    public MultiLang(final Parcel in) {

        super();
        value = in.readString();
        en_GB = in.readString();
        id_ID = in.readString();
        es_ES = in.readString();
        ja_JP = in.readString();
        zh_TW = in.readString();
        th_TH = in.readString();
    }

    public static final Creator<MultiLang> CREATOR = new Creator<MultiLang>() {

        @Override
        public MultiLang createFromParcel(final Parcel in) {

            return new MultiLang(in);
        }

        @Override
        public MultiLang[] newArray(final int size) {

            return new MultiLang[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(value);
        dest.writeString(en_GB);
        dest.writeString(id_ID);
        dest.writeString(es_ES);
        dest.writeString(ja_JP);
        dest.writeString(zh_TW);
        dest.writeString(th_TH);
    }

    /**
     * Returns true for the same instance. Otherwise it returns true only for another MultiLang
     * whose seven fields each pass ModelUtils.equalsNullSafe; null or another type gives false.
     * The &= chain stays false once any pair differs.
     */
    @Override
    public boolean equals(Object obj) {

        boolean equals = false;
        if (null != obj) {
            if (obj == this) {
                equals = true;
            } else if (obj instanceof MultiLang) {
                final MultiLang multiLang = (MultiLang) obj;
                equals = ModelUtils.equalsNullSafe(this.value, multiLang.value);
                equals &= ModelUtils.equalsNullSafe(this.en_GB, multiLang.en_GB);
                equals &= ModelUtils.equalsNullSafe(this.id_ID, multiLang.id_ID);
                equals &= ModelUtils.equalsNullSafe(this.es_ES, multiLang.es_ES);
                equals &= ModelUtils.equalsNullSafe(this.ja_JP, multiLang.ja_JP);
                equals &= ModelUtils.equalsNullSafe(this.zh_TW, multiLang.zh_TW);
                equals &= ModelUtils.equalsNullSafe(this.th_TH, multiLang.th_TH);
            }
        }

        return equals;
    }

    /**
     * Folds the same seven fields as equals using the multiplier 31, counting null as 0. For
     * example, a new MultiLang with every field "" hashes to 0, because "".hashCode() is 0 at each
     * step. Overflow simply wraps within int.
     */
    @Override
    public int hashCode() {

        final int hashCode;
        int tmp = value != null ? value.hashCode() : 0;
        tmp = 31 * tmp + (en_GB != null ? en_GB.hashCode() : 0);
        tmp = 31 * tmp + (id_ID != null ? id_ID.hashCode() : 0);
        tmp = 31 * tmp + (es_ES != null ? es_ES.hashCode() : 0);
        tmp = 31 * tmp + (ja_JP != null ? ja_JP.hashCode() : 0);
        tmp = 31 * tmp + (zh_TW != null ? zh_TW.hashCode() : 0);
        hashCode = 31 * tmp + (th_TH != null ? th_TH.hashCode() : 0);

        return hashCode;
    }

    /**
     * Casts its argument, so anything other than a MultiLang throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {

        return this.compareValue((MultiLang) o);
    }

    /**
     * Orders by value alone with String.compareTo, so two objects that differ only in their
     * translations compare as 0. Both value fields must be non-null, or a NullPointerException
     * follows.
     */
    public int compareValue(MultiLang other) {

        return this.value.compareTo(other.value);
    }
}
