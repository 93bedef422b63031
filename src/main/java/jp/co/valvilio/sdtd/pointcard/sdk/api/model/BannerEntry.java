/*
 * Abstract Parcelable model of one banner, holding image, link, start time and end time strings;
 * builder() returns an AutoParcelGson_BannerEntry.Builder, through which instances are made.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class BannerEntry implements Parcelable {

    public abstract String getEndTime();

    public abstract String getLink();

    public abstract String getStartTime();

    public abstract String getImage();

    public static Builder builder() {
        return new AutoParcelGson_BannerEntry.Builder();
    }

    @AutoParcelGson.Builder
    public abstract static class Builder {
        public abstract Builder endTime(String value);

        public abstract Builder link(String value);

        public abstract Builder startTime(String value);

        public abstract Builder image(String value);

        public abstract BannerEntry build();

    }
}
