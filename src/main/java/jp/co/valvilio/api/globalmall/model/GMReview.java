/*
 * Holds one review record, with every field kept as a String exactly as it arrives in the JSON.
 * Gson fills the private fields through their @SerializedName keys. The same key constants also
 * name the Bundle entries when the object is parcelled, so each JSON name and its Bundle entry are
 * identical. writeToParcel packs all fields into a single Bundle and writes it, and the Parcel
 * constructor reads that Bundle back and looks up each field by key. The two sides therefore need
 * to agree only on keys, not on order. CREATOR is the hook Android uses to rebuild instances and
 * arrays from a Parcel.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Global Mall item review tab information model.
 *
 */
public class GMReview implements Parcelable {

    // -------------------------------------------------------- //
    // Keys for serialization / deserialization
    // -------------------------------------------------------- //
    private static final String KEY_MALL_ID = "mall_id";

    private static final String KEY_UNIQUE_ID = "unique_id";

    private static final String KEY_MENBER_ID = "member_id";

    private static final String KEY_REVIEW_TYPE = "review_type";

    private static final String KEY_SHOP_ID = "shop_id";

    private static final String KEY_SHOP_NAME = "shop_name";

    private static final String KEY_SHOP_URL = "shop_url";

    private static final String KEY_REVIEW = "review";

    private static final String KEY_NICKNAME = "nickname";

    private static final String KEY_OPEN_STATE = "open_state";

    private static final String KEY_BUY_STATE = "buy_state";

    private static final String KEY_SCORE = "score";

    private static final String KEY_SCORE_DETAILS = "score_details";

    private static final String KEY_TITLE = "title";

    private static final String KEY_AGE = "age";

    private static final String KEY_SEX = "sex";

    private static final String KEY_CREATED_AT = "created_at";

    private static final String KEY_UPDATED_AT = "updated_at";

    private static final String KEY_AUDIT_STATE = "audit_state";

    private static final String KEY_MODIFY_STATE = "modify_state";

    private static final String KEY_ORDER_NUMBER = "order_number";

    private static final String KEY_ORDER_ID = "order_id";

    private static final String KEY_ORDER_DATE = "order_date";

    private static final String KEY_REPLY_STATE = "reply_state";

    private static final String KEY_REPLY = "reply";

    private static final String KEY_REPLY_CREATED_AT = "reply_created_at";

    private static final String KEY_REPLY_UPDATED_AT = "reply_updated_at";

    // -------------------------------------------------------- //
    // Holder fields
    // -------------------------------------------------------- //

    @SerializedName(KEY_MALL_ID)
    private String mallId;

    /**
     * All fields are Strings, including score, age and the dates, so no parsing or validation
     * happens in this class. A key absent from the JSON leaves its field null.
     */
    @SerializedName(KEY_UNIQUE_ID)
    private String uniqueId;

    @SerializedName(KEY_MENBER_ID)
    private String memberId;

    @SerializedName(KEY_REVIEW_TYPE)
    private String reviewType;

    @SerializedName(KEY_SHOP_ID)
    private String shopId;

    @SerializedName(KEY_SHOP_NAME)
    private String shopName;

    @SerializedName(KEY_SHOP_URL)
    private String shopUrl;

    @SerializedName(KEY_REVIEW)
    private String review;

    @SerializedName(KEY_NICKNAME)
    private String nickname;

    @SerializedName(KEY_OPEN_STATE)
    private String openState;

    @SerializedName(KEY_BUY_STATE)
    private String buyState;

    /**
     * The score is kept as text, so any arithmetic on it must convert it first and handle null.
     */
    @SerializedName(KEY_SCORE)
    private String score;

    @SerializedName(KEY_TITLE)
    private String title;

    @SerializedName(KEY_AGE)
    private String age;

    @SerializedName(KEY_SEX)
    private String sex;

    @SerializedName(KEY_CREATED_AT)
    private String createdAt;

    @SerializedName(KEY_UPDATED_AT)
    private String updatedAt;

    @SerializedName(KEY_AUDIT_STATE)
    private String auditState;

    @SerializedName(KEY_MODIFY_STATE)
    private String modifyState;

    @SerializedName(KEY_ORDER_NUMBER)
    private String orderNumber;

    @SerializedName(KEY_ORDER_ID)
    private String orderId;

    @SerializedName(KEY_ORDER_DATE)
    private String orderDate;

    @SerializedName(KEY_REPLY_STATE)
    private String replyState;

    @SerializedName(KEY_REPLY)
    private String reply;

    @SerializedName(KEY_REPLY_CREATED_AT)
    private String replyCreatedAt;

