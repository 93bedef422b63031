/*
 * Hosts the barcode screen. Before any content is set, it marks the window secure and applies a
 * theme chosen from the saved user rank. It then places either the barcode fragment or, when no
 * barcode is available, a placeholder fragment plus an overlay view over the whole content. On a
 * fresh start it adds a rank fragment; on recreation it instead restores the saved access token
 * into RPCManager. Brightness is raised to maximum after onRefreshDone or toggled by
 * onBarcodeTapped, and drops back after 20 seconds or on any focus loss.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetPointResult;

/**
 * Shows the user's point card barcode so that it can be scanned. When no barcode is available a
 * zero barcode placeholder is shown instead.
 */

public class RPCBarcodeActivity extends AppCompatActivity implements RPCBarcodeFragment.BarcodeFragmentHost, BarcodeOverlayView.Listener {
    /**
     * Created only when no barcode is available, and stays null otherwise.
     */
    public BarcodeOverlayView barcodeView;

    /**
     * Holds the current boost state, which onBarcodeTapped inverts.
     */
    public boolean brightnessBoosted;

    /**
     * The last snackbar built by showCashSnackbar, kept so a visible one is not rebuilt and so
     * onPause can dismiss it.
     */
    public CashSnackbar rankSnackbar;

    public static final int DEFAULT_STATE = 0;

    /**
     * Handles brightness boost
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before the content exists, so the barcode window is excluded from
        // screenshots and shows blank on non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // setTheme has to run before super.onCreate and setContentView for the chosen style to
        // apply, and any unknown rank falls back to the base barcode theme.
        int resId;
        int rank = RPCPreferenceUtils.getUserRank(this);
        switch (rank) {
            case GetPointResult.RANK_SILVER:
                resId = R.style.RPCSDKTheme_Barcode_Silver;
                break;
            case GetPointResult.RANK_GOLD:
                resId = R.style.RPCSDKTheme_Barcode_Gold;
                break;
            case GetPointResult.RANK_PLATINUM:
                resId = R.style.RPCSDKTheme_Barcode_Platinum;
                break;
            case GetPointResult.RANK_DIAMOND:
                resId = R.style.RPCSDKTheme_Barcode_Diamond;
                break;
            default:
                resId = R.style.RPCSDKTheme_Barcode;
        }

        setTheme(resId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_mycard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if (!RPCPreferenceUtils.isBarcodeAvailable(this)) {
            // No barcode to show: display the zero barcode and the overlay view instead.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction f = fm.beginTransaction();
            Fragment overlay = new RPCSDKZeroBarcodeFragment();
            f.replace(R.id.frag_barcode, overlay, null);
            f.commit();
            // The overlay is added to android.R.id.content, above the whole layout, and this
            // activity receives its callbacks.
            barcodeView = new BarcodeOverlayView(this, null);
            barcodeView.listener = this;
            ((ViewGroup) findViewById(android.R.id.content)).addView(barcodeView);
        } else {
            showBarcodeFragment();
        }

        // On recreation the fragment manager restores RankFragment itself, so it is added only
        // when there is no saved state, and the token saved in onSaveInstanceState is put back
        // instead.
        if (savedInstanceState != null) {
            RPCManager.INSTANCE.setToken(savedInstanceState.getString("access_token"));
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction f = fm.beginTransaction();
            RankFragment rankFrag = new RankFragment();
            f.replace(R.id.frag_rank_container, rankFrag, "rank");
            // Tolerates a commit after the state has been saved, at the cost of losing this
            // transaction if the activity is later restored from that save.
            f.commitAllowingStateLoss();
        }
        // Nothing else here sets a result, so the caller sees RESULT_OK however this activity
        // finishes.
        setResult(RESULT_OK);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop sets the handler to null, so a restarted activity needs a new one before
        // brightness resets can be scheduled.
        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // showCashSnackbar returns early while its snackbar is already shown, so resuming does not
        // stack a second one.
        showCashSnackbar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismiss the snackbar when leaving the screen
        if (rankSnackbar != null) {
            rankSnackbar.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the state here
        outState.putString("access_token", RPCManager.INSTANCE.getToken());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // A custom action view does not reach onOptionsItemSelected on its own, so its click is
        // routed through performIdentifierAction to the action_pay branch.
        if (RPCManager.INSTANCE.isRPayOptionEnabled()) {
            inflater.inflate(R.menu.rpcsdk_menu, menu);
            MenuItem item = menu.findItem(R.id.action_pay);
            item.getActionView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            menu.performIdentifierAction(R.id.action_pay, 0);
                        }
                    });
        } else {
            inflater.inflate(R.menu.rpcsdk_menu_no_rpay, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_shops) {
            Uri uri = Uri.parse("https://cards.example/partner/");
            // Shops go through RPCManager's URL handler intent, while campaigns always open in
            // WebViewActivity.
            Intent intent = RPCManager.INSTANCE.getUrlHandlerIntent(this, uri);
            intent.putExtra("rpcsdk.intent.extra.TITLE", getString(R.string.rpcsdk_shop_text));
            startActivity(intent);
        } else if (id == R.id.action_campaigns) {
            Uri uri = Uri.parse("https://cards.example/campaign/");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.setData(uri);
            intent.putExtra("rpcsdk.intent.extra.TITLE", getString(R.string.rpcsdk_screen_campaigns));
            startActivity(intent);
        } else if (id == R.id.action_pay) {
            // buildPayIntent already falls back to a web page when the app is missing, but
            // launching can still fail if nothing handles that intent either.
            Intent intent = buildPayIntent();
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // Nothing can handle the intent; nothing to do.
            }
        } else if (id == R.id.action_help) {
            Intent intent = new Intent(this, UserGuideActivity.class);
            startActivity(intent);
        } else {
            // Every handled id returns true; any other id is left to the superclass.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void showFragment(DialogFragment dialogFragment) {
        FragmentManager fm = getSupportFragmentManager();
        // At most one dialog tagged barcode_dialog is kept, because any previous one is dismissed
        // before the new one is shown under the same tag.
        DialogFragment prev = (DialogFragment) fm.findFragmentByTag("barcode_dialog");

        if (prev != null) {
            prev.dismiss();
        }

        dialogFragment.show(fm, "barcode_dialog");
    }

    @Override
    public void onRefreshDone() {
        // After a refresh the screen is boosted even if it already was, which restarts the
        // 20-second timer.
        setBrightnessBoosted(true);
    }

    @Override
    public void onBarcodeTapped() {
        // Tapping inverts the boost: turning it on starts the 20-second reset, and turning it off
        // cancels it.
        setBrightnessBoosted(!brightnessBoosted);
    }

    /**
     * Checks whether the payment app is available and builds the app's intent accordingly.
     */
    public final Intent buildPayIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK together with CLEAR_TASK starts the payment app in a fresh task and clears any
        // task it already had.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Setting the package limits resolution to that one app, and the query carries this app's
        // package name as referrerUrl.
        intent.setPackage("com.example.payapp");
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("examplepay");
        String referrerUrl = getPackageName();
        builder.appendQueryParameter("referrerUrl", referrerUrl);
        Uri uri = builder.build();
        intent.setData(uri);

