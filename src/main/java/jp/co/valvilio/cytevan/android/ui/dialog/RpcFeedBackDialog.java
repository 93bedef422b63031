/*
 * Feedback invitation dialog with a button that opens a link and a close button.
 * countVersionUpAndMaybeShow advances a counter kept in a SharedPreferences file named after the
 * package name plus ".feedback". That method shows the dialog on every fourth call and records
 * whether counting is still in progress.
 */
package jp.co.valvilio.cytevan.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import jp.co.valvilio.cytevan.android.R;

public class RpcFeedBackDialog extends DialogFragment {
    private static final String PREF_VERSION_CODE = "versioncode";

    /**
     * Counter key; it reads as 1 when absent.
     */
    private static final String PREF_VERSIONUP_COUNT = "version_up_count";

    /**
     * Public flag key: true while counting, false on the call that shows the dialog.
     */
    public static final String PREF_VERSIONUP_COUNT_FLAG = "version_up_count_flag";

    /**
     * Suffix appended to the package name to form the preferences file name.
     */
    public static final String PREF_FEEDBACK_NAME = ".feedback";

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());              // ダイアログオブジェクトを生成(引数はコンテキスト)
        // The no-title feature has to be requested before setContentView at 511, or the window
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);              // Noタイトル
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.rpc_dialog_feedback);    // レイアウトを設定
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //「はい」ボタンのクリックイベントを設定
        dialog.findViewById(R.id.positive_button).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        int trackingId = Tracker.a(this, "onClick");
                        try {
                            openFeedbackLink(v);
                        } finally {
                            Tracker.a(trackingId);
                        }
                    }

                    // Opens the link_url_anyopinion resource in an ACTION_VIEW intent, then closes
                    // the dialog.
                    private void openFeedbackLink(View v) {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getString(R.string.link_url_anyopinion))));
                        dismiss();
                    }
                });

        //「閉じる」ボタンのクリックイベントを設定
        dialog.findViewById(R.id.close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        int trackingId = Tracker.a(this, "onClick");
                        try {
                            closeFeedbackDialog(v);
                        } finally {
                            Tracker.a(trackingId);
                        }
                    }

                    private void closeFeedbackDialog(View v) {
                        dismiss();
                    }
                });

        return dialog;  // 設定値で生成したダイアログオブジェクトを返す
    }

    /** バージョンアップ後の実行回数の表示 */
    public void countVersionUpAndMaybeShow(Context context) {
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getPackageName() + PREF_FEEDBACK_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Trace from an empty file: calls one to three read 1, 2 and 3 and store 2, 3 and 4; the
        // fourth call reads 4, shows the dialog and stores 1 again.
        int mVersionUpCount = sharedPreferences.getInt(PREF_VERSIONUP_COUNT, 1);

        if (mVersionUpCount == 4) {
            // カウントできたのでフラグを折る
            editor.putBoolean(PREF_VERSIONUP_COUNT_FLAG, false);
            // 4回目でダイアログ表示
            // カウントのリセット
            mVersionUpCount = 1;
            editor.putInt(PREF_VERSIONUP_COUNT, mVersionUpCount);
            showDialog(context);
        } else {
            // まだカウント中
            // フラグ立てる
            editor.putBoolean(PREF_VERSIONUP_COUNT_FLAG, true);
            editor.putInt(PREF_VERSIONUP_COUNT, ++mVersionUpCount);
        }
        // Writes are committed after showDialog, so the reset to 1 is saved in the same batch as
        // the flag.
        editor.apply();
    }

    /** ダイアログ表示 */
    public void showDialog(Context context) {
        // The context must be a FragmentActivity; the dialog is added under the tag "dialog".
        final FragmentManager manager = ((FragmentActivity)context).getSupportFragmentManager();
        show(manager, "dialog");
    }
}
