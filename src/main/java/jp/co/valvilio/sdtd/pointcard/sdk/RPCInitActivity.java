/*
 * Runs the steps that lead to the barcode screen. First comes the one-time user guide, then the
 * terms page. A pending mail-magazine registration is sent next, and then the member rank is
 * fetched when none is stored. After that it opens RPCBarcodeActivity and finishes with that
 * activity's result. Each step starts the next one from its own result callback or from
 * onActivityResult. A cancelled guide or terms page finishes the activity early. Network errors
 * fall through to the next step, except a 401 on the points request. The final outcome goes to
 * RPCManager exactly once, through the finished guard.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetPointResult;

import jp.co.valvilio.pointpartner.barcode.BarcodeManager;

/**
 * Loading screen for the barcode view.
 */
public class RPCInitActivity extends AppCompatActivity {

    /**
     * Also the tag for every request started here, so onDestroy can cancel them as a group.
     */
    public static final String LOG_TAG = RPCInitActivity.class.getSimpleName();

    /**
     * Used as the request code for the terms page, which then leads on to the mail-magazine step.
     */
    private static final int REQUEST_CODE_MAIL_MAGAZINE = 1002;
    private static final int REQUEST_CODE_BARCODE = 1003;
    private static final int REQUEST_CODE_USER_GUIDE = 1004;

    /**
     * Non-null only while a mail-magazine or member-points request is waiting; saved state records
     * whether one was open.
     */
    public Request pendingRequest;

