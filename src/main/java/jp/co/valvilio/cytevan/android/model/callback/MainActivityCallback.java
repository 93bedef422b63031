package jp.co.valvilio.cytevan.android.model.callback;

import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;

/**
 * Main activity event callback.
 */
public interface MainActivityCallback {
    void onDrawerMenuLoaded(DrawerMenuBean menu);
    void onDrawerIconsLoaded(DrawerIconBean icons);
    /**
     * hasUnclaimed is boxed and may be null; count is the badge text.
     */
    void onUnclaimedCountLoaded(Boolean hasUnclaimed, String count);
}
