/*
 * Shows the settings list and reacts to its rows and checkboxes. onActivityCreated fills the list
 * from one of two string arrays depending on whether the login fingerprint service is enabled.
 * onListItemClick maps row ids to screens through a click listener taken from the activity.
 * Toggling push locks the drawer button, back key, list clicks and checkboxes, shows a progress
 * dialog that cannot be dismissed, and starts a PushManager request kept in runningFuture; each
 * outcome ends in showPushSettingDialog, which first calls hideProgress to undo the lock. The two
 * theme checkboxes clear each other and report the resulting theme to the activity's listener.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.push.PushManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Future;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.fcm.FcmUtility;
import jp.co.valvilio.cytevan.android.model.presenter.MainActivityPresenter;
import jp.co.valvilio.cytevan.android.model.reward.RewardActionManager;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.FingerPrintUtility;
import jp.co.valvilio.cytevan.android.model.util.RATHelper;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.SettingListAdapter;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcPushSettingChangedDialog;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;
import jp.co.valvilio.sdtd.user.LoginManager;

/**
 * Setting Page
 */
public class RpcSettingFragment extends ListFragment implements CompoundButton.OnCheckedChangeListener, ApiRequestCallback {

    public static final String TAG = RpcSettingFragment.class.getSimpleName();

    /**
     * Request tags read by onResponse and onError to tell a registration result from an
     * unregistration result; any other tag is ignored.
     */
    private static final int TAG_PUSH_REGIST_REQUEST = 0;
    private static final int TAG_PUSH_UNREGIST_REQUEST = 1;
    private RpcApp mApp = null;
    private RpcMainActivity mActivity = null;
    private RpcThemeSwitcher.AppThemeChangeListener mAppThemeChangeListener = null;
    private FragmentClickListener mFragmentClickListener = null;
    private MainActivityPresenter mMainActivityPresenter = null;
    /**
     * Non-null only from showLoadingDialog until the next hideProgress that finds it showing.
     */
    private ProgressDialog progressDialog = null;
    /**
     * The push registration or unregistration in flight; replaced on each toggle and cancelled on
     * detach.
     */
    private Future runningFuture;

