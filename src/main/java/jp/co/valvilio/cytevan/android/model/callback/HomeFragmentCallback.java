package jp.co.valvilio.cytevan.android.model.callback;

import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.ToastBean;

/**
 * Home fragment event callback.
 */
public interface HomeFragmentCallback {
    /**
     * One loaded hook per response bean type, each receiving the parsed data.
     */
    void onCampaignLoaded(CampaignBigBean responseData);
    void onNotificationLoaded(NotificationApiBean responseData);
    void onPointGadgetLoaded(PointGadgetJsonBean responseData);
    void onScrollTop();
    void onPageLoaded();
    void onEmptyState();
    void onFooterClick();
    void onRetry();
    void onRefresh();
    /**
     * The Boolean and Long parameters in this interface are boxed and may be null, so unboxing
     * them without a check can throw NullPointerException.
     */
    void setNetworkAvailable(Boolean isAvailable);
    void setPullEnabled(Boolean enabled);
    void setHeaderVisible(Boolean isVisible);
    void setFooterVisible(Boolean isVisible);
    void setProgressVisible(Boolean isVisible);
    void setRefreshEnabled(Boolean enabled);
    void showToast(ToastBean toast);
    void onLoginState(Boolean isLogin);
    void onPointUpdated(Boolean isAvailable, int point);
    void onTabSelected(int position);
    void onTimestamp(Long timestamp);
}
