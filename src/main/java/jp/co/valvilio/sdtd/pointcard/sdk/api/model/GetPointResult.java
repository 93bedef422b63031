/*
 * Abstract Parcelable snapshot of a member's point balances and rank, made through a Builder.
 * builder() starts a new one, while edit() seeds a builder from an existing instance. The derived
 * totals add fixed, limited-time and cash amounts only.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import android.os.Parcelable;

import androidx.annotation.IntDef;

import auto.parcelgson.AutoParcelGson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoParcelGson
public abstract class GetPointResult implements Parcelable {

    /**
     * Ranks run upward from 0 to 5; RankType lists exactly these values but is checked only at
     * source level, so any int passes at run time.
     */
    public static final int RANK_NONE = 0;
    public static final int RANK_REGULAR = 1;
    public static final int RANK_SILVER = 2;
    public static final int RANK_GOLD = 3;
    public static final int RANK_PLATINUM = 4;
    public static final int RANK_DIAMOND = 5;

    public abstract int getFixedPoints();

    public abstract int getLimitedTimePoints();

    public abstract int getFuturePoints();

    public abstract int getRakutenCash();

    @Deprecated
    public abstract int getPendingPoints();

    @RankType
    public abstract int getRank();

    /**
     * Current total points that can be used by the member. It includes fixed points, limited time
     * points, and Rakuten Cash.
     *
     * @return usable points total
     */
    public int getTotalPoints() {
        // Example: fixed 100, limited 20, cash 5 and future 50 give 125, because future and
        // pending points are left out; the int sum wraps if it exceeds Integer.MAX_VALUE.
        return getFixedPoints() + getLimitedTimePoints() + getRakutenCash();
    }


    /**
     * @deprecated Use {@link #getTotalPoints()}
     */
    @Deprecated
    public int getUseablePoints() {
        // Computes the same sum as getTotalPoints on its own rather than calling it.
        return getFixedPoints() + getLimitedTimePoints() + getRakutenCash();
    }

    public static Builder builder() {
        // Pending points are preset to 0, so a caller need not set the deprecated property before
        // build.
        return new AutoParcelGson_GetPointResult.Builder().pendingPoints(0);
    }

    public Builder edit() {
        // Passes this instance to the builder's constructor, so every property starts from the
        // current values.
        return new AutoParcelGson_GetPointResult.Builder(this);
    }

    @AutoParcelGson.Builder
    public abstract static class Builder {

        public abstract Builder fixedPoints(int points);

        public abstract Builder limitedTimePoints(int points);

        public abstract Builder futurePoints(int points);

        public abstract Builder rakutenCash(int points);

        @Deprecated
        public abstract Builder pendingPoints(int points);

        public abstract Builder rank(@RankType int rankType);

        public abstract GetPointResult build();
    }

    /**
     * SOURCE retention means the annotation is discarded after compiling and adds no run-time
     * check.
     */
    @IntDef({RANK_NONE,RANK_REGULAR,RANK_SILVER, RANK_GOLD, RANK_PLATINUM, RANK_DIAMOND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RankType {
    }
}
