package jp.co.valvilio.cytevan.android.model.presenter;

import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;

/**
 * View side contract for the main activity; MainActivityPresenterImp forwards drawer and dialog
 * results into it.
 */
public interface MainActivityPresenter {

    void showDialog(Boolean result, String res);

    void showDrawerIcon(DrawerIconBean bean);

    void setDrawerOpen(boolean b);

    void showDrawerMenu(DrawerMenuBean bean);

}