    @SerializedName(KEY_REPLY_UPDATED_AT)
    private String replyUpdatedAt;

    // -------------------------------------------------------- //
    // Constructor
    // -------------------------------------------------------- //

    public GMReview() {}

    // -------------------------------------------------------- //
    // Parcelable implementation
    // -------------------------------------------------------- //

    public GMReview(Parcel in) {
        // Reads the single Bundle written by writeToParcel. The class's own loader is passed so
        // the Bundle can resolve application classes when it unparcels its contents.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Lookups are by key and so independent of order. A key missing from the Bundle, or one
        // stored with a null value, yields null here.
        mallId = bundle.getString(KEY_MALL_ID);
        uniqueId = bundle.getString(KEY_UNIQUE_ID);
        memberId = bundle.getString(KEY_MENBER_ID);
        reviewType = bundle.getString(KEY_REVIEW_TYPE);
        shopId = bundle.getString(KEY_SHOP_ID);
        shopName = bundle.getString(KEY_SHOP_NAME);
        shopUrl = bundle.getString(KEY_SHOP_URL);
        review = bundle.getString(KEY_REVIEW);
        nickname = bundle.getString(KEY_NICKNAME);
        openState = bundle.getString(KEY_OPEN_STATE);
        buyState = bundle.getString(KEY_BUY_STATE);
        score = bundle.getString(KEY_SCORE);
        title = bundle.getString(KEY_TITLE);
        age = bundle.getString(KEY_AGE);
        sex = bundle.getString(KEY_SEX);
        createdAt = bundle.getString(KEY_CREATED_AT);
        updatedAt = bundle.getString(KEY_UPDATED_AT);
        auditState = bundle.getString(KEY_AUDIT_STATE);
        modifyState = bundle.getString(KEY_MODIFY_STATE);
        orderNumber = bundle.getString(KEY_ORDER_NUMBER);
        orderId = bundle.getString(KEY_ORDER_ID);
        orderDate = bundle.getString(KEY_ORDER_DATE);
        replyState = bundle.getString(KEY_REPLY_STATE);
        reply = bundle.getString(KEY_REPLY);
        replyCreatedAt = bundle.getString(KEY_REPLY_CREATED_AT);
        replyUpdatedAt = bundle.getString(KEY_REPLY_UPDATED_AT);
    }

    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Wrapping the fields in a Bundle keyed by name, instead of writing them in sequence,
        // makes reader and writer match by key. A field added on one side only is then simply
        // absent on the other rather than shifting every later value.
        Bundle bundle = new Bundle();
        // Null fields are stored as null entries and read back as null by the constructor.
        bundle.putString(KEY_MALL_ID, mallId);
        bundle.putString(KEY_UNIQUE_ID, uniqueId);
        bundle.putString(KEY_MENBER_ID, memberId);
        bundle.putString(KEY_REVIEW_TYPE, reviewType);
        bundle.putString(KEY_SHOP_ID, shopId);
        bundle.putString(KEY_SHOP_NAME, shopName);
        bundle.putString(KEY_SHOP_URL, shopUrl);
        bundle.putString(KEY_REVIEW, review);
        bundle.putString(KEY_NICKNAME, nickname);
        bundle.putString(KEY_OPEN_STATE, openState);
        bundle.putString(KEY_BUY_STATE, buyState);
        bundle.putString(KEY_SCORE, score);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_AGE, age);
        bundle.putString(KEY_SEX, sex);
        bundle.putString(KEY_CREATED_AT, createdAt);
        bundle.putString(KEY_UPDATED_AT, updatedAt);
        bundle.putString(KEY_AUDIT_STATE, auditState);
        bundle.putString(KEY_MODIFY_STATE, modifyState);
        bundle.putString(KEY_ORDER_NUMBER, orderNumber);
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putString(KEY_ORDER_DATE, orderDate);
        bundle.putString(KEY_REPLY_STATE, replyState);
        bundle.putString(KEY_REPLY, reply);
        bundle.putString(KEY_REPLY_CREATED_AT, replyCreatedAt);
        bundle.putString(KEY_REPLY_UPDATED_AT, replyUpdatedAt);
        // Exactly one Bundle is written, which matches the single readBundle call in the Parcel
        // constructor.
        out.writeBundle(bundle);
    }

    /**
     * Static field that Android looks up by name to recreate GMReview objects. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<GMReview> CREATOR = new Parcelable.Creator<GMReview>() {
        public GMReview createFromParcel(Parcel in) {
            return new GMReview(in);
        }

        public GMReview[] newArray(int size) {
            // Only allocates the array; every element starts as null.
            return new GMReview[size];
        }
    };

}
