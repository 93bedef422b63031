/*
 * Declares the calls through which the home fragment view receives point totals, campaign,
 * notification and toast data, card visibility flags and error states.
 */
package jp.co.valvilio.cytevan.android.model.presenter;

import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.ToastBean;

/**
 * View side contract for the home fragment, driven by HomeFragmentPresenterImp. Most flags are
 * boxed Boolean and may carry null; setSwipeRefreshEnabled alone takes a primitive boolean.
 */
public interface HomeFragmentPresenter {
    void showFuturePoint(int futurePoint);

    /**
     * Receives loaded and errorMessageId together and unchanged from the model's
     * onPointInfoLoaded.
     */
    void showPointInfo(Boolean loaded, int errorMessageId);

    void showSaleBanners(Boolean b);

    /**
     * totalPoint is boxed and arrives here without a null check.
     */
    void showLifeTimePoints(Long totalPoint);

    void showCampaign(CampaignBigBean bean);

    void showNotification(NotificationApiBean bean);

    void showPointGadget(PointGadgetJsonBean bean);

    void showToast(ToastBean toastBean);

    void showLifeTimePointsError();

    void showCampaignCard(Boolean b);

    void showSbcCard(Boolean b);

    void showFuturePointError();

    void showGameCard();

    void showBooksRanking(Boolean b);

    void showRankingCard(Boolean b);

    void showServiceCard();

    /**
     * Called when the model reports onCardsLoaded; no other path in the presenter hides loading.
     */
    void hideLoading();

    void showHistoryCard(Boolean b);

    void showTravelRanking(Boolean b);

    /**
     * Reached from the model's onUnauthorized callback.
     */
    void showUnauthorizedError();

    void setSwipeRefreshEnabled(boolean enabled);
}
