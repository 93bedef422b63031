package jp.co.valvilio.reward.rewardsdk.api.listener;

/** Told when one of the SDK's web pages (the portal, the sign-in page) cannot be shown. */
public interface RakutenRewardWebErrorListener {
    void onWebViewError(String page);
}
