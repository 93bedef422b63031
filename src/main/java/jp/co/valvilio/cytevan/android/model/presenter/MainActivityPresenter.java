package jp.co.valvilio.cytevan.android.model.presenter;

import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;

/**
 * View side contract for the main activity; MainActivityPresenterImp forwards drawer and badge
 * results into it.
 */
public interface MainActivityPresenter {

    void showRewardBadge(Boolean isShown, String count);

    void showDrawerIcon(DrawerIconBean bean);

    void setDrawerButtonEnabled(boolean isEnabled);

    void showDrawerMenu(DrawerMenuBean bean);

}
