package jp.co.valvilio.cytevan.android.model.presenter;

import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.ToastBean;

/**
 * View side contract for the home fragment, driven by HomeFragmentPresenterImp. Most flags are
 * boxed Boolean and may carry null; setEmptyState alone takes a primitive boolean.
 */
public interface HomeFragmentPresenter {
    void showErrorCode(int errorCode);

    void setBadgeCount(Boolean b, int pointTotal);

    void setRefreshing(Boolean b);

    void setPointBalance(Long timestamp);

    void showCampaign(CampaignBigBean bean);

    void showNotification(NotificationApiBean bean);

    void showPointGadget(PointGadgetJsonBean bean);

    void showToast(ToastBean toastBean);

    void showRetry();

    void setPushEnabled(Boolean b);

    void setNetworkAvailable(Boolean b);

    void showEmpty();

    void showProgress();

    void setRegistered(Boolean b);

    void setEnabled(Boolean b);

    void hideProgress();

    void onPageLoaded();

    void setPaused(Boolean b);

    void setVisibleState(Boolean b);

    void showOffline();

    void setEmptyState(boolean b);
}
