/*
 * Connects MainActivityModel to the main activity view. The constructor builds the model with the
 * activity, this object as callback, the context and the app. The two load methods delegate to the
 * model. The model's drawer and unclaimed-count callbacks are forwarded unchanged to
 * MainActivityPresenter.
 */
package jp.co.valvilio.cytevan.android.model.presenter;

import android.app.Activity;
import android.content.Context;

import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;
import jp.co.valvilio.cytevan.android.model.callback.MainActivityCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.MainActivityModel;

public class MainActivityPresenterImp implements MainActivityCallback {
    private Activity mActivity;
    private MainActivityModel mMainActivityModel;
    private MainActivityPresenter mMainActivityPresenter;
    private Context mContext;
    private RpcApp mApp;

    /**
     * Badges are loaded through the model's showUnclaimedCount; showRewardBadge in the view is
     * reached only from onUnclaimedCountLoaded.
     */
    public void loadMenuBadges() {
        mMainActivityModel.showUnclaimedCount();
    }

    public void loadDrawerData() {
        mMainActivityModel.loadDrawerContents();
    }

    public MainActivityPresenterImp(Activity activity, MainActivityPresenter presenter, Context context,
            RpcApp app) {

        this.mActivity = activity;
        this.mMainActivityPresenter = presenter;
        this.mContext = context;
        this.mApp = app;

        mMainActivityModel = new MainActivityModel(mActivity, this, mContext, mApp);
    }

    @Override
    public void onDrawerIconsLoaded(DrawerIconBean bean) {
        mMainActivityPresenter.showDrawerIcon(bean);
    }

    @Override
    public void onDrawerMenuLoaded(DrawerMenuBean bean) {
        mMainActivityPresenter.showDrawerMenu(bean);
    }

    @Override
    public void onUnclaimedCountLoaded(Boolean hasUnclaimed, String count) {
        // hasUnclaimed and count are forwarded as given, with no null or empty check.
        mMainActivityPresenter.showRewardBadge(hasUnclaimed, count);
    }
}
