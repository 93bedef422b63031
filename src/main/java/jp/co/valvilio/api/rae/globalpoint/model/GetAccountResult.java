/*
 * Holds the member's point balances, which Gson reads from stdPoint, pendingStdPoint and termPoint
 * into BigDecimal so decimal values stay exact. A key missing from the answer leaves its getter
 * returning null.
 */
package jp.co.valvilio.api.rae.globalpoint.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The member's global point account: standard, pending and limited-time points.
 */
public class GetAccountResult {

    @SerializedName("stdPoint")
    private BigDecimal accountPoints;

    @SerializedName("pendingStdPoint")
    private BigDecimal pendingPoints;

    @SerializedName("termPoint")
    private BigDecimal limitedTimePoints;

    public BigDecimal getAccountPoints() {
        return accountPoints;
    }

    public BigDecimal getPendingPoints() {
        return pendingPoints;
    }

    public BigDecimal getLimitedTimePoints() {
        return limitedTimePoints;
    }
}
