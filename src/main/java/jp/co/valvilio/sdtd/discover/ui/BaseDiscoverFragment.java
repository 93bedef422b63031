/*
 * Shares lifecycle and tap handling for fragments that show the discover app list. On start it
 * registers for install changes. It then either redelivers the list kept across recreation, or
 * shows the cached list and requests a fresh one from DiscoverManager. Each result arrives through
 * onDiscoverResult and replaces mDiscoverApps, and subclasses overriding loadDiscoverApps or
 * onDiscoverResult must call up (@CallSuper). An install change triggers a reload, and onStop
 * cancels the pending request and unregisters.
 */
package jp.co.valvilio.sdtd.discover.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;

import java.util.concurrent.Future;

import jp.co.valvilio.sdtd.discover.DiscoverManager;
import jp.co.valvilio.sdtd.discover.DiscoverUtil;
import jp.co.valvilio.sdtd.discover.models.DiscoverApp;
import jp.co.valvilio.sdtd.discover.models.DiscoverAppList;

abstract class BaseDiscoverFragment extends Fragment implements
    DiscoverManager.DiscoverListener,
    DiscoverManager.DiscoverErrorListener,
    AppInstallChangeHelper.AppInstallChangeInterface {
  /**
   * The saved-state key comes from DiscoverPageFragment's simple name, not from this class's.
   */
  private static final String ARGS_APP_LIST = DiscoverPageFragment.class.getSimpleName();
  private static final String LOG_TAG = BaseDiscoverFragment.class.getSimpleName();

  private AppInstallChangeHelper mAppInstallChangeHelper;
  /**
   * Holds the latest request; it is cancelled before each new request and in onStop, so a newer
   * load replaces an older one.
   */
  @Nullable
  private Future<?> mServiceFuture = null;

  protected DiscoverAppList mDiscoverApps = new DiscoverAppList();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Restores the list saved in onSaveInstanceState, so onStart can redisplay it without a
      // reload.
      mDiscoverApps = savedInstanceState.getParcelable(ARGS_APP_LIST);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(ARGS_APP_LIST, mDiscoverApps);
  }

  @Override
  public void onStart() {
    super.onStart();
    // A new helper is created on every start and released in onStop, which ties registration to
    // the started state.
    mAppInstallChangeHelper = new AppInstallChangeHelper();
    mAppInstallChangeHelper.onStart(getActivity(), this);
    // An empty list means nothing was restored, so any cached list is shown first and a fresh load
    // is still requested. A restored non-empty list is redelivered without a load.
    if (mDiscoverApps.size() == 0) {
      // only show cached apps when empty list
      DiscoverAppList appList = DiscoverUtil.getCachedAppListIfExists(getActivity());
      if (appList != null) {
        onDiscoverResult(appList);
      }
      loadDiscoverApps();
    } else {
      onDiscoverResult(mDiscoverApps);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mServiceFuture != null) {
      mServiceFuture.cancel(true);
    }
    mAppInstallChangeHelper.onStop(getActivity());
  }

  @Override
  public void onAppInstallChange() {
    loadDiscoverApps();
  }

  @CallSuper
  protected void loadDiscoverApps() {
    if (mServiceFuture != null) {
      mServiceFuture.cancel(true);
    }
    mServiceFuture = DiscoverManager.INSTANCE.getDiscoverResult(this, this);
  }

  @Override
  @CallSuper
  public void onDiscoverResult(DiscoverAppList apps) {
    mDiscoverApps = apps;
  }

  /**
   * Tries three ways in order. First the app's own launch intent; after a SecurityException, the
   * package manager's launcher intent; and if either attempt fails, the store intent from
   * launchMarketIntent. A null intent is turned into a NullPointerException so it reaches the same
   * store fallback as a failed start. The tap event is broadcast first, and a redirect event
   * follows only after a successful start; on the store path it carries the store URI.
   */
  protected void onAppClicked(DiscoverApp app) {
    DiscoverUtil.sendLocalBroadcast(getActivity(), getAppLaunchEventName(), null, app.getAppId());

    Intent intent = null;
    try {
      try {
        intent = app.getAppLaunchIntent(getActivity());

        if (intent == null) {
          throw new NullPointerException();
        }

        startActivity(intent);

        DiscoverUtil.sendLocalBroadcast(getActivity(), getRedirectEventName(), "app launched",
                                        app.getAppId());
      } catch (SecurityException e) {
        Log.w(LOG_TAG, e.getMessage());
        intent = getActivity().getPackageManager().getLaunchIntentForPackage(app.getAppId());

        if (intent == null) {
          throw new NullPointerException();
        }

        startActivity(intent);

        DiscoverUtil.sendLocalBroadcast(getActivity(), getRedirectEventName(), "app launched",
                                        app.getAppId());
      }
    } catch (Exception ignored) {
      intent = app.launchMarketIntent(getActivity());
      if (intent != null) {
        try {
          startActivity(intent);
          DiscoverUtil.sendLocalBroadcast(getActivity(), getRedirectEventName(),
                                          intent.getDataString(), app.getAppId());
        } catch (Exception e) {
          Log.e(LOG_TAG, e.getMessage());
        }
      }
    }
  }

  protected abstract String getAppLaunchEventName();

  protected abstract String getRedirectEventName();
}
