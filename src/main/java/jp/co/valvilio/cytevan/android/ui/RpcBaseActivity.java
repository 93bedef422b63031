package jp.co.valvilio.cytevan.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvilio.tech.mobile.perf.core.base.ActivityBase_1;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.presenter.BaseActivityPresenter;
import jp.co.valvilio.cytevan.android.model.presenter.BaseActivityPresenterImp;

/**
 * Base of the older app's signed-in screens. On every resume it has BaseActivityModel check the
 * sign-in, ping and app version (through BaseActivityPresenterImp); onLogout signs out there. It
 * also holds the fragment and app-launch helpers its subclasses call.
 */
public class RpcBaseActivity extends ActivityBase_1 implements BaseActivityPresenter {

    private BaseActivityPresenterImp mBaseActivityPresenterImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseActivityPresenterImp = new BaseActivityPresenterImp(this, getApplicationContext(), this,
                RpcApp.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseActivityPresenterImp.checkPingAccess();
    }

    /** Signs out (push, sign-in, token, reward, web session) and closes the screen. */
    protected void onLogout() {
        mBaseActivityPresenterImp.logout();
    }

    /**
     * Whether the fragment named {@code tag} should be added: always when {@code force}, else
     * unless it is already the top entry of the {@code count} back-stack entries.
     */
    protected boolean shouldAddFragment(FragmentManager fm, String tag, boolean force, int count) {
        if (force || count <= 0) {
            return true;
        }
        return !tag.equals(fm.getBackStackEntryAt(count - 1).getName());
    }

    /**
     * Shows {@code fragment} in {@code containerId} under {@code tag}, over the open fragments,
     * which are hidden (kept with their views, so back shows them again). A fragment already
     * under the tag is replaced when {@code overwriteIfFound}, else shown again. On the back
     * stack (named by the tag) when {@code addToBackStack}.
     */
    protected void addFragment(FragmentManager fm, int containerId, Fragment fragment, String tag,
                               boolean addToBackStack, boolean overwriteIfFound) {
        fm.executePendingTransactions(); // an add still pending (e.g. home's, from the same onCreate) is listed too
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment open : fm.getFragments()) {
            if (open != null && open.isAdded() && open.getId() == containerId) {
                transaction.hide(open);
            }
        }
        Fragment found = fm.findFragmentByTag(tag);
        if (found == null) {
            transaction.add(containerId, fragment, tag);
        } else if (overwriteIfFound) {
            transaction.remove(found);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(found);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** The fragment now showing in the content frame. */
    protected Fragment getTopFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Starts the installed app {@code packageName}. */
    protected void launchPackage(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /** Opens the store page of {@code packageName}. */
    protected void openMarket(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(getString(R.string.appirator_market_url), packageName))));
    }

    @Override
    public void showMessage(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showError(String errorMsg) {
        // The service can't be used now: the message says the app closes.
        new AlertDialog.Builder(this).setMessage(errorMsg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).show();
    }

    @Override
    public void showDialog(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).show();
    }

    @Override
    public void closeScreen() {
        finish();
    }
}
