package jp.co.valvilio.api.linkshare;

/**
 * Configuration for Linkshare URLs
 */
public class LinkshareConfig {
    /**
     * Endpoint for the article timeline, served over plain HTTP.
     */
    public static final String URL_LINKSHAREARTICLE = "http://feed.example/timeline.json";
}
