package jp.co.valvilio.cytevan.android.model.callback;

import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;

/**
 * Main activity event callback.
 */
public interface MainActivityCallback {
    void onDrawerMenuSelected(DrawerMenuBean menu);
    void onDrawerIconSelected(DrawerIconBean menu);
    /**
     * isConfirmed is boxed and may be null; tag lets one handler tell several dialogs apart.
     */
    void onDialogResult(Boolean isConfirmed, String tag);
}
