package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;

/**
 * The cash snackbar's action: it is not shown again on this device.
 */
class CashSnackbarAction implements Runnable {

    private final Context mContext;

    CashSnackbarAction(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        RPCPreferenceUtils.setShowRakutenCashSnackBar(mContext, false);
    }
}
