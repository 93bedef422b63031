/*
 * Bridges a BaseActivityModel to the view contract. The constructor builds the model with this
 * object as its callback. The two public actions delegate to the model. Each callback override is
 * passed unchanged to BaseActivityPresenter, and onLoggedOut becomes closeScreen.
 */
package jp.co.valvilio.cytevan.android.model.presenter;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import jp.co.valvilio.cytevan.android.model.callback.BaseActivityCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.BaseActivityModel;

public class BaseActivityPresenterImp implements BaseActivityCallback {

    private BaseActivityPresenter mBaseActivityPresenter;
    private BaseActivityModel mBaseActivityModel;
    private FragmentActivity mActivity;
    private Context mContext;
    private RpcApp mApp;

    /**
     * Delegates to the model and returns nothing; the model was given this object as its callback.
     */
    public void checkPingAccess() {
        mBaseActivityModel.checkPingAccess();
    }

    public void logout() {
        mBaseActivityModel.logout();

    }

    public BaseActivityPresenterImp(BaseActivityPresenter presenter, Context context, FragmentActivity activity,
            RpcApp app) {
        this.mBaseActivityPresenter = presenter;
        this.mContext = context;
        this.mActivity = activity;
        this.mApp = app;
        // Must stay after the assignments above, because the model is built from the context,
        // activity and app fields and would otherwise receive nulls.
        mBaseActivityModel = new BaseActivityModel(this, mContext, mActivity, mApp);
    }

    /* Override from BaseActivityCallback */
    @Override
    public void onLoggedOut() {
        mBaseActivityPresenter.closeScreen();
    }

    @Override
    public void showError(String errorMsg) {
        mBaseActivityPresenter.showError(errorMsg);

    }

    @Override
    public void showDialog(String msg) {
        mBaseActivityPresenter.showDialog(msg);
    }

    @Override
    public void showMessage(String msg) {
        mBaseActivityPresenter.showMessage(msg);
    }
}
