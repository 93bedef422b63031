/*
 * Rating prompt dialog plus the bookkeeping that decides when to show it. All state lives in a
 * SharedPreferences file named after the package name plus ".appirater", which the four buttons,
 * checkAndShowRatingPrompt and resetRatingPrompt all read or write. checkAndShowRatingPrompt
 * counts launches per app version and records the first launch time. It shows the dialog once both
 * the launch count and the days since first launch reach their resource thresholds, and enough
 * days have passed since "later" was pressed. Either the rated flag or the don't-show flag stops
 * the prompt until a reset.
 */
package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import jp.co.valvilio.cytevan.android.R;

public class RpcEvaluationDialogFragment extends DialogFragment {

    /**
     * The fragment framework recreates this class through its public no-argument constructor.
     */
    public RpcEvaluationDialogFragment() {
    }

    /**
     * Stored version code; finding a different one resets the launch counter.
     */
    private static final String PREF_APP_VERSION_CODE = "versioncode";
    private static final String PREF_LAUNCH_COUNT = "launch_count";
    /**
     * Epoch millis of the first counted launch; 0 means not yet recorded.
     */
    private static final String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
    /**
     * Epoch millis of the last press of the later button; 0 when never pressed.
     */
    private static final String PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed";
    /**
     * Either this flag or the next one being true makes checkAndShowRatingPrompt return early.
     */
    private static final String PREF_DONT_SHOW = "dontshow";
    private static final String PREF_RATE_CLICKED = "rateclicked";

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to run before setContentView at 265, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);              // Noタイトル
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.evaluation_dialog);
        // Replaces the default window background so that only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //評価ダイアログ
        //「はい」ボタンのクリックイベントを設定
        dialog.findViewById(R.id.positive_button).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        // The id returned here is handed back in finally, pairing the two Tracker
                        // calls even if the handler throws.
                        int trackingId = Tracker.a(this, "onClick");
                        try {
                            rateNow(v);
                        } finally {
                            Tracker.a(trackingId);
                        }
                    }

                    // String.format substitutes the package name into the market URL resource,
                    // then the rated flag is saved so later checks return early.
                    private void rateNow(View v) {
                        {
                            // Call market intent
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(String.format(
                                            getActivity()
                                                    .getString(R.string.appirator_market_url),
                                            getActivity().getPackageName()))));
                            SharedPreferences.Editor editor = getActivity()
                                    .getSharedPreferences(getActivity().getPackageName()
                                            + ".appirater", Context.MODE_PRIVATE).edit();
                            if (editor != null) {
                                editor.putBoolean(PREF_RATE_CLICKED, true);
                                editor.apply();
                            }
                            dismiss();
                        }
                    }
                });

        //「後で」ボタンのクリックイベントを設定
        dialog.findViewById(R.id.Later_button).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        int trackingId = Tracker.a(this, "onClick");
                        try {
                            remindLater(v);
                        } finally {
                            Tracker.a(trackingId);
                        }
                    }

                    private void remindLater(View v) {
                        SharedPreferences.Editor editor = getActivity()
                                .getSharedPreferences(getActivity().getPackageName() + ".appirater", Context.MODE_PRIVATE).edit();
                        if (editor != null) {
                            // Later checks wait appirator_days_before_reminding days from this
                            // timestamp.
                            editor.putLong(PREF_DATE_REMINDER_PRESSED, System.currentTimeMillis());
                            editor.apply();
                        }
                        dismiss();
                    }
                });

        //「いいえ」ボタンのクリックイベントを設定
        dialog.findViewById(R.id.no_button).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        int trackingId = Tracker.a(this, "onClick");
                        try {
                            declineRating(v);
                        } finally {
                            Tracker.a(trackingId);
                        }
                    }

                    private void declineRating(View v) {
                        SharedPreferences.Editor editor = getActivity()
                                .getSharedPreferences(getActivity().getPackageName() + ".appirater", Context.MODE_PRIVATE).edit();
                        if (editor != null) {
                            // The close button writes the same flag, so both buttons suppress the
                            // prompt permanently.
                            editor.putBoolean(PREF_DONT_SHOW, true);
                            editor.apply();
                        }
                        dismiss();
                    }
                });

        //「閉じる」ボタンのクリックイベントを設定
        dialog.findViewById(R.id.close_button).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        int trackingId = Tracker.a(this, "onClick");
                        try {
                            closeRatingDialog(v);
                        } finally {
                            Tracker.a(trackingId);
                        }
                    }

                    private void closeRatingDialog(View v) {
                        SharedPreferences.Editor editor = getActivity()
                                .getSharedPreferences(getActivity().getPackageName() + ".appirater", Context.MODE_PRIVATE).edit();
                        if (editor != null) {
                            editor.putBoolean(PREF_DONT_SHOW, true);
                            editor.apply();
                        }
                        dismiss();
                    }
                });

        return dialog;  // 設定値で生成したダイアログオブジェクトを返す
    }

    /** 評価ダイアログ表示 */
    public void checkAndShowRatingPrompt(final Context context) {

        // In test mode all counting is skipped and nothing is written: the editor below is created
        // but only applied in the other branch.
        final boolean testMode = context.getResources().getBoolean(R.bool.appirator_test_mode);

        final SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getPackageName() + ".appirater", Context.MODE_PRIVATE);

        // Check if the user has previously declined rating or rated.
        boolean dontShowPrompt =
                sharedPreferences.getBoolean(PREF_DONT_SHOW, false);
        boolean rateClicked = sharedPreferences.getBoolean(PREF_RATE_CLICKED, false);
        // Launch counting also stops once either flag is set, because of this early return.
        if (dontShowPrompt || rateClicked) {
            return;
        }

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (testMode) {
            showRatingDialog(context);
        } else {
            // Check launch count and version code
            long launchCount = sharedPreferences.getLong(PREF_LAUNCH_COUNT, 0);
            long dateFirstLaunch = sharedPreferences.getLong(PREF_DATE_FIRST_LAUNCHED, 0);
            long dateReminderPressed = sharedPreferences.getLong(PREF_DATE_REMINDER_PRESSED, 0);
            int appVersionCode = 0;
            try {
                appVersionCode = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
                // A version change zeroes the count before the increment below, so the first
                // launch of a new version counts as 1.
                if (sharedPreferences.getInt(PREF_APP_VERSION_CODE, 0) != appVersionCode) {
                    launchCount = 0;
                }
                editor.putInt(PREF_APP_VERSION_CODE, appVersionCode);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the version code is neither checked nor saved, but
                // the count still increments.
                Crashlytics.logException(e);
            }

            // Increment launch counter if it hasn't been
            // reset because of version code
            launchCount++;
            editor.putLong(PREF_LAUNCH_COUNT, launchCount);

            // If it's the first launch, start counting days
            if (dateFirstLaunch == 0) {
                dateFirstLaunch = System.currentTimeMillis();
                editor.putLong(PREF_DATE_FIRST_LAUNCHED, dateFirstLaunch);
            }

            // Person launched the app enough times and waited long enough
            if (launchCount >= context.getResources().
                    getInteger(R.integer.appirator_launches_until_prompt)) {
                // Days become millis as a long, e.g. 3 days × 86,400,000 = 259,200,000 ms; the
                // 1000L literal makes the whole product long.
                long millisToWait = context.getResources().
                        getInteger(R.integer.appirator_days_until_prompt)
                        * (24 * 60 * 60 * 1000L);
                // If "後で" has never been pressed, dateReminderPressed is 0 and the reminder wait
                // below is already over.
                if (System.currentTimeMillis() >= dateFirstLaunch + millisToWait) {
                    // They've also waited long enough after selecting "Remind me later"
                    long millisToWaitAfterReminder =
                            context.getResources().getInteger(R.integer.appirator_days_before_reminding)
                                    * (24 * 60 * 60 * 1000L);
                    // E.g. later pressed at time T with a 2-day setting: the dialog shows only
                    // once now >= T + 172,800,000 ms.
                    if (System.currentTimeMillis() >= (dateReminderPressed + millisToWaitAfterReminder)) {
                        showRatingDialog(context);
                    }
                }
            }
            // Version code, count and first launch time are committed together whether or not the
            // dialog was shown.
            editor.apply();
        }
    }

    public void showRatingDialog(Context context) {
        // The context must be a FragmentActivity for this cast; the dialog is added under the tag
        // "dialog".
        final FragmentManager manager = ((FragmentActivity)context).getSupportFragmentManager();
        show(manager, "dialog");
    }

    /** 評価ダイアログをリセットする */
    public void resetRatingPrompt(Context context) {
        // Clears both stop flags and shows the dialog right away; the count, first launch and
        // reminder times are left as they were.
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getPackageName() + ".appirater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean(PREF_RATE_CLICKED, false);
            editor.putBoolean(PREF_DONT_SHOW, false);
            editor.apply();
        }
        show(((FragmentActivity)context).getSupportFragmentManager(), "dialog");
    }
}
