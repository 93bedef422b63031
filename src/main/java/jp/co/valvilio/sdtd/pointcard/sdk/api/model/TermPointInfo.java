package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Points that lapse at the end of a term: how many, and when the term ends.
 */
@AutoParcelGson
public abstract class TermPointInfo implements Parcelable {

    public abstract int getTermPoint();

    public abstract String getTermEnd();

    public static Builder builder() {
        return new AutoParcelGson_TermPointInfo.Builder();
    }

    @AutoParcelGson.Builder
    public abstract static class Builder {
        public abstract Builder termPoint(int termPoint);

        public abstract Builder termEnd(String termEnd);

        public abstract TermPointInfo build();
    }
}
