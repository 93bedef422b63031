/*
 * Inflates the rpc_app_info_fragment layout, sets the RpcMainActivity subtitle to the setting_7
 * string, and fills the app_info_version text with the installed package's versionName. A failed
 * package lookup is reported to Crashlytics, and the version text then stays as the layout defines
 * it.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;

/**
* Fragment of App information block
*/
public class RpcAppInfoFragment extends SupportV4FragmentBase_1 {
    public static final String TAG = RpcAppInfoFragment.class.getSimpleName();

    private RpcMainActivity mActivity = null;

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // The cast requires the object returned by r() to be an RpcMainActivity; any other type
        // throws ClassCastException here, before the subtitle is set.
        mActivity = (RpcMainActivity) r();
        mActivity.setSubTitle(b(R.string.setting_7));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_app_info_fragment, container,
                false);
    }

    // ===========Creates a new instance of this fragment===========
    public static RpcAppInfoFragment newInstance() {
        return new RpcAppInfoFragment();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // The version as the settings' version row reads it: this package's versionName.
        try {
            ((TextView) view.findViewById(R.id.app_info_version)).setText(r().getPackageManager()
                    .getPackageInfo(r().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses this app's own package name. If it still throws, the exception is
            // only logged and the view keeps its inflated text.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void J() {
        super.J();
    }
}