    /**
     * False unless the barcode screen returned RESULT_OK, so a guide or terms cancellation reports
     * failure.
     */
    public boolean barcodeResultOk;
    /**
     * Ensures RPCManager.tellResultToCallingActivity runs at most once, from finish() or from onDestroy when
     * finishing, whichever comes first.
     */
    public boolean finished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpcsdk_activity_init);

        // The flow starts on first creation; after recreation, pending child results still
        // arrive through onActivityResult, and a request cut off by the recreation is sent again.
        if (savedInstanceState == null) {
            Context context = this;
            Context appContext = context.getApplicationContext();
            SharedPreferences sp = appContext.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String key = RPCPreferenceUtils.getHashedUsername(this) + ".rpc.user_guide_shown";
            // The flag is read here but never written in this class.
            boolean showGuide = sp.getBoolean(key, false);
            if (!showGuide) {
                Intent intent = new Intent(this, UserGuideActivity.class);
                startActivityForResult(intent, REQUEST_CODE_USER_GUIDE);
            } else {
                checkTermsAndProceed();
            }
        } else if (savedInstanceState.getBoolean("rpc.request_in_flight", false)) {
            if (RPCPreferenceUtils.isMailMagazineRegistrationPending(this)) {
                fetchMailMagazineSetting();
            } else {
                openBarcodeScreen();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a flag is saved; the request is not restored, and onCreate starts a new one
        // instead.
        outState.putBoolean("rpc.request_in_flight", pendingRequest != null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this activity's requests so their listeners never run against a destroyed
        // activity.
        RPCManager.INSTANCE.cancelRequestAll(LOG_TAG);

        // Covers a close that did not go through finish(), so the caller still gets a result.
        if (isFinishing() && !finished) {
            RPCManager.INSTANCE.tellResultToCallingActivity(barcodeResultOk);
            finished = true;
        }
    }

    @Override
    public void finish() {
        if (!finished) {
            RPCManager.INSTANCE.tellResultToCallingActivity(barcodeResultOk);
            finished = true;
        }
        super.finish();
    }

    public final void checkTermsAndProceed() {
        Context context = this;
        Context appContext = context.getApplicationContext();
        SharedPreferences sp = appContext.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Terms acceptance is saved per hashed user name, so each account accepts on its own.
        String key = RPCPreferenceUtils.getHashedUsername(context) + ".rpc.terms_conditions";
        boolean termsAccepted = sp.getBoolean(key, false);
        if (!termsAccepted) {
            Intent intent = new Intent(this, WebViewActivity.class);
            String url = null;
            // Which terms page opens depends on the RPCManager user-info flag.
            boolean preSigned = RPCManager.INSTANCE.getRequireUserInfo();
            if (preSigned) {
                url = "https://terms.example/sdk/terms/2.html";
            } else {
                url = "https://terms.example/sdk/tnc2/";
            }
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // Asks WebViewActivity to open links inside the terms page outside the app.
            intent.putExtra("rpcsdk.intent.extra.HANDLE_LINKS_EXTERNALLY", true);
            startActivityForResult(intent, REQUEST_CODE_MAIL_MAGAZINE);
        } else {
            boolean getMailMagazine = RPCPreferenceUtils.isMailMagazineRegistrationPending(this);
            if (getMailMagazine) {
                fetchMailMagazineSetting();
            } else {
                openBarcodeScreen();
            }
        }
    }

    public final void fetchMailMagazineSetting() {
        Listener<MailMagazineResponse> listener = new Listener<MailMagazineResponse>() {
            @Override
            public void onResponse(MailMagazineResponse response) {
                pendingRequest = null;
                Context context = RPCInitActivity.this;
                // The pending flag is cleared only on success, so a failed registration is tried
                // again next time.
                RPCPreferenceUtils.setMailMagazineRegistrationPending(context, false);
                openBarcodeScreen();
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed registration does not block the user; the flow goes on to the barcode
                // screen.
                pendingRequest = null;
                openBarcodeScreen();
            }
        };
        pendingRequest = BarcodeManager.INSTANCE.newMailMagazineRequest(listener, errorListener);
        pendingRequest.setTag(LOG_TAG);
        RPCManager.INSTANCE.addRequest(pendingRequest);
    }

    public final void fetchMemberPoints() {
        // Waits for authentication that is already running, then runs again from RPCManager's
        // queue.
        if (RPCManager.INSTANCE.isAuthPending()) {
            RPCManager.INSTANCE.enqueue(this::fetchMemberPoints, "fetchMemberPoints");
        } else {
            Listener<GetPointResult> listener = new Listener<GetPointResult>() {
                @Override
                public void onResponse(GetPointResult getPointResult) {
                    pendingRequest = null;
                    // Save the member rank
                    int rank = GetPointResult.RANK_NONE;
                    if (getPointResult != null) {
                        rank = getPointResult.getRank();
                        RPCPreferenceUtils.setUserRank(RPCInitActivity.this, rank);
                    }

                    // Open barcode
                    RPCInitActivity activity = RPCInitActivity.this;
                    Intent intent = new Intent(activity, RPCBarcodeActivity.class);
                    activity.startActivityForResult(intent, REQUEST_CODE_BARCODE);
                }
            };

            ErrorListener errorListener = new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pendingRequest = null;
                    NetworkResponse response = error.networkResponse;
                    // Only 401 reauthenticates and retries; any other failure opens the barcode
                    // screen without a rank.
                    if (response != null && response.statusCode == 401) {
                        RPCManager.INSTANCE.reauthenticate(RPCInitActivity.this::fetchMemberPoints,
                                "fetchMemberPoints");
                    } else {
                        // Just open barcode
                        RPCInitActivity activity = RPCInitActivity.this;
                        Intent intent = new Intent(activity, RPCBarcodeActivity.class);
                        activity.startActivityForResult(intent, REQUEST_CODE_BARCODE);
                    }
                }
            };

            pendingRequest = RPCManager.INSTANCE.fetchMemberPoints(listener, errorListener);
            pendingRequest.setTag(LOG_TAG);
            RPCManager.INSTANCE.addRequest(pendingRequest);
        }
    }

    public final void openBarcodeScreen() {
        // A stored rank skips the network call; RANK_NONE means no rank has been saved yet.
        int pointCategory = RPCPreferenceUtils.getUserRank(this);
        if (pointCategory == GetPointResult.RANK_NONE) {
            fetchMemberPoints();
        } else {
            // Open directly
            Intent intent = new Intent(this, RPCBarcodeActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BARCODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_BARCODE:
                // The result is recorded before finish(), because finish() passes barcodeResultOk
                // to RPCManager.tellResultToCallingActivity.
                setResult(resultCode);
                barcodeResultOk = resultCode == RESULT_OK;
                finish();
                break;
            case REQUEST_CODE_MAIL_MAGAZINE:
                if (resultCode == RESULT_OK) {
                    boolean sendMail = RPCPreferenceUtils.isMailMagazineRegistrationPending(this);
                    if (sendMail) {
                        fetchMailMagazineSetting();
                    } else {
                        openBarcodeScreen();
                    }
                } else {
                    // Web view was cancelled
                    finish();
                }
                break;
            case REQUEST_CODE_USER_GUIDE:
                // Declining the guide ends the flow without reaching the terms page.
                if (resultCode == RESULT_OK) {
                    checkTermsAndProceed();
                } else {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
