/*
 * Runs a three-page SMS authentication flow: phone number entry, PIN entry and a completed page,
 * held in a pager with matching tabs. The page fragments report taps through listener interfaces
 * that this activity implements, and each of those calls is forwarded to the presenter. The
 * presenter calls back into the ISmsAuthContract.View methods here to switch pages, show error
 * dialogs, show a loading spinner or end the activity. The audit-locked state hides the pager and
 * tabs and shows a fragment in a separate container, and showMainContent brings the pager back.
 * The activity ends through completeAndFinish with RESULT_OK and a local broadcast, or through
 * closeView with RESULT_CANCELED.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.co.valvilio.pointpartner.sms_auth.view.SmsAuthUserAuditLockedFragment;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthTabLayout;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthViewPager;


public class SmsAuthActivity extends AppCompatActivity implements ISmsAuthContract.View,
    SmsAuthPhoneNumberInputFragmentListener, SmsAuthPinInputFragmentListener, SmsAuthCompletedFragmentListener,
    SmsAuthUserAuditLockedFragment.SmsAuthUserAuditLockedFragmentListener {

    public SmsAuthViewPager viewPager;
    public SmsAuthPagerAdapter pagerAdapter;
    public SmsAuthTabLayout tabLayout;
    public ImageView closeImage;
    public TextView pageTitle;
    public Toolbar toolbar;
    public FrameLayout errorFragmentContainer;
    /**
     * Assigned in onCreate. Every forwarding method and the back callback assume onCreate has
     * already run.
     */
    public ISmsAuthContract.UserActionsListener presenter;
    /**
     * Created on the first showLoading(true) and then reused for every later show and dismiss.
     */
    public ProgressDialog progressDialog;
    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app process get it. Both
     * completeAndFinish and showCompleteScreen send it.
     */
    public Intent completeIntent = new Intent(
        "rakuten.intent.action.AUTHENTICATION_COMPLETE");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_auth_activity_main);

        pagerAdapter = new SmsAuthPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.sms_auth_viewpager);
        tabLayout = findViewById(R.id.sms_auth_tabs);
        closeImage = findViewById(R.id.sms_auth_img_close);
        toolbar = findViewById(R.id.sms_auth_toolbar);
        pageTitle = findViewById(R.id.sms_auth_page_title);
        errorFragmentContainer = findViewById(R.id.sms_auth_error_fragment_container);

        SmsAuthPhoneNumberInputFragment phoneNumberFragment
            = new SmsAuthPhoneNumberInputFragment();
        SmsAuthPinInputFragment pinFragment = new SmsAuthPinInputFragment();
        SmsAuthCompletedFragment completedFragment = new SmsAuthCompletedFragment();
        pagerAdapter.tabTitles = getResources().getStringArray(R.array.sms_auth_tab_title);
        // This order fixes the page positions. showPhoneNumberInput and showPinCodeInput cast
        // fragments[0] and fragments[1], so reordering breaks those casts.
        pagerAdapter.fragments = new Fragment[]{phoneNumberFragment, pinFragment, completedFragment};
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new SmsAuthTabSelectedListener(this, viewPager));

        // Both the DAO and the tracker come from the SmsAuthManager singleton, so it must be set
        // up before this activity starts.
        presenter = new SmsAuthPresenter(SmsAuthManager.INSTANCE.getSmsAuthDao(), this,
            SmsAuthManager.INSTANCE.getTracker());
        // The DTO passed with the launch intent reaches the presenter before any user input. A
        // missing extra is passed on as null, and a Serializable of another type throws
        // ClassCastException at this cast.
        presenter
            .processSmsAuthResponse((SmsAuthDto) getIntent()
                .getSerializableExtra(SmsAuthConstants.EXTRA_CHECK_SMS_AUTH));

        // Because the callback is enabled, system back never finishes the activity directly on
        // pages 0 to 1. It asks the presenter to close with the type of the current step. On the
        // completed page, back acts like the complete button. Any other position finishes at once.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                int position = viewPager.getCurrentItem();
                switch (position) {
                    case 0 :
                        presenter.clickClose(SmsAuthConstants.TYPE_REQUEST_SMS_CODE);
                        break;
                    case 1:
                        presenter.clickClose(SmsAuthConstants.TYPE_VERIFY_SMS_CODE);
                        break;
                    case 2:
                        presenter.clickCompleteSmsAuth();
                        break;
                    default:
                        finish();
                        break;
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Close icon handler. It does nothing on the completed page, where showCompleteScreen has
     * already made the icon invisible.
     */
    public void clickClose(View v) {
        int position = viewPager.getCurrentItem();
        switch (position) {
            case 0 :
                presenter.clickClose(SmsAuthConstants.TYPE_REQUEST_SMS_CODE);
                break;
            case 1:
                presenter.clickClose(SmsAuthConstants.TYPE_VERIFY_SMS_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * The fragment listener methods below only forward to the presenter. The activity keeps no
     * state of its own for them.
     */
    @Override
    public void clickDidNotReceiveSms() {
        presenter.clickDidNotReceiveSms();
    }

    @Override
    public void clickReenterPhoneNumber() {
        presenter.clickReenterPhoneNumber();
    }

    @Override
    public void clickSendPhoneNumber(String phoneNumber) {
        presenter.clickSendPhoneNumber(phoneNumber);
    }

    @Override
    public void clickCompleteSmsAuth() {
        presenter.clickCompleteSmsAuth();
    }

    @Override
    public void clickSendPinCode(String pinNumber) {
        presenter.clickSendPinCode(pinNumber);
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
            INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
        }
    }

    public void showNoNetworkError(int resId) {
        showErrorDialog(null, getString(R.string.sms_auth_error_network_down),
            getString(R.string.sms_auth_option_ok), "ErrorNoNetworkDialog");
    }

    /**
     * Both branches post to the UI thread, so the presenter may call this from another thread. The
     * dialog cannot be cancelled, so back cannot hide it while a request runs. A hide request made
     * before any show is ignored.
     */
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(SmsAuthActivity.this);
                        progressDialog.setCancelable(false);
                    }
                    progressDialog.show();
                }
            });
        } else {
            if (progressDialog != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * On OK, the flow ends with success only if the stored flag says auth is no longer required.
     * Otherwise the dialog just closes and the user stays on the current page.
     */
    public void showServerDownError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
            R.style.SMSAuthTheme_Dialog_Alert);
        builder.setTitle(null);
        builder.setMessage(R.string.sms_auth_error_server_down);
        builder.setPositiveButton(R.string.sms_auth_option_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!SmsAuthUtils.isAuthRequired(SmsAuthActivity.this)) {
                    completeAndFinish();
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void showDefaultError(int resId) {
        showErrorDialog(null, getString(R.string.sms_auth_error_api_other_errors),
            getString(R.string.sms_auth_option_ok), "ErrorDefaultDialog");
    }

    /**
     * Unlike showServerDownError, OK here always completes and finishes the activity, without
     * checking the stored flag.
     */
    public void showAuthenticationOffError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.SMSAuthTheme_Dialog_Alert);
        builder.setTitle(null);
        builder.setMessage(R.string.sms_auth_error_authentication_off_message);
        builder.setPositiveButton(R.string.sms_auth_option_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                completeAndFinish();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The flag is cleared before the broadcast, so receivers already see auth as done. setResult
     * must come before finish for the caller to get RESULT_OK.
     */
    public void completeAndFinish() {
        SmsAuthUtils.setAuthRequired(this, false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(completeIntent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Moves to the completed page but keeps the activity open. Leaving later goes through
     * presenter.clickCompleteSmsAuth, from the page's button or from back.
     */
    public void showCompleteScreen() {
        hideKeyboard();
        showMainContent();
        closeImage.setVisibility(View.INVISIBLE);
        // Assumes the tab layout holds at least three tabs, one for each pager fragment.
        // getTabAt(2) otherwise gives nothing to select.
        SmsAuthTabLayout.Tab compTab = tabLayout.getTabAt(2);
        compTab.parent.selectTab(compTab);
        viewPager.setCurrentItem(2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(completeIntent);
    }

    /**
     * The field is cleared before the page is shown, so returning to this step always starts with
     * an empty number.
     */
    public void showPhoneNumberInput() {
        showMainContent();
        ((SmsAuthPhoneNumberInputFragment) pagerAdapter.fragments[0]).clearPhoneNumber();
        SmsAuthTabLayout.Tab compTab = tabLayout.getTabAt(0);
        compTab.parent.selectTab(compTab);
        viewPager.setCurrentItem(0);
    }

    /**
     * Same pattern as showPhoneNumberInput, for the PIN field on page 1.
     */
    public void showPinCodeInput() {
        showMainContent();
        ((SmsAuthPinInputFragment) pagerAdapter.fragments[1]).clearPinCode();
        SmsAuthTabLayout.Tab compTab = tabLayout.getTabAt(1);
        compTab.parent.selectTab(compTab);
        viewPager.setCurrentItem(1);
    }

    public void showPhoneNumberError() {
        showErrorDialog(getString(R.string.sms_auth_error_phone_number_title),
            getString(R.string.sms_auth_error_phone_number_message),
            getString(R.string.sms_auth_option_ok),
            "ErrorPhoneNumberDialog");
    }

    public void showPinCodeError() {
        showErrorDialog(getString(R.string.sms_auth_error_pin_code_title),
            getString(R.string.sms_auth_error_pin_code_message),
            getString(R.string.sms_auth_option_ok),
            "ErrorPinCodeDialog");
    }

    /**
     * commitAllowingStateLoss lets a dialog requested after onSaveInstanceState be added without
     * an IllegalStateException. Such a dialog may be lost if the activity is restored.
     */
    public void showErrorDialog(String title, String content, String option, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(SmsAuthErrorDialog.newInstance(title, content, option), tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Called by the audit-locked fragment. It asks the presenter to fetch the auth status again.
     */
    @Override
    public void onSmsAuthAuditLockedNeedUpdate() {
        presenter.checkSmsAuthStatus();
    }

    @Override
    public void onSmsAuthAuditLockedLinkClicked() {
        // Opens the configured link with whatever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app does.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(SmsAuthManager.INSTANCE.getAuditLockedLink()));
        startActivity(intent);
    }

    /**
     * Only switches the views back to the pager. The auth-required flag is left as it is; only a
     * server answer that ends the auth clears it (setAuthenticated, completeAndFinish).
     */
    public final void showMainContent() {
        errorFragmentContainer.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        pageTitle.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the auth-required flag unchanged and sends no broadcast, so the caller only sees
     * RESULT_CANCELED.
     */
    @Override
    public void closeView() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Only clears the stored flags. Navigation and finishing are left to the presenter's next
     * calls.
     */
    @Override
    public void setAuthenticated() {
        SmsAuthUtils.setAuthRequired(this, false);
        SmsUtils.disableUserAuditLocked(this);
    }

    @Override
    public void showBarcodeScreen() {
        completeAndFinish();
    }

    @Override
    public void showDidNotReceiveSms() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SmsAuthManager.INSTANCE.getDidNotReceiveSMSLink())));
    }

    @Override
    public void showMaintenanceError(int closeMode) {
        showErrorDialog(getString(R.string.sms_auth_error_maintenance_title),
            getString(R.string.sms_auth_error_maintenance_message),
            getString(R.string.sms_auth_option_ok), "ErrorMaintenanceDialog");
    }

    @Override
    public void showAuthenticationTimeoutError() {
        showErrorDialog(null, getString(R.string.sms_auth_error_timeout_message),
            getString(R.string.sms_auth_option_ok), "ErrorTimeoutDialog");
    }

    @Override
    public void showPreviousRequestOngoingError() {
        showErrorDialog(null, getString(R.string.sms_auth_error_previous_request_ongoing_message),
            getString(R.string.sms_auth_option_ok), "ErrorRequestOngoingDialog");
    }

    @Override
    public void showAuthenticatedAfterPhoneInputError() {
        showErrorDialog(null, getString(R.string.sms_auth_error_already_authenticated_message),
            getString(R.string.sms_auth_option_ok), "ErrorAuthenticatedDialog");
    }

    @Override
    public void showUserLocked() {
        showErrorDialog(null, getString(R.string.sms_auth_error_user_locked_message),
            getString(R.string.sms_auth_option_ok), "ErrorUserLockedDialog");
    }

    /**
     * Stores the locked flag before switching views. replace, rather than add, keeps repeated
     * calls from stacking fragments in the container.
     */
    @Override
    public void showUserAuditLocked() {
        SmsUtils.enableUserAuditLocked(this);
        toolbar.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        pageTitle.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        errorFragmentContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.sms_auth_error_fragment_container, new SmsAuthUserAuditLockedFragment())
            .commitAllowingStateLoss();
    }
}
