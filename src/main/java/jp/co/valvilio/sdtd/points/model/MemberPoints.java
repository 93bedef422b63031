/*
 * Abstract, Parcelable set of point amounts held as BigDecimal, with concrete storage from
 * builder(). One factory converts an account result and fixes cash at zero. The other converts the
 * int fields of a point result. getTotalPoints sums the stored amounts.
 */
package jp.co.valvilio.sdtd.points.model;

import android.os.Parcelable;

import java.math.BigDecimal;

import jp.co.valvilio.api.rae.globalpoint.model.GetAccountResult;
import jp.co.valvilio.api.rae.memberinformation.model.GetPointResult;

public abstract class MemberPoints implements Parcelable {

    /**
     * Creates a POJO POINTS object from RAE Global SDK response
     *
     * @param response the response from RAE
     * @return the new POINTS object
     * @deprecated Use {@link #createFromPointResult(GetPointResult)} instead
     */
    @Deprecated
    public static MemberPoints createFromAccountResult(GetAccountResult response) {
        // Amounts pass through as they are, so a null from the account result fails at build time.
        // This result carries no cash, so cash is set to zero.
        BigDecimal accountPoints = response.getAccountPoints();
        BigDecimal limitedTimePoints = response.getLimitedTimePoints();
        BigDecimal pendingPoints = response.getPendingPoints();

        return builder()
                .setFixedPoints(accountPoints)
                .setPendingPoints(pendingPoints)
                .setLimitedTimePoints(limitedTimePoints)
                .setCash(BigDecimal.ZERO)
                .build();
    }

    public static MemberPoints createFromPointResult(GetPointResult response) {
        // Each int becomes a BigDecimal through its decimal string, giving scale 0. For example,
        // 150 becomes 150 rather than 150.0, which keeps equals consistent between instances built
        // this way.
        return builder()
                .setFixedPoints(new BigDecimal(Integer.toString(response.getFixedPoints())))
                .setPendingPoints(new BigDecimal(Integer.toString(response.getPendingPoints())))
                .setLimitedTimePoints(new BigDecimal(Integer.toString(response.getLimitedTimePoints())))
                .setCash(new BigDecimal(Integer.toString(response.getCash())))
                .build();
    }

    public abstract BigDecimal getFixedPoints();
    public abstract BigDecimal getPendingPoints();
    public abstract BigDecimal getLimitedTimePoints();
    public abstract BigDecimal getCash();


    /**
     * Sums the fixed, limited-time and cash amounts and leaves pending points out. Example: fixed
     * 100, pending 30, limited 20 and cash 5 give 125. The result takes the largest scale among
     * the three operands.
     */
    public BigDecimal getTotalPoints() {
        return getFixedPoints()
                .add(getLimitedTimePoints())
                .add(getCash());
    }

    public static Builder builder() {
        return new AutoParcel_MemberPoints.Builder();
    }

    public static abstract class Builder {
        public abstract Builder setFixedPoints(BigDecimal points);
        public abstract Builder setPendingPoints(BigDecimal points);
        public abstract Builder setLimitedTimePoints(BigDecimal points);
        public abstract Builder setCash(BigDecimal cash);

        public abstract MemberPoints build();
    }
}
