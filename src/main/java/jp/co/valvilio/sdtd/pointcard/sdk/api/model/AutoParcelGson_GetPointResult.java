/*
 * Holds an immutable point summary: five amounts (fixed, limited-time, future, cash and pending)
 * and a rank. It is filled by Gson from JSON keys of the same names, or read back from a Parcel.
 * writeToParcel and CREATOR must keep exactly the same field order, because a Parcel carries no
 * names. The Builder gathers values one at a time, and its copy constructor starts from an
 * existing result so that single values can be changed.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Value type of GetPointResult, read by Gson and passed in parcels.
 */
public final class AutoParcelGson_GetPointResult extends GetPointResult {

    /**
     * Reads the six ints in the order writeToParcel wrote them. A parcel holding 100, 20, 5, 0,
     * 30, 2 gives fixedPoints 100, limitedTimePoints 20, futurePoints 5, rakutenCash 0,
     * pendingPoints 30 and rank 2.
     */
    public static final Creator<AutoParcelGson_GetPointResult> CREATOR = new Creator<AutoParcelGson_GetPointResult>() {
        @Override
        public AutoParcelGson_GetPointResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetPointResult(in.readInt(), in.readInt(), in.readInt(),
                    in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public AutoParcelGson_GetPointResult[] newArray(int size) {
            return new AutoParcelGson_GetPointResult[size];
        }
    };

    /**
     * Each annotation ties a field to the JSON key of the same name, so renaming a field does not
     * change the key it is read from.
     */
    @SerializedName("fixedPoints") private final int fixedPoints;
    @SerializedName("limitedTimePoints") private final int limitedTimePoints;
    @SerializedName("futurePoints") private final int futurePoints;
    @SerializedName("rakutenCash") private final int rakutenCash;
    @SerializedName("pendingPoints") private final int pendingPoints;
    @SerializedName("rank") private final int rank;

    private AutoParcelGson_GetPointResult(int fixedPoints, int limitedTimePoints, int futurePoints,
                                          int rakutenCash, int pendingPoints, int rank) {
        this.fixedPoints = fixedPoints;
        this.limitedTimePoints = limitedTimePoints;
        this.futurePoints = futurePoints;
        this.rakutenCash = rakutenCash;
        this.pendingPoints = pendingPoints;
        this.rank = rank;
    }

    @Override public int getFixedPoints() { return fixedPoints; }
    @Override public int getLimitedTimePoints() { return limitedTimePoints; }
    @Override public int getFuturePoints() { return futurePoints; }
    @Override public int getRakutenCash() { return rakutenCash; }
    @Override public int getPendingPoints() { return pendingPoints; }
    @Override public int getRank() { return rank; }

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fixedPoints);
        dest.writeInt(limitedTimePoints);
        dest.writeInt(futurePoints);
        dest.writeInt(rakutenCash);
        dest.writeInt(pendingPoints);
        dest.writeInt(rank);
    }

    public static final class Builder extends GetPointResult.Builder {
        /**
         * Unset values stay 0, so building after only fixedPoints(50) gives 50 with the other four
         * amounts and the rank all 0.
         */
        private int fixedPoints;
        private int limitedTimePoints;
        private int futurePoints;
        private int rakutenCash;
        private int pendingPoints;
        private int rank;

        public Builder() {
        }

        /**
         * Copies through the getters, so any GetPointResult can serve as the starting point.
         */
        public Builder(GetPointResult source) {
            fixedPoints = source.getFixedPoints();
            limitedTimePoints = source.getLimitedTimePoints();
            futurePoints = source.getFuturePoints();
            rakutenCash = source.getRakutenCash();
            pendingPoints = source.getPendingPoints();
            rank = source.getRank();
        }

        /**
         * Each setter returns this for chaining. The return type is GetPointResult.Builder, so a
         * chain works through the parent type.
         */
        @Override public GetPointResult.Builder fixedPoints(int points) { fixedPoints = points; return this; }
        @Override public GetPointResult.Builder limitedTimePoints(int points) { limitedTimePoints = points; return this; }
        @Override public GetPointResult.Builder futurePoints(int points) { futurePoints = points; return this; }
        @Override public GetPointResult.Builder rakutenCash(int points) { rakutenCash = points; return this; }
        @Override public GetPointResult.Builder pendingPoints(int points) { pendingPoints = points; return this; }
        @Override public GetPointResult.Builder rank(int rankType) { rank = rankType; return this; }

        @Override
        public GetPointResult build() {
            // Every call creates a new instance from copied ints, so later setter calls on the
            // builder do not change results already built.
            return new AutoParcelGson_GetPointResult(fixedPoints, limitedTimePoints, futurePoints,
                    rakutenCash, pendingPoints, rank);
        }
    }
}
