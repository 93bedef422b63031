package jp.co.valvilio.api.slide.model.type;

/**
 * Language type
 */
public enum Language {
    /**
     * Two-letter language codes, returned by getLangCode.
     */
    ENGLISH("en"),
    JAPANESE("ja");

    String code;

    private Language(String code) {
        this.code = code;
    }

    /**
     * Get language code
     * 
     * @return The language code
     */
    public String getLangCode() {
        return this.code;
    }
}