        // If the payment app is not installed, fall back to its install page
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY counts the same activities startActivity could pick. The replacement
        // intent drops the flags and the package, so the install page opens in whatever handles
        // that URL.
        if (apps.isEmpty()) {
            final String payPlayStore = "https://pay-app.example/install";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payPlayStore));
        }
        return intent;
    }

    /**
     * Toggle brightness and if on, triggers to revert after 20 seconds.
     *
     * @param on Whether brightness should be boosted.
     */
    public final void setBrightnessBoosted(boolean on) {
        brightnessBoosted = on;
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // A screenBrightness of 1f is full brightness, and a negative value such as -1f hands
        // control back to the system setting.
        layout.screenBrightness = on ? 1f : -1f;
        getWindow().setAttributes(layout);
        // After onStop the handler is null, so brightness still changes but no reset is scheduled
        // or cancelled.
        if (handler != null) {
            // Removing first makes repeated boosts restart the 20-second window rather than queue
            // several resets; for example, a boost at 0 s and another at 15 s revert at 35 s.
            handler.removeCallbacks(resetBrightnessRunnable);
            if (on) {
                handler.postDelayed(resetBrightnessRunnable, 1000 * 20); // 20 seconds
            }
        }
    }

    /**
     * Reset brightness to system-defined brightness, as a callback from 20 seconds delay
     */
    public final Runnable resetBrightnessRunnable = new Runnable() {
        public void run() {
            setBrightnessBoosted(false);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any loss of window focus drops the boost at once, without waiting for the timer.
        if (!hasFocus) {
            setBrightnessBoosted(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing every message cancels a pending brightness reset, and the null handler makes
        // setBrightnessBoosted skip scheduling until onStart.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public final void showBarcodeFragment() {
        // The tag lets a recreated activity find the fragment the fragment manager restored, so a
        // second copy is not added.
        final String BARCODE_TAG = "barcode";

        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(BARCODE_TAG);
        if (f == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.frag_barcode, new RPCBarcodeFragment(), BARCODE_TAG);
            transaction.commit();
        }

        showCashSnackbar();
    }

    public final void showCashSnackbar() {
        // The preferences file is named after the package, and the flag defaults to true, so the
        // snackbar appears until false is stored under that key.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // Show the snackbar unless it was turned off, and only when a barcode is available.
        boolean showCashNotification = preferences.getBoolean("cash_snackbar_message", true);

        if (showCashNotification && RPCPreferenceUtils.isBarcodeAvailable(this)) {
            // A snackbar that is still shown is left alone, while a dismissed one is replaced by a
            // newly built snackbar.
            if (rankSnackbar != null && rankSnackbar.isShown()) {
                return;
            }
            ViewGroup rankFrame = (ViewGroup) findViewById(R.id.rank_with_theme_snackbar);

            // Inflated with rankFrame as the parent so it gets matching layout params, but not
            // attached here.
            View content = LayoutInflater.from(rankFrame.getContext()).inflate(R.layout.rpcsdk_custom_snackbar, rankFrame, false);
            CashSnackbar snackbar = new CashSnackbar(rankFrame, content, new CashSnackbar.ContentCallback(content));
            snackbar.getView().setPadding(0, 0, 0, 0);
            // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, as onPause does.
            snackbar.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE);
            rankSnackbar = snackbar;
            Spanned message = Html.fromHtml(getString(R.string.rpcsdk_rakuten_cash_snackbar_message));
            ((TextView) snackbar.getView().findViewById(R.id.rpcsdk_snackbar_text)).setText(message);
            TextView action = (TextView) rankSnackbar.getView().findViewById(R.id.rpcsdk_snackbar_action);
            action.setText(getString(R.string.rpcsdk_rakuten_cash_snackbar_action));
            action.setOnClickListener(new SnackbarActionClickListener(rankSnackbar, new CashSnackbarAction(this)));
            View v = rankSnackbar.getView();
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.rpcsdk_snackbar_background));
            v.setRotation(180f);
            v.setPadding(0, 0, 0, 0);

            rankSnackbar.show();
        }
    }
}
