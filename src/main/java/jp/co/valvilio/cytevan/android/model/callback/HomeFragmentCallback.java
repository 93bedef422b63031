/*
 * Hooks through which home screen loaders report back. Some hand over parsed beans (campaign,
 * notification, point gadget), and many signal success or failure with a Boolean flag. Point
 * loaders pass numeric results, or a message id with their Boolean. Future and lifetime points
 * each have their own error hook, and onUnauthorized carries no data.
 */
package jp.co.valvilio.cytevan.android.model.callback;

import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.ToastBean;

/**
 * Home fragment event callback.
 */
public interface HomeFragmentCallback {
    void onCampaignLoaded(CampaignBigBean responseData);
    void onNotificationLoaded(NotificationApiBean responseData);
    void onPointGadgetLoaded(PointGadgetJsonBean responseData);
    void onServiceCardLoaded();
    void onCardsLoaded();
    void onFuturePointError();
    void onLifeTimePointsError();
    void onGameCardLoaded();
    void onUnauthorized();
    void onCampaignCardLoaded(Boolean loaded);
    void onHistoryLoaded(Boolean loaded);
    void onBooksRankingLoaded(Boolean loaded);
    void onRankingLoaded(Boolean loaded);
    void onTravelRankingLoaded(Boolean loaded);
    void onSbcLoaded(Boolean loaded);
    void showToast(ToastBean toast);
    void onSaleBannersLoaded(Boolean loaded);
    void onPointInfoLoaded(Boolean loaded, int errorMessageId);
    void onFuturePointLoaded(int futurePoint);
    void onLifeTimePointsLoaded(Long totalPoint);
}
