/*
 * Models a payment result that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. The outer result holds a status code, a message array and two nested
 * Parcelables, Order and PaymentStatus. Each of the three classes writes its fields into one
 * Bundle under its own key constants and reads them back by the same keys in its Parcel
 * constructor. Each CREATOR hands the Parcel to that constructor. All three compare and hash by
 * rendering themselves to a Gson JSON tree and using that tree's string, so equality follows the
 * serialized field values rather than object identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * GMPaymentResult
 *
 * Result of payment information
 */
public class GMPaymentResult implements Parcelable {

    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ORDER = "order";
    private static final String KEY_PAYMENT = "payment";

    @SerializedName(KEY_STATUS)
    private int status;
    @SerializedName(KEY_MESSAGE)
    private String[] message;
    @SerializedName(KEY_ORDER)
    private Order order;
    @SerializedName(KEY_PAYMENT)
    private PaymentStatus payment;

    public GMPaymentResult() {}

    /**
     * Rebuilds a result from the single Bundle that writeToParcel wrote. This class's loader is
     * passed so the nested Order and PaymentStatus entries can be unparceled. An absent status key
     * reads back as 0, and absent arrays or objects read back as null.
     */
    public GMPaymentResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        status = bundle.getInt(KEY_STATUS);
        message = bundle.getStringArray(KEY_MESSAGE);
        order = bundle.getParcelable(KEY_ORDER);
        payment = bundle.getParcelable(KEY_PAYMENT);
    }

    /**
     * Two results are equal only when the toString of gson.toJsonTree matches for both sides. This
     * covers every serialized field, including the nested order and payment.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMPaymentResult)) {
            return false;
        }
        GMPaymentResult result = (GMPaymentResult) o;
        Gson gson = new Gson();
        // The nested order and payment are rendered into the same tree, so a change in any of
        // their fields makes the strings differ without their own equals being called.
        return gson.toJsonTree(this)
                .toString()
                .equals(gson.toJsonTree(result, GMPaymentResult.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the exact JSON string that equals compares, so equal results always share a hash
        // code. Each call builds a new Gson and a full tree, so hashing costs a full
        // serialization.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields go into one Bundle written as a single value, which is why the Parcel
        // constructor reads exactly one Bundle back. Null message, order or payment values are
        // stored as null under their keys.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        bundle.putStringArray(KEY_MESSAGE, message);
        bundle.putParcelable(KEY_ORDER, order);
        bundle.putParcelable(KEY_PAYMENT, payment);
        dest.writeBundle(bundle);
    }

    /**
     * Order
     *
     * Order information
     */
    public static class Order implements Parcelable {

        private static final String KEY_MALL_ID = "mallId";
        private static final String KEY_MERCHANT_ID = "merchantId";
        private static final String KEY_SHOP_ID = "shopId";
        private static final String KEY_ORDER_ID = "orderId";
        private static final String KEY_ORDER_NUMBER = "orderNumber";
        private static final String KEY_ORDER_PAYMENT_STATUS_ID = "orderPaymentStatusId";
        private static final String KEY_IS_TEST = "isTest";
        private static final String KEY_IS_VALID = "isValid";
        private static final String KEY_INDICATION_ORDER_NUMBER = "indicationOrderNumber";
        private static final String KEY_ORDER_TOTAL = "orderTotal";
        private static final String KEY_ITEM_TOTAL_BEFORE_DISCOUNT = "itemTotalBeforeDiscount";
        private static final String KEY_DISCOUNT_TOTAL = "discountTotal";
        private static final String KEY_ORDER_DATE = "orderDate";
        private static final String KEY_COMPLETION_DATE = "completionDate";
        private static final String KEY_CANCEL_DUE_DATE = "cancelDueDate";
        private static final String KEY_COMPLETE_DUE_DATE = "completeDueDate";
        private static final String KEY_INACTIVE_DATE = "inactiveDate";
        private static final String KEY_INACTIVE_TYPE = "inactiveType";
        private static final String KEY_SHOPPER_COMMENT = "shopperComment";
        private static final String KEY_WATCH_PAYMENT_STATUS = "watchPaymentStatus";
        private static final String KEY_WATCH_DATE = "watchDate";
        private static final String KEY_VERSION_ID = "versionId";

        private String mallId;
        private String merchantId;
        private String shopId;
        private String orderId;
        private String orderNumber;
        private String orderPaymentStatusId;
        /**
         * isTest and isValid are primitives, so a value absent from the JSON or from the Bundle
         * becomes false rather than null.
         */
        private boolean isTest;
        private boolean isValid;
        private String indicationOrderNumber;
        /**
         * Amounts and dates are kept as the strings received; nothing in this class parses or
         * checks them.
         */
        private String orderTotal;
        private String itemTotalBeforeDiscount;
        private String discountTotal;
        private String orderDate;
        private String completionDate;
        private String cancelDueDate;
        private String completeDueDate;
        private String inactiveDate;
        private String inactiveType;
        private String shopperComment;
        private String watchPaymentStatus;
        private String watchDate;
        private String versionId;

        public Order() {}

        /**
         * Reads every key that writeToParcel stored. A key that is not present gives null for the
         * strings and false for the two flags.
         */
        public Order(Parcel in) {
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            mallId = bundle.getString(KEY_MALL_ID);
            merchantId = bundle.getString(KEY_MERCHANT_ID);
            shopId = bundle.getString(KEY_SHOP_ID);
            orderId = bundle.getString(KEY_ORDER_ID);
            orderNumber = bundle.getString(KEY_ORDER_NUMBER);
            orderPaymentStatusId = bundle.getString(KEY_ORDER_PAYMENT_STATUS_ID);
            isTest = bundle.getBoolean(KEY_IS_TEST);
            isValid = bundle.getBoolean(KEY_IS_VALID);
            indicationOrderNumber = bundle.getString(KEY_INDICATION_ORDER_NUMBER);
            orderTotal = bundle.getString(KEY_ORDER_TOTAL);
            itemTotalBeforeDiscount = bundle.getString(KEY_ITEM_TOTAL_BEFORE_DISCOUNT);
            discountTotal = bundle.getString(KEY_DISCOUNT_TOTAL);
            orderDate = bundle.getString(KEY_ORDER_DATE);
            completionDate = bundle.getString(KEY_COMPLETION_DATE);
            cancelDueDate = bundle.getString(KEY_CANCEL_DUE_DATE);
            completeDueDate = bundle.getString(KEY_COMPLETE_DUE_DATE);
            inactiveDate = bundle.getString(KEY_INACTIVE_DATE);
            inactiveType = bundle.getString(KEY_INACTIVE_TYPE);
            shopperComment = bundle.getString(KEY_SHOPPER_COMMENT);
            watchPaymentStatus = bundle.getString(KEY_WATCH_PAYMENT_STATUS);
            watchDate = bundle.getString(KEY_WATCH_DATE);
            versionId = bundle.getString(KEY_VERSION_ID);
        }

        /**
         * Compares the toString of gson.toJsonTree for both orders, so every field takes part in
         * equality.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof Order)) {
                return false;
            }
            Order order = (Order) o;
            Gson gson = new Gson();
            return gson.toJsonTree(this)
                    .toString()
                    .equals(gson.toJsonTree(order).toString());
        }

        @Override
        public int hashCode() {
            return new Gson().toJsonTree(this).toString().hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Every field is written, nulls included, under the keys the Parcel constructor reads.
            // A new field needs both a put here and a get there, or it is lost when the order
            // crosses a Parcel.
            Bundle bundle = new Bundle();
            bundle.putString(KEY_MALL_ID, mallId);
            bundle.putString(KEY_MERCHANT_ID, merchantId);
            bundle.putString(KEY_SHOP_ID, shopId);
            bundle.putString(KEY_ORDER_ID, orderId);
            bundle.putString(KEY_ORDER_NUMBER, orderNumber);
            bundle.putString(KEY_ORDER_PAYMENT_STATUS_ID, orderPaymentStatusId);
            bundle.putBoolean(KEY_IS_TEST, isTest);
            bundle.putBoolean(KEY_IS_VALID, isValid);
            bundle.putString(KEY_INDICATION_ORDER_NUMBER, indicationOrderNumber);
            bundle.putString(KEY_ORDER_TOTAL, orderTotal);
            bundle.putString(KEY_ITEM_TOTAL_BEFORE_DISCOUNT, itemTotalBeforeDiscount);
            bundle.putString(KEY_DISCOUNT_TOTAL, discountTotal);
            bundle.putString(KEY_ORDER_DATE, orderDate);
            bundle.putString(KEY_COMPLETION_DATE, completionDate);
            bundle.putString(KEY_CANCEL_DUE_DATE, cancelDueDate);
            bundle.putString(KEY_COMPLETE_DUE_DATE, completeDueDate);
            bundle.putString(KEY_INACTIVE_DATE, inactiveDate);
            bundle.putString(KEY_INACTIVE_TYPE, inactiveType);
            bundle.putString(KEY_SHOPPER_COMMENT, shopperComment);
            bundle.putString(KEY_WATCH_PAYMENT_STATUS, watchPaymentStatus);
            bundle.putString(KEY_WATCH_DATE, watchDate);
            bundle.putString(KEY_VERSION_ID, versionId);
            dest.writeBundle(bundle);
        }

        /**
         * Android looks up this static CREATOR when the enclosing result's Bundle unparcels the
         * order entry.
         */
        public static final Parcelable.Creator<Order> CREATOR =
                new Parcelable.Creator<Order>() {
            @Override
            public Order createFromParcel(Parcel source) {
                return new Order(source);
            }

            @Override
            public Order[] newArray(int size) {
                return new Order[size];
            }
        };
    }

    /**
     * PaymentStatus
     *
     * Payment status
     */
    public static class PaymentStatus implements Parcelable {

        /**
         * As in Order, these keys serve only the Bundle; Gson maps the fields by their own names,
         * which equal these strings.
         */
        private static final String KEY_RESULT_TYPE = "resultType";
        private static final String KEY_PAYMENT_ID = "paymentId";
        private static final String KEY_ERROR_CODE = "errorCode";
        private static final String KEY_ERROR_MESSAGE = "errorMessage";
        private static final String KEY_TRANSACTION_TIME = "transactionTime";
        private static final String KEY_REFERENCE = "reference";

        private ResultType resultType;

        public static enum ResultType {
            @SerializedName("success")SUCCESS("success"),
            @SerializedName("failure")FAILURE("failure"),
            @SerializedName("pending")PENDING("pending");

            public final String id;
            ResultType(String id) {
                this.id = id;
            }
        }

        private String paymentId;
        private String errorCode;
        private String errorMessage;
        private String transactionTime;
        private String reference;

        public PaymentStatus() {}

        public PaymentStatus(Parcel in) {
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            // valueOf expects the upper-case name stored by writeToParcel, for example PENDING and
            // not the id pending. A string that names no constant makes valueOf throw
            // IllegalArgumentException.
            resultType = ResultType.valueOf(bundle.getString(KEY_RESULT_TYPE));
            paymentId = bundle.getString(KEY_PAYMENT_ID);
            errorCode = bundle.getString(KEY_ERROR_CODE);
            errorMessage = bundle.getString(KEY_ERROR_MESSAGE);
            transactionTime = bundle.getString(KEY_TRANSACTION_TIME);
            reference = bundle.getString(KEY_REFERENCE);
        }

        /**
         * Compares the toString of gson.toJsonTree for both sides, so resultType and all string
         * fields must match.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof PaymentStatus)) {
                return false;
            }
            PaymentStatus status = (PaymentStatus) o;
            Gson gson = new Gson();
            return gson.toJsonTree(this)
                    .toString()
                    .equals(gson.toJsonTree(status).toString());
        }

        @Override
        public int hashCode() {
            return new Gson().toJsonTree(this).toString().hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Bundle bundle = new Bundle();
            // Stores name(), such as SUCCESS, which the Parcel constructor turns back into the
            // constant with valueOf. This line needs resultType to be set before the status is
            // parceled.
            bundle.putString(KEY_RESULT_TYPE, resultType.name());
            bundle.putString(KEY_PAYMENT_ID, paymentId);
            bundle.putString(KEY_ERROR_CODE,errorCode);
            bundle.putString(KEY_ERROR_MESSAGE, errorMessage);
            bundle.putString(KEY_TRANSACTION_TIME, transactionTime);
            bundle.putString(KEY_REFERENCE, reference);
            dest.writeBundle(bundle);
        }

        public static final Parcelable.Creator<PaymentStatus> CREATOR =
                new Parcelable.Creator<PaymentStatus>() {
            @Override
            public PaymentStatus createFromParcel(Parcel source) {
                return new PaymentStatus(source);
            }

            @Override
            public PaymentStatus[] newArray(int size) {
                return new PaymentStatus[size];
            }
        };
    }

    /**
     * Used by Android to rebuild a result, and arrays of results, from a Parcel through the
     * Bundle-reading constructor.
     */
    public static final Parcelable.Creator<GMPaymentResult> CREATOR =
            new Parcelable.Creator<GMPaymentResult>() {
        @Override
        public GMPaymentResult createFromParcel(Parcel source) {
            return new GMPaymentResult(source);
        }

        @Override
        public GMPaymentResult[] newArray(int size) {
            return new GMPaymentResult[size];
        }
    };
}
