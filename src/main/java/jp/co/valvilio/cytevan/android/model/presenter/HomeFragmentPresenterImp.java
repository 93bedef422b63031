package jp.co.valvilio.cytevan.android.model.presenter;

import android.content.Context;

import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.ToastBean;
import jp.co.valvilio.cytevan.android.model.callback.HomeFragmentCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.fragment.HomeFragmentModel;

/**
 * Adapter between HomeFragmentModel and the view. The model calls back through
 * HomeFragmentCallback, and each callback forwards its argument unchanged to the one view method
 * its body calls. No callback adds checks or state of its own.
 */
public class HomeFragmentPresenterImp implements HomeFragmentCallback {
    private HomeFragmentPresenter mHomeFragmentPresenter;
    private HomeFragmentModel mHomeFragmentModel;
    private Context mContext;
    private RpcApp mApp;

    public void loadFeeds() {
        mHomeFragmentModel.loadPointInfo();
    }

    public void releaseResources() {
        mHomeFragmentModel.loadToast();
    }

    public void refresh() {
        mHomeFragmentModel.loadNotifications();
    }

    public HomeFragmentPresenterImp(HomeFragmentPresenter presenter, Context context, RpcApp app) {

        this.mHomeFragmentPresenter = presenter;
        this.mContext = context;
        this.mApp = app;
        // The model is created last so that it receives this object after the presenter, context
        // and app are assigned.
        mHomeFragmentModel = new HomeFragmentModel(this, mContext, mApp);
    }

    /* Override from HomeFragmentCallback */

    @Override
    public void onRetry() {
        mHomeFragmentPresenter.showProgress();
    }

    @Override
    public void setRefreshEnabled(Boolean b) {
        mHomeFragmentPresenter.setNetworkAvailable(b);

    }

    @Override
    public void onRefresh() {
        mHomeFragmentPresenter.showOffline();
    }

    @Override
    public void setProgressVisible(Boolean b) {
        mHomeFragmentPresenter.setVisibleState(b);
    }

    @Override
    public void onPageLoaded() {
        mHomeFragmentPresenter.onPageLoaded();
    }

    @Override
    public void onScrollTop() {
        mHomeFragmentPresenter.hideProgress();
    }

    @Override
    public void onNotificationLoaded(NotificationApiBean bean) {
        mHomeFragmentPresenter.showNotification(bean);
    }

    @Override
    public void setPullEnabled(Boolean b) {
        mHomeFragmentPresenter.setPaused(b);
    }

    @Override
    public void onPointGadgetLoaded(PointGadgetJsonBean bean) {
        mHomeFragmentPresenter.showPointGadget(bean);
    }

    @Override
    public void onTimestamp(Long timestamp) {
        mHomeFragmentPresenter.setPointBalance(timestamp);
    }

    @Override
    public void onEmptyState() {
        mHomeFragmentPresenter.showEmpty();
    }

    @Override
    public void setNetworkAvailable(Boolean b) {
        mHomeFragmentPresenter.setPushEnabled(b);
    }

    @Override
    public void showToast(ToastBean bean) {
        mHomeFragmentPresenter.showToast(bean);
    }

    @Override
    public void onFooterClick() {
        mHomeFragmentPresenter.showRetry();
    }

    @Override
    public void setFooterVisible(Boolean b) {
        mHomeFragmentPresenter.setEnabled(b);
    }

    @Override
    public void setHeaderVisible(Boolean b) {
        mHomeFragmentPresenter.setRegistered(b);
    }

    @Override
    public void onTabSelected(int i) {
        mHomeFragmentPresenter.showErrorCode(i);
    }

    @Override
    public void onPointUpdated(Boolean refresh, int pointTotal) {
        mHomeFragmentPresenter.setBadgeCount(refresh, pointTotal);
    }

    @Override
    public void onCampaignLoaded(CampaignBigBean bean) {
        mHomeFragmentPresenter.showCampaign(bean);
    }

    @Override
    public void onLoginState(Boolean isLogin) {
        mHomeFragmentPresenter.setRefreshing(isLogin);
    }

}
