package jp.co.valvilio.api.slide.model.type;

import jp.co.valvilio.api.slide.SlideConfig;

/**
 * Type of ads category
 */
public enum AdCategory {

    /** Daily ads */
    DAILY(SlideConfig.SlideUrl.URL_AD_DAILY),

    /** User favorite ads */
    FAVORITE(SlideConfig.SlideUrl.URL_AD_FAVORITE),

    /** Lock screen ads */
    LOCKSCREEN(SlideConfig.SlideUrl.URL_AD_LOCKSCREEN),

    /** Not earned ads */
    NOTEARNED(SlideConfig.SlideUrl.URL_AD_NOTEARNED),

    /** Engaged ads category */
    ENGAGED(SlideConfig.SlideUrl.URL_AD_ENGAGED),

    /** Popular ads category */
    POPULAR(SlideConfig.SlideUrl.URL_AD_POPULAR),

    /** Recommend ads category */
    RECOMMENDED(SlideConfig.SlideUrl.URL_AD_RECOMMENDED);

    SlideConfig.SlideUrl url;

    /**
     * Each category carries its own endpoint, so the request URL follows from the category alone.
     * A new constant needs its own SlideUrl entry.
     */
    private AdCategory(SlideConfig.SlideUrl url) {
        this.url = url;
    }

    public SlideConfig.SlideUrl getUrl() {
        return url;
    }
}