    public static RpcSettingFragment newInstance() {
        return new RpcSettingFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_setting_fragment, container, false);
    }

    @Override
    public void onError(int tag, VolleyError error) {
        // Failures reuse the same result dialog as the PushManager callbacks, with an "_error"
        // status.
        switch (tag) {
            case TAG_PUSH_REGIST_REQUEST:
                showPushSettingDialog("on_error");
                break;
            case TAG_PUSH_UNREGIST_REQUEST:
                showPushSettingDialog("off_error");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(int tag, Object json) {
        switch (tag) {
            case TAG_PUSH_REGIST_REQUEST:
                // Only a successful registration logs a reward action; unregistration just records
                // the setting and shows the dialog.
                AdobeAnalyticsManager.trackPushSetting(mActivity.getApplicationContext(), true);
                showPushSettingDialog("on");
                RewardActionManager.getInstance().logAction("push_on");
                break;
            case TAG_PUSH_UNREGIST_REQUEST:
                AdobeAnalyticsManager.trackPushSetting(mActivity.getApplicationContext(), false);
                showPushSettingDialog("off");
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (RpcMainActivity) getActivity();

        // set sub title
        mActivity.setSubTitle(getString(R.string.title_setting));

        // This listener is dropped and fetched again by setControlsEnabled around each push
        // request.
        mFragmentClickListener = mActivity.getFragmentClickListener();
        mAppThemeChangeListener = mActivity.getThemeChangeListener();
        mMainActivityPresenter = mActivity.getPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        super.onListItemClick(listView, v, position, id);

        // Falls back to 1 when the activity is absent; the count is passed on only to the opinion
        // web view.
        int backstackEntryCount = 1;
        if (mActivity != null) {
            backstackEntryCount = mActivity.getSupportFragmentManager().getBackStackEntryCount();
        }

        // Null while a push request is pending, so row taps are ignored until hideProgress
        // restores it.
        if (mFragmentClickListener != null) {
            int item = (int) id;
            // Judge authentication by device
            if (getView().findViewById(R.id.setting_fingerprint_verification_checkbox) == null) {
                // Without the fingerprint row every later id is one lower, so adding one lets the
                // same case numbers serve both lists; for example id 2 in that list becomes 3 and
                // opens the help list.
                item++;
            }

            // Ids not listed fall to default and open nothing.
            switch (item) {
                case 3:
                    mFragmentClickListener.openFragment(ClickItemId.ID_SETTING_HELPLIST);
                    break;
                case 4: // opinion page
                    Bundle bundle = new Bundle();
                    bundle.putString("url", getString(R.string.link_url_anyopinion));
                    mFragmentClickListener.openFragmentWithArgs(ClickItemId.ID_OTHER_WEBVIEW, bundle, backstackEntryCount);
                    break;
                case 6:
                    mFragmentClickListener.openFragment(ClickItemId.ID_SETTING_APPINFO);
                    break;
                case 7:
                    mFragmentClickListener.openFragment(ClickItemId.ID_SETTING_COPYRIGHT);
                    break;
                case 8:
                    mFragmentClickListener.openFragment(ClickItemId.ID_SETTING_TERM_CONDITION);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mApp = (RpcApp) mActivity.getApplication();

        // Judge authentication by device
        ArrayList<String> settingList;
        // The array is chosen only when this runs, so the list keeps its rows until the view is
        // created again.
        if (LoginManager.getInstance().getFingerprintService().isEnabled()) {
            settingList = new ArrayList<String>(Arrays.asList(mActivity.getResources()
                    .getStringArray(R.array.setting_items_fingerprint_valid)));
        } else {
            settingList = new ArrayList<String>(Arrays.asList(mActivity.getResources()
                    .getStringArray(R.array.setting_items_fingerprint_invalid)));
        }

        // Finally, set adapter.
        setListAdapter(new SettingListAdapter(mActivity, settingList, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // cancel returns true only for a request not yet completed, and then hideProgress closes
        // the dialog here; a finished request already closed it through showPushSettingDialog.
        if (this.runningFuture != null) {
            if (this.runningFuture.cancel(true)) {
                hideProgress();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rows are told apart by checkbox id; any other button is ignored.
        if (buttonView.getId() == R.id.setting_push_checkbox) {

            // control for setting view
            setControlsEnabled(false);

            // show loading dialog
            showLoadingDialog();

            if (isChecked) {
                // push registration
                if (this.runningFuture != null) {
                    this.runningFuture.cancel(true);
                }

                this.runningFuture = PushManager.getInstance().register(AppConfig.INSTANCE.getToken(),
                        null,
                        new PushManager.PushRegistrationListener() {
                            @Override
                            public void onPushRegistration(String s) {
                                // The received id is stored statically and persisted before push
                                // is flagged as enabled.
                                RpcApp.deviceId = s;
                                FcmUtility.saveDeviceId(mActivity.getApplicationContext());
                                RpcApp.getInstance().setPushEnabled(true);
                                showPushSettingDialog("on");
                            }
                        }
                        ,
                        new PushManager.PushErrorListener() {
                            @Override
                            public void onPushError(Exception e) {
                                showPushSettingDialog("on_error");
                                // A failed registration clears the stored device id.
                                RpcApp.deviceId = null;
                            }
                        });
            } else {
                // push un-registration
                if (this.runningFuture != null) {
                    this.runningFuture.cancel(true);
                }

                this.runningFuture = PushManager.getInstance().unregister(AppConfig.INSTANCE.getToken(),
                        new PushManager.PushUnregistrationListener() {
                            @Override
                            public void onPushUnregistration() {
                                RpcApp.getInstance().setPushEnabled(false);
                                // The push flag and stored id are cleared only after
                                // unregistration succeeds; on error both are left as they were.
                                FcmUtility.clearDeviceId(mActivity.getApplicationContext());
                                showPushSettingDialog("off");
                            }
                        }
                        ,
                        new PushManager.PushErrorListener() {
                            @Override
                            public void onPushError(Exception e) {
                                showPushSettingDialog("off_error");
                            }
                        });
            }
        } else if (buttonView.getId() == R.id.setting_fingerprint_verification_checkbox) {
            // Takes effect at once, with no request and no locking of controls.
            FingerPrintUtility.getInstance().setFingerPrintEnabled(isChecked);
        } else if (buttonView.getId() == R.id.setting_theme_panda_checkbox) {

            if (isChecked) {
                // track
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SETTING, getString(R.string.setting_theme_panda_On));
                RakutenAnalyticsTracker.trackClick(RATHelper.buildButtonClickParams(getString(R.string.setting_theme_panda_On)));

                // set
                RpcThemeSwitcher.setAppTheme(RpcThemeSwitcher.AppTheme.Panda);

                // unchecked
                CheckBox simpleCheckBox = (CheckBox) getView().findViewById(R.id.setting_theme_simple_checkbox);
                // Clearing the other theme box keeps the two theme boxes from both being checked.
                simpleCheckBox.setChecked(false);
            } else {
                // track
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SETTING, getString(R.string.setting_theme_panda_Off));
                RakutenAnalyticsTracker.trackClick(RATHelper.buildButtonClickParams(getString(R.string.setting_theme_panda_Off)));

                CheckBox simpleCheckBox = (CheckBox) getView().findViewById(R.id.setting_theme_simple_checkbox);
                // A cleared box sets Default only if the other box is also clear. Example:
                // checking simple sets Monotone and clears panda; if that clear reaches the panda
                // branch, simple is still checked, so Monotone stays.
                if (!simpleCheckBox.isChecked()) {
                    // set
                    RpcThemeSwitcher.setAppTheme(RpcThemeSwitcher.AppTheme.Default);
                }
            }

            // post changed
            if (mAppThemeChangeListener != null) {
                // The listener gets the current theme after every change to either box, even when
                // the theme itself did not change.
                mAppThemeChangeListener.onThemeChanged(RpcThemeSwitcher.getAppTheme());
            }
        } else if (buttonView.getId() == R.id.setting_theme_simple_checkbox) {

            if (isChecked) {
                // track
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SETTING, getString(R.string.setting_theme_simple_On));
                RakutenAnalyticsTracker.trackClick(RATHelper.buildButtonClickParams(getString(R.string.setting_theme_simple_On)));

                // set
                RpcThemeSwitcher.setAppTheme(RpcThemeSwitcher.AppTheme.Monotone);

                // unchecked
                CheckBox pandaCheckBox = (CheckBox) getView().findViewById(R.id.setting_theme_panda_checkbox);
                pandaCheckBox.setChecked(false);
            } else {
                // track
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_SETTING, getString(R.string.setting_theme_simple_Off));
                RakutenAnalyticsTracker.trackClick(RATHelper.buildButtonClickParams(getString(R.string.setting_theme_simple_Off)));

                CheckBox pandaCheckBox = (CheckBox) getView().findViewById(R.id.setting_theme_panda_checkbox);
                if (!pandaCheckBox.isChecked()) {
                    // set
                    RpcThemeSwitcher.setAppTheme(RpcThemeSwitcher.AppTheme.Default);
                }
            }

            // post changed
            if (mAppThemeChangeListener != null) {
                mAppThemeChangeListener.onThemeChanged(RpcThemeSwitcher.getAppTheme());
            }
        }
    }

    /**
     * Locks or unlocks the drawer button, back key, list-row clicks and checkboxes together, so
     * all of them follow the same push request.
     */
    private void setControlsEnabled(boolean isEnabled) {
        mMainActivityPresenter.setDrawerButtonEnabled(isEnabled);
        setBackKeyEnabled(isEnabled);

        if (isEnabled) {
            mFragmentClickListener = mActivity.getFragmentClickListener();
        } else {
            // Nulling the listener is what blocks onListItemClick; re-enabling fetches it from the
            // activity again.
            mFragmentClickListener = null;
        }

        if(getView() != null) {
            // Copied to a final local so the anonymous Runnable can capture it.
            final boolean mEnable = isEnabled;
            // Posted through runOnUiThread so the checkbox changes run on the main thread,
            // whichever thread calls this.
            mActivity.runOnUiThread(new Runnable() {
                private void updateCheckBoxes() {

                    // change checkbox view state
                    if (getView().findViewById(R.id.setting_fingerprint_verification_checkbox) != null) {
                        getView().findViewById(R.id.setting_fingerprint_verification_checkbox).setEnabled(mEnable);
                    }
                    getView().findViewById(R.id.setting_push_checkbox).setEnabled(mEnable);
                    getView().findViewById(R.id.setting_theme_panda_checkbox).setEnabled(mEnable);
                    getView().findViewById(R.id.setting_theme_simple_checkbox).setEnabled(mEnable);
                }

                @Override
                @ReplaceMethod
                public void run() {
                    int trackerId = Tracker.a(this, "run");
                    try {
                        updateCheckBoxes();
                    } finally {
                        Tracker.a(trackerId);
                    }
                }
            });
        }

    }

    private void hideProgress() {

        // Controls come back before the dialog is closed, and nulling the field means repeated
        // calls dismiss it at most once.
        setControlsEnabled(true);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showPushSettingDialog(String status) {

        // Closing the progress first means controls are restored even if the result dialog cannot
        // be shown.
        hideProgress();

        // get fragment manager
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();

        // create bundle for args
        Bundle args = new Bundle();
        // The status passed here is one of on, off, on_error or off_error.
        args.putString("on_off", status);

        // create the dialog
        RpcPushSettingChangedDialog pushSettingChangedDialog = new RpcPushSettingChangedDialog();
        pushSettingChangedDialog.setArguments(args);

        // add dialog
        ft.add(pushSettingChangedDialog, null);
        try {
            // commit throws IllegalStateException when called after the activity has saved its
            // state; the exception is swallowed, so that result dialog is skipped.
            ft.commit();
        } catch (IllegalStateException e) {
            // the dialog is not shown when the transaction cannot be committed
        }
    }

    private void setBackKeyEnabled(boolean enabled) {
        if (getView() != null) {
            // Focusable in touch mode and focused so the view receives hardware key events for the
            // listener below.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();

            if (enabled) {
                getView().setOnKeyListener(null);
            } else {
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the BACK key-down is consumed; other keys, and the BACK key-up, are
                        // passed on.
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            // back key blocked
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(getString(R.string.loading));
        // Neither outside taps nor the back key dismiss it, so only hideProgress closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
