/*
 * Holds a status, an array of message strings and an Order. The Order carries string ids plus
 * arrays of payment and package entries, and each entry wraps one Status. Every class nests its
 * data in a single Bundle, so writing the outer result recurses through Order, both status arrays
 * and each Status. equals and hashCode in every class compare the Gson JSON text of the object and
 * everything beneath it. The nested classes declare their own KEY_ constants, so a name such as
 * KEY_STATUS maps to different strings in different classes.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMCheckoutCreateResult implements Parcelable {

    /** Key */
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ORDER = "order";

    /**
     * Parcelable Creator Object
     */
    public static final Creator<GMCheckoutCreateResult> CREATOR = new Creator() {

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
        public GMCheckoutCreateResult createFromParcel(Parcel parcel) {
            return new GMCheckoutCreateResult(parcel);
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int) */
        public GMCheckoutCreateResult[] newArray(int size) {
            return new GMCheckoutCreateResult[size];
        }
    };

    // Associate variable
    @SerializedName(KEY_STATUS)
    private int status;
    /**
     * Messages arrive as a JSON array of strings and go through the Bundle as a String[].
     */
    @SerializedName(KEY_MESSAGE)
    private String[] message;
    /**
     * Null when the JSON has no order key or the parcel held no order entry.
     */
    @SerializedName(KEY_ORDER)
    private Order order;

    /**
     * Constructor
     */
    public GMCheckoutCreateResult() {
    }

    /**
     * Constructor
     * @param parcel Parcel
     */
    public GMCheckoutCreateResult(Parcel parcel) {

        // The class loader lets getParcelable rebuild the nested Order; a missing status key reads
        // as 0.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        status = bundle.getInt(KEY_STATUS, 0);
        message = bundle.getStringArray(KEY_MESSAGE);
        order = bundle.getParcelable(KEY_ORDER);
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

        if (!(object instanceof GMCheckoutCreateResult)) {
            return false;
        }

        // Passing GMCheckoutCreateResult.class makes Gson serialise the other object by this
        // declared type, while this side uses its runtime class; for plain instances of this class
        // both give the same fields.
        GMCheckoutCreateResult newsItemData = (GMCheckoutCreateResult)object;
        Gson gson = new Gson();
        return gson.toJsonTree(this).toString().equals(
                gson.toJsonTree(newsItemData, GMCheckoutCreateResult.class).toString());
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
        bundle.putInt(KEY_STATUS, status);
        bundle.putStringArray(KEY_MESSAGE, message);
        bundle.putParcelable(KEY_ORDER, order);
        parcel.writeBundle(bundle);
    }

    public static class Order implements Parcelable {

        /** Key */
        private static final String KEY_MALL_ID = "mallId";
        private static final String KEY_MERCHANT_ID = "merchantId";
        private static final String KEY_SHOP_ID = "shopId";
        private static final String KEY_ORDER_ID = "orderId";
        private static final String KEY_ORDER_NUMBER = "orderNumber";
        private static final String KEY_ORDER_STATUS_ID = "orderStatusId";
        private static final String KEY_ORDER_PAYMENT_STATUSES = "orderPaymentStatuses";
        private static final String KEY_ORDER_PACKAGE_STATUSES = "orderPackageStatuses";

        // Associate variable
        private String mallId;
        private String merchantId;
        private String shopId;
        private String orderId;
        private String orderNumber;
        private String orderStatusId;
        /**
         * Payment and package entries are kept in separate arrays of separate types, even though
         * both wrap a Status.
         */
        private OrderPaymentStatus[] orderPaymentStatuses;
        private OrderPackageStatus[] orderPackageStatuses;

        public Order() {
        }

        public Order(Parcel parcel) {
            // Reads with this class's loader so that the status arrays and the Status inside each
            // entry can be unmarshalled.
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());
            // Every id is a string, so a key that was never written reads as null.
            mallId = bundle.getString(KEY_MALL_ID);
            merchantId = bundle.getString(KEY_MERCHANT_ID);
            shopId = bundle.getString(KEY_SHOP_ID);
            orderId = bundle.getString(KEY_ORDER_ID);
            orderNumber = bundle.getString(KEY_ORDER_NUMBER);
            orderStatusId = bundle.getString(KEY_ORDER_STATUS_ID);
            // getParcelableArray yields a Parcelable[]; the helper copies it into a typed array.
            orderPaymentStatuses = ModelUtils.copyParcelableArray(OrderPaymentStatus.class,
                    bundle.getParcelableArray(KEY_ORDER_PAYMENT_STATUSES));
            orderPackageStatuses = ModelUtils.copyParcelableArray(OrderPackageStatus.class,
                    bundle.getParcelableArray(KEY_ORDER_PACKAGE_STATUSES));
        }

        /**
         * Typed Creator that the outer Bundle uses to rebuild the order on
         * getParcelable(KEY_ORDER).
         */
        public static final Creator<Order> CREATOR = new Creator<Order>() {
            public Order createFromParcel(Parcel parcel) {
                return new Order(parcel);
            }

            public Order[] newArray(int size) {
                return new Order[size];
            }
        };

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

            if (!(object instanceof Order)) {
                return false;
            }

            // Unlike the outer class, this passes no type to Gson, so the other object is
            // serialised by its runtime class; for a plain Order the result is the same.
            Order newsItemData = (Order) object;
            Gson gson = new Gson();
            return gson.toJsonTree(this).toString().equals(
                    gson.toJsonTree(newsItemData).toString());
        }

        @Override
        public int hashCode() {
            // Taken from the same JSON string as equals, so equal orders hash alike.
            return new Gson().toJsonTree(this).toString().hashCode();
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int) */
        @Override
        public void writeToParcel(Parcel parcel, int i) {

            Bundle bundle = new Bundle();
            bundle.putString(KEY_MALL_ID, mallId);
            bundle.putString(KEY_MERCHANT_ID, merchantId);
            bundle.putString(KEY_SHOP_ID, shopId);
            bundle.putString(KEY_ORDER_ID, orderId);
            bundle.putString(KEY_ORDER_NUMBER, orderNumber);
            bundle.putString(KEY_ORDER_STATUS_ID, orderStatusId);
            bundle.putParcelableArray(KEY_ORDER_PAYMENT_STATUSES, orderPaymentStatuses);
            bundle.putParcelableArray(KEY_ORDER_PACKAGE_STATUSES, orderPackageStatuses);
            parcel.writeBundle(bundle);
        }
    }

    /**
     * Links one payment entry to a Status. Gson reads the JSON keys paymentStatus, orderPaymentId
     * and shopPaymentMethodId into status, orderId and shopMethodId, and the Bundle uses the same
     * strings. Its KEY_STATUS shadows the outer one and means "paymentStatus" here, not "status".
     */
    public static class OrderPaymentStatus implements Parcelable {

        /** Key */
        private static final String KEY_STATUS = "paymentStatus";
        private static final String KEY_ORDER_ID = "orderPaymentId";
        private static final String KEY_SHOP_METHOD_ID = "shopPaymentMethodId";

        // Associate variable
        @SerializedName(KEY_STATUS)
        private Status status;
        @SerializedName(KEY_ORDER_ID)
        private String orderId;
        @SerializedName(KEY_SHOP_METHOD_ID)
        private String shopMethodId;

        public OrderPaymentStatus() {
        }

        public OrderPaymentStatus(Parcel parcel) {
            // The class loader lets getParcelable rebuild the nested Status. The read order need
            // not match the write order, because the Bundle is keyed.
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());
            orderId = bundle.getString(KEY_ORDER_ID);
            shopMethodId = bundle.getString(KEY_SHOP_METHOD_ID);
            status = bundle.getParcelable(KEY_STATUS);
        }

        public static final Creator<OrderPaymentStatus> CREATOR = new Creator<OrderPaymentStatus>() {
            public OrderPaymentStatus createFromParcel(Parcel parcel) {
                return new OrderPaymentStatus(parcel);
            }

            public OrderPaymentStatus[] newArray(int size) {
                return new OrderPaymentStatus[size];
            }
        };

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

            if (!(object instanceof OrderPaymentStatus)) {
                return false;
            }

            OrderPaymentStatus newsItemData = (OrderPaymentStatus) object;
            Gson gson = new Gson();
            return gson.toJsonTree(this).toString().equals(
                    gson.toJsonTree(newsItemData).toString());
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
            bundle.putString(KEY_ORDER_ID, orderId);
            bundle.putString(KEY_SHOP_METHOD_ID, shopMethodId);
            bundle.putParcelable(KEY_STATUS, status);
            // One Bundle per payment entry; the enclosing Order stores these entries through
            // putParcelableArray.
            parcel.writeBundle(bundle);
        }
    }

    /**
     * Same layout as OrderPaymentStatus, but with the JSON and Bundle keys shippingStatus,
     * orderPackageId and shopShippingMethodId. Its KEY_STATUS also shadows the outer constant, as
     * "shippingStatus". Code copied between the two status classes must keep these strings apart.
     */
    public static class OrderPackageStatus implements Parcelable {

        /** Key */
        private static final String KEY_STATUS = "shippingStatus";
        private static final String KEY_ORDER_ID = "orderPackageId";
        private static final String KEY_SHOP_METHOD_ID = "shopShippingMethodId";

        // Associate variable
        @SerializedName(KEY_STATUS)
        private Status status;
        @SerializedName(KEY_ORDER_ID)
        private String orderId;
        @SerializedName(KEY_SHOP_METHOD_ID)
        private String shopMethodId;

        public OrderPackageStatus() {
        }

        public OrderPackageStatus(Parcel parcel) {
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());
            orderId = bundle.getString(KEY_ORDER_ID);
            shopMethodId = bundle.getString(KEY_SHOP_METHOD_ID);
            status = bundle.getParcelable(KEY_STATUS);
        }

        public static final Creator<OrderPackageStatus> CREATOR = new Creator<OrderPackageStatus>() {
            public OrderPackageStatus createFromParcel(Parcel parcel) {
                return new OrderPackageStatus(parcel);
            }

            public OrderPackageStatus[] newArray(int size) {
                return new OrderPackageStatus[size];
            }
        };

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

            if (!(object instanceof OrderPackageStatus)) {
                return false;
            }

            OrderPackageStatus newsItemData = (OrderPackageStatus) object;
            Gson gson = new Gson();
            return gson.toJsonTree(this).toString().equals(
                    gson.toJsonTree(newsItemData).toString());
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
            bundle.putString(KEY_ORDER_ID, orderId);
            bundle.putString(KEY_SHOP_METHOD_ID, shopMethodId);
            bundle.putParcelable(KEY_STATUS, status);
            parcel.writeBundle(bundle);
        }
    }

    public static class Status implements Parcelable {

        /** Key */
        private static final String KEY_STATUS_ID = "statusId";
        private static final String KEY_NAME = "name";
        private static final String KEY_LAST_MODIFIED_TIME = "lastModifiedTime";

        // Associate variable
        private String statusId;
        private String name;
        /**
         * Kept as the raw string from JSON; no date parsing happens in this class.
         */
        private String lastModifiedTime;

        public Status() {
        }

        public Status(Parcel parcel) {
            // Only strings are read here, so this Bundle needs no class loader; one is passed as
            // in the other classes.
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());
            statusId = bundle.getString(KEY_STATUS_ID);
            name = bundle.getString(KEY_NAME);
            lastModifiedTime = bundle.getString(KEY_LAST_MODIFIED_TIME);
        }

        /**
         * Creator that OrderPaymentStatus and OrderPackageStatus reach through
         * getParcelable(KEY_STATUS).
         */
        public static final Creator<Status> CREATOR = new Creator<Status>() {
            public Status createFromParcel(Parcel parcel) {
                return new Status(parcel);
            }

            public Status[] newArray(int size) {
                return new Status[size];
            }
        };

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

            if (!(object instanceof Status)) {
                return false;
            }

            Status newsItemData = (Status) object;
            Gson gson = new Gson();
            return gson.toJsonTree(this).toString().equals(
                    gson.toJsonTree(newsItemData).toString());
        }

        @Override
        public int hashCode() {
            // Hash of the JSON text, matching equals: two statuses with the same id, name and time
            // give the same string and the same hash.
            return new Gson().toJsonTree(this).toString().hashCode();
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int) */
        @Override
        public void writeToParcel(Parcel parcel, int i) {

            Bundle bundle = new Bundle();
            bundle.putString(KEY_STATUS_ID, statusId);
            bundle.putString(KEY_NAME, name);
            bundle.putString(KEY_LAST_MODIFIED_TIME, lastModifiedTime);
            parcel.writeBundle(bundle);
        }
    }
}
