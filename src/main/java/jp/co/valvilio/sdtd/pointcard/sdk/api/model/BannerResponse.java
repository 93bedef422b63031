/*
 * Abstract Parcelable response pairing string-keyed banner entries with a map from string keys to
 * string lists; instances are made through the AutoParcelGson_BannerResponse.Builder that
 * builder() returns.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;
import java.util.Map;

@AutoParcelGson
public abstract class BannerResponse implements Parcelable {
    public abstract Map<String, BannerEntry> getBanners();


    public abstract Map<String, List<String>> getPartners();


    public static Builder builder() {
        return new AutoParcelGson_BannerResponse.Builder();
    }

    @AutoParcelGson.Builder
    public abstract static class Builder {
        public abstract Builder banners(Map<String, BannerEntry> value);

        public abstract Builder partners(Map<String, List<String>> partner);

        public abstract BannerResponse build();
    }
}
