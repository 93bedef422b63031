/*
 * Holds a whole order: keys and ids, a charge breakdown as ints, a delivery choice, orderer and
 * recipient records, a payment, a list of items and a list of BookVNews. Gson fills the annotated
 * fields, while the two lists carry no @SerializedName and are replaced through setItems and
 * setVNewsList. writeToParcel puts every field, nested objects and both lists included, into one
 * Bundle that the Parcel constructor reads back by the same keys. None of the fields are final, so
 * an order can be changed after it is created.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookOrder implements Parcelable {
    @SerializedName(value = "cartKey")
    private String mCartKey;
    @SerializedName(value = "charge")
    private int mCharge;
    @SerializedName(value = "codCharge")
    private int mCodCharge;
    @SerializedName(value = "delivery")
    private BookDelivery mDelivery;
    @SerializedName(value = "itemTotalCharge")
    private int mItemTotalCharge;
    /**
     * Starts as an empty ArrayList, so a new order parcels an empty list rather than null.
     */
    private List<BookItem> mItems = new ArrayList<BookItem>();
    @SerializedName(value = "ordererInfo")
    private BookInfo mOrdererInfo;
    @SerializedName(value = "postage")
    private int mPostage;
    @SerializedName(value = "ra")
    private String mRa;
    @SerializedName(value = "payment")
    private BookPayment mPayment;
    @SerializedName(value = "sendInfo")
    private BookInfo mSendInfo;
    @SerializedName(value = "shopId")
    private String mShopId;
    @SerializedName(value = "shopName")
    private String mShopName;
    @SerializedName(value = "stepKey")
    private String mStepKey;
    @SerializedName(value = "tax")
    private int mTax;
    @SerializedName(value = "totalCharge")
    private int mTotalCharge;
    private List<BookVNews> mVNewsList = new ArrayList<BookVNews>();

    /**
     * Nested objects start as empty instances rather than null, so getPayment on a new order
     * returns a BookPayment object.
     */
    public BookOrder() {
        mCartKey = "";
        mCharge = 0;
        mCodCharge = 0;
        mDelivery = new BookDelivery();
        mItemTotalCharge = 0;
        mOrdererInfo = new BookInfo();
        mPostage = 0;
        mRa = "";
        mPayment = new BookPayment();
        mSendInfo = new BookInfo();
        mShopId = "";
        mShopName = "";
        mStepKey = "";
        mTax = 0;
        mTotalCharge = 0;
    }

    public BookOrder(Parcel parcel) {
        // The class loader lets getParcelable and getParcelableArrayList rebuild the nested
        // BookDelivery, BookInfo, BookPayment, BookItem and BookVNews objects.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        mCartKey = bundle.getString("cartKey");
        mCharge = bundle.getInt("charge", 0);
        mCodCharge = bundle.getInt("codCharge", 0);
        mDelivery = bundle.getParcelable("delivery");
        mItemTotalCharge = bundle.getInt("itemTotalCharge", 0);
        // If the list written was null, this reads back null, so the field can hold null after a
        // round trip even though it starts as an empty list.
        mItems = bundle.getParcelableArrayList("items");
        mOrdererInfo = bundle.getParcelable("ordererInfo");
        mPostage = bundle.getInt("postage", 0);
        mRa = bundle.getString("ra");
        mPayment = bundle.getParcelable("payment");
        mSendInfo = bundle.getParcelable("sendInfo");
        mShopId = bundle.getString("shopId");
        mShopName = bundle.getString("shopName");
        mStepKey = bundle.getString("stepKey");
        // Plain getInt also gives 0 for a missing key, like the reads above that pass an explicit
        // default.
        mTax = bundle.getInt("tax");
        mTotalCharge = bundle.getInt("totalCharge");
        mVNewsList = bundle.getParcelableArrayList("vNewsList");
    }

    public static final Creator<BookOrder> CREATOR = new Creator<BookOrder>() {
        public BookOrder createFromParcel(Parcel parcel) {
            return new BookOrder(parcel);
        }

        public BookOrder[] newArray(int size) {
            return new BookOrder[size];
        }
    };

    public BookPayment getPayment() {
        return this.mPayment;
    }

    /**
     * writeToParcel casts this list to ArrayList, so the argument must be an ArrayList or null.
     * Another List type, such as one from Arrays.asList, would throw ClassCastException when the
     * order is parcelled.
     */
    public void setItems(List<BookItem> items) {
        this.mItems = items;
    }

    public void setPayment(BookPayment payment) {
        this.mPayment = payment;
    }

    public void setVNewsList(List<BookVNews> vNewsList) {
        this.mVNewsList = vNewsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("cartKey", mCartKey);
        bundle.putInt("charge", mCharge);
        bundle.putInt("codCharge", mCodCharge);
        bundle.putParcelable("delivery", mDelivery);
        bundle.putInt("itemTotalCharge", mItemTotalCharge);
        bundle.putParcelableArrayList("items", (ArrayList<? extends android.os.Parcelable>) mItems);
        bundle.putParcelable("ordererInfo", mOrdererInfo);
        bundle.putInt("postage", mPostage);
        bundle.putString("ra", mRa);
        bundle.putParcelable("payment", mPayment);
        bundle.putParcelable("sendInfo", mSendInfo);
        bundle.putString("shopId", mShopId);
        bundle.putString("shopName", mShopName);
        bundle.putString("stepKey", mStepKey);
        bundle.putInt("tax", mTax);
        bundle.putInt("totalCharge", mTotalCharge);
        bundle.putParcelableArrayList("vNewsList", (ArrayList<? extends android.os.Parcelable>) mVNewsList);
        dest.writeBundle(bundle);
    }
}
