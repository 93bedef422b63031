/*
 * Holds one coupon entry of a selected-coupon-list reply: name, type, system and service ids,
 * start and end strings, code, member condition, caption, three URLs, image, item and shop
 * entries, discount, and the acquired string. Gson fills each field by its SerializedName key.
 * writeToParcel puts all seventeen values into one Bundle and nests item, shop and discount as
 * Parcelables; the Parcel constructor reads every key back. The reply body keeps these entries in
 * its featured and unfeatured lists.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo API Coupon Selected List result feature data.
 */
public class VelrizoCouponSelectedListResponseFeature
        implements Parcelable, Gsonable {

    /** Name. */
    @SerializedName("name")
    private String name;

    /** Type. */
    @SerializedName("type")
    private int type;

    /** Merchant system id. */
    @SerializedName("systemId")
    private int systemId;

    /** Item data. */
    @SerializedName("item")
    private VelrizoCouponSelectedListResponseUrlEntry item;

    /** Start date of the coupon. */
    @SerializedName("start")
    private String start;

    /** End date of the coupon. */
    @SerializedName("end")
    private String end;

    /** Code. */
    @SerializedName("code")
    private String code;

    /** Service id. */
    @SerializedName("serviceId")
    private int serviceId;

    /** Discount data. */
    @SerializedName("discount")
    private VelrizoCouponSelectedListResponseDiscount discount;

    /** Member condition. */
    @SerializedName("memberCond")
    private int memberCond;

    /** Caption. */
    @SerializedName("caption")
    private String caption;

    /** URL to use from regular PC browsers. */
    @SerializedName("pcUrl")
    private String pcUrl;

    /** URL to use from mobile browsers. */
    @SerializedName("mbUrl")
    private String mbUrl;

    /** URL to the coupon page. */
    @SerializedName("pageUrl")
    private String pageUrl;

    /** Image URI. */
    @SerializedName("img")
    private String img;

    /** Shop data. */
    @SerializedName("shop")
    private VelrizoCouponSelectedListResponseUrlEntry shop;

    /** Acquired. */
    @SerializedName("acquired")
    private String acquired;

    /**
     * Default constructor.
     */
    public VelrizoCouponSelectedListResponseFeature() {

        super();
    }

    /**
     * Parcelable constructor.
     *
     * @param inval The parcel to construct from.
     */
    public VelrizoCouponSelectedListResponseFeature(Parcel inval) {

        // The class loader is needed here because item, shop and discount are custom Parcelables
        // that the Bundle has to create.
        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        this.name = extras.getString("name");
        this.type = extras.getInt("type");
        this.systemId = extras.getInt("systemId");
        // item and shop share the name-and-URL entry type but are stored under separate keys, so
        // each one is rebuilt as its own object.
        this.item = extras.getParcelable("item");
        this.start = extras.getString("start");
        this.end = extras.getString("end");
        this.code = extras.getString("code");
        this.serviceId = extras.getInt("serviceId");
        // A nested object written as null comes back null, so callers must check item, discount
        // and shop before using them.
        this.discount = extras.getParcelable("discount");
        this.memberCond = extras.getInt("memberCond");
        this.caption = extras.getString("caption");
        this.pcUrl = extras.getString("pcUrl");
        this.mbUrl = extras.getString("mbUrl");
        this.pageUrl = extras.getString("pageUrl");
        this.img = extras.getString("img");
        this.shop = extras.getParcelable("shop");
        this.acquired = extras.getString("acquired");
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {

        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel outval, int flags) {

        final Bundle extras = new Bundle();

        // Each key below must match the one read in the Parcel constructor; a misspelt key would
        // read back silently as null or 0 instead of failing.
        extras.putString("name", this.name);
        extras.putInt("type", this.type);
        extras.putInt("systemId", this.systemId);
        extras.putParcelable("item", this.item);
        extras.putString("start", this.start);
        extras.putString("end", this.end);
        extras.putString("code", this.code);
        extras.putInt("serviceId", this.serviceId);
        extras.putParcelable("discount", this.discount);
        extras.putInt("memberCond", this.memberCond);
        extras.putString("caption", this.caption);
        extras.putString("pcUrl", this.pcUrl);
        extras.putString("mbUrl", this.mbUrl);
        extras.putString("pageUrl", this.pageUrl);
        extras.putString("img", this.img);
        extras.putParcelable("shop", this.shop);
        extras.putString("acquired", this.acquired);

        // All seventeen values travel as this one Bundle, and readBundle in the Parcel constructor
        // takes it back whole.
        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCouponSelectedListResponseFeature>
            CREATOR = new Creator<VelrizoCouponSelectedListResponseFeature>() {

                @Override
                public VelrizoCouponSelectedListResponseFeature createFromParcel(
                        Parcel inval) {

                    return new VelrizoCouponSelectedListResponseFeature(inval);
                }

                @Override
                public VelrizoCouponSelectedListResponseFeature[] newArray(
                        int size) {

                    return new VelrizoCouponSelectedListResponseFeature[size];
                }
            };

}
