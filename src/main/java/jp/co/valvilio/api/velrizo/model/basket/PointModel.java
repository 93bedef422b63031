/*
 * Carries point balances, limits and totals as long values plus one int priority, with one JSON
 * key per field. Every field is a primitive, so any key absent from the JSON reads as 0 and is
 * still written back out as 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class PointModel implements Serializable, Gsonable {
    /**
     * Keep this value when fields are added or removed so that Java serialization still accepts
     * instances stored earlier.
     */
    private static final long serialVersionUID = 5210082856818403696L;

    /**
     * Amounts are long, so any JSON integer up to Long.MAX_VALUE fits; a fractional value such as
     * 1.5 makes Gson throw rather than truncate.
     */
    @SerializedName("fixedStdPoint")
    protected long fixedStdPoint;

    @SerializedName("maxRcashPointMonth")
    protected long maxRcashPointMonth;

    @SerializedName("maxRcashPointOrder")
    protected long maxRcashPointOrder;

    @SerializedName("maxSuperPointMonth")
    protected long maxSuperPointMonth;

    @SerializedName("maxSuperPointOrder")
    protected long maxSuperPointOrder;

    @SerializedName("minPoint")
    protected long minPoint;

    @SerializedName("monthMaxPoint")
    protected long monthMaxPoint;

    @SerializedName("monthRakutenPointTotal")
    protected long monthRakutenPointTotal;

    @SerializedName("monthRcashPointTotal")
    protected long monthRcashPointTotal;

    @SerializedName("monthSuperPointTotal")
    protected long monthSuperPointTotal;

    @SerializedName("monthTotalPoint")
    protected long monthTotalPoint;

    @SerializedName("orderMaxPoint")
    protected long orderMaxPoint;

    @SerializedName("rakutenPoint")
    protected long rakutenPoint;

    @SerializedName("rcashPoint")
    protected long rcashPoint;

    /**
     * This key capitalises the C in secAbleRCashPoint while rcashPoint does not; JSON keys match
     * case-sensitively, so each annotation must stay exactly as written.
     */
    @SerializedName("secAbleRCashPoint")
    protected long secAbleRCashPoint;

    @SerializedName("secAbleRakutenPoint")
    protected long secAbleRakutenPoint;

    @SerializedName("secAbleSuperPoint")
    protected long secAbleSuperPoint;

    @SerializedName("securePoint")
    protected long securePoint;

    @SerializedName("superPoint")
    protected long superPoint;

    @SerializedName("termPoint")
    protected long termPoint;

    @SerializedName("unfixedStdPoint")
    protected long unfixedStdPoint;

    @SerializedName("uniqueId")
    protected long uniqueId;

    /**
     * The only int in this class, so a JSON value above Integer.MAX_VALUE fails to parse here even
     * though the long fields would accept it.
     */
    @SerializedName("usePointPriority")
    protected int usePointPriority;

}
