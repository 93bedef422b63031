package jp.co.valvilio.sdtd.pointcard.sdk.api.model;

/**
 * Answer of the banner list JSON (RPCManager.fetchBannerInfo). Nothing in the build reads its
 * contents yet; the banner screen that does stays out of the build.
 */
public class BannerListResponse {
}
