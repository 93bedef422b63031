/*
 * Connects HomeFragmentModel to the home view. The constructor creates the model with this object
 * as its callback. The fragment starts work through the three load methods, and the model answers
 * through the HomeFragmentCallback overrides. Each override calls one matching view method with
 * its arguments unchanged. Keeps no state besides its references and checks nothing for null, so a
 * null Boolean or bean from the model reaches the view as is.
 */
package jp.co.valvilio.cytevan.android.model.presenter;

import android.content.Context;

import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.ToastBean;
import jp.co.valvilio.cytevan.android.model.callback.HomeFragmentCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.fragment.HomeFragmentModel;

public class HomeFragmentPresenterImp implements HomeFragmentCallback {
    private HomeFragmentPresenter mHomeFragmentPresenter;
    private HomeFragmentModel mHomeFragmentModel;
    /**
     * The context and app are kept only to build the model in the constructor.
     */
    private Context mContext;
    private RpcApp mApp;

    /**
     * Delegates to the model and returns nothing; any outcome has to arrive through the callback
     * overrides.
     */
    public void loadPointInfo() {
        mHomeFragmentModel.loadPointInfo();
    }

    public void loadToast() {
        mHomeFragmentModel.loadToast();
    }

    public void loadNotifications() {
        mHomeFragmentModel.loadNotifications();
    }

    public HomeFragmentPresenterImp(HomeFragmentPresenter presenter, Context context, RpcApp app) {

        this.mHomeFragmentPresenter = presenter;
        this.mContext = context;
        this.mApp = app;
        // Fields are assigned first because the model is built from them. The model gets this
        // object rather than the view, so every result passes through the forwarding methods
        // below.
        mHomeFragmentModel = new HomeFragmentModel(this, mContext, mApp);
    }

    /* Override from HomeFragmentCallback */

    @Override
    public void onGameCardLoaded() {
        mHomeFragmentPresenter.showGameCard();
    }

    @Override
    public void onSbcLoaded(Boolean b) {
        mHomeFragmentPresenter.showSbcCard(b);

    }

    @Override
    public void onUnauthorized() {
        // Maps the model's unauthorized signal to its own view error.
        mHomeFragmentPresenter.showUnauthorizedError();
    }

    @Override
    public void onTravelRankingLoaded(Boolean b) {
        mHomeFragmentPresenter.showTravelRanking(b);
    }

    @Override
    public void onCardsLoaded() {
        // All-cards-loaded is the only signal that hides the loading state.
        mHomeFragmentPresenter.hideLoading();
    }

    @Override
    public void onServiceCardLoaded() {
        mHomeFragmentPresenter.showServiceCard();
    }

    @Override
    public void onNotificationLoaded(NotificationApiBean bean) {
        mHomeFragmentPresenter.showNotification(bean);
    }

    @Override
    public void onHistoryLoaded(Boolean b) {
        mHomeFragmentPresenter.showHistoryCard(b);
    }

    @Override
    public void onPointGadgetLoaded(PointGadgetJsonBean bean) {
        mHomeFragmentPresenter.showPointGadget(bean);
    }

    @Override
    public void onLifeTimePointsLoaded(Long totalPoint) {
        mHomeFragmentPresenter.showLifeTimePoints(totalPoint);
    }

    @Override
    public void onFuturePointError() {
        mHomeFragmentPresenter.showFuturePointError();
    }

    @Override
    public void onCampaignCardLoaded(Boolean b) {
        mHomeFragmentPresenter.showCampaignCard(b);
    }

    /**
     * Same name on both sides; the ToastBean is passed through as given.
     */
    @Override
    public void showToast(ToastBean bean) {
        mHomeFragmentPresenter.showToast(bean);
    }

    @Override
    public void onLifeTimePointsError() {
        mHomeFragmentPresenter.showLifeTimePointsError();
    }

    @Override
    public void onRankingLoaded(Boolean b) {
        mHomeFragmentPresenter.showRankingCard(b);
    }

    @Override
    public void onBooksRankingLoaded(Boolean b) {
        mHomeFragmentPresenter.showBooksRanking(b);
    }

    @Override
    public void onFuturePointLoaded(int futurePoint) {
        mHomeFragmentPresenter.showFuturePoint(futurePoint);
    }

    @Override
    public void onPointInfoLoaded(Boolean loaded, int errorMessageId) {
        // Passes the flag and message id in one call, so the view receives errorMessageId even
        // when loaded is false.
        mHomeFragmentPresenter.showPointInfo(loaded, errorMessageId);
    }

    @Override
    public void onCampaignLoaded(CampaignBigBean bean) {
        mHomeFragmentPresenter.showCampaign(bean);
    }

    @Override
    public void onSaleBannersLoaded(Boolean loaded) {
        // The loaded flag is handed to showSaleBanners unchanged, including null.
        mHomeFragmentPresenter.showSaleBanners(loaded);
    }

}
