/*
 * Shows the discover apps in a grid with a progress bar and a message line, on top of
 * BaseDiscoverFragment's loading and tap flow. Views and the adapter are created in onCreateView,
 * and a visit-page broadcast is sent each time the view is created. A result refreshes the adapter
 * and hides the progress bar and message; an error hides the progress bar and shows a no-network
 * or general message. Instances come from newInstance().build().
 */
package jp.co.valvilio.sdtd.discover.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.NoConnectionError;

import jp.co.valvilio.sdtd.discover.DiscoverManager;
import jp.co.valvilio.sdtd.discover.DiscoverUtil;
import jp.co.valvilio.sdtd.discover.R;
import jp.co.valvilio.sdtd.discover.models.DiscoverApp;
import jp.co.valvilio.sdtd.discover.models.DiscoverAppList;

public class DiscoverPageFragment extends BaseDiscoverFragment
    implements DiscoverAppAdapter.AppClickListener {

  private Context mContext;
  private TextView mMessageView;
  private ProgressBar mProgressBar;
  private DiscoverAppAdapter mAdapter;

  public static Builder newInstance() {
    return new Builder();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.discover_page_fragment, container, false);
    GridView gridView = (GridView) view.findViewById(R.id.discover_gridview);
    mMessageView = (TextView) view.findViewById(R.id.discover_message);
    mProgressBar = (ProgressBar) view.findViewById(R.id.discover_progress_bar);
    mAdapter = new DiscoverAppAdapter(
        getActivity(),
        this,
        DiscoverManager.INSTANCE.getImageLoader()
    );
    gridView.setAdapter(mAdapter);

    DiscoverUtil.sendLocalBroadcast(
        mContext,
        "com.valvilio.esd.sdk.events.discover.visitpage", null, null
    );

    return view;
  }

  @Override
  public void onAppClicked(DiscoverApp app) {
    super.onAppClicked(app);
  }

  @Override
  protected String getRedirectEventName() {
    return "com.valvilio.esd.sdk.events.discover.redirectpage";
  }

  @Override
  protected String getAppLaunchEventName() {
    return "com.valvilio.esd.sdk.events.discover.tappage";
  }

  /**
   * The spinner appears only when nothing is shown yet; a reload after an install change keeps the
   * current grid visible without it.
   */
  @Override
  protected void loadDiscoverApps() {
    if (mDiscoverApps.size() == 0) {
      mProgressBar.setVisibility(View.VISIBLE);
    }
    super.loadDiscoverApps();
  }

  /**
   * Calls up first so mDiscoverApps holds the new list before the grid shows it; this also hides
   * any earlier error message.
   */
  @Override
  public void onDiscoverResult(DiscoverAppList apps) {
    super.onDiscoverResult(apps);
    mProgressBar.setVisibility(View.GONE);
    mMessageView.setVisibility(View.GONE);
    mAdapter.updateAppList(apps);
  }

  /**
   * Checks the error's cause: only a wrapped Volley NoConnectionError gives the no-network text.
   * The grid keeps whatever it showed before.
   */
  @Override
  public void onDiscoverError(Exception e) {
    mProgressBar.setVisibility(View.GONE);

    if (e.getCause() instanceof NoConnectionError) {
      showMessage(R.string.discover_error_no_network);
    } else {
      showMessage(R.string.discover_error_general);
    }
  }

  private void showMessage(@StringRes int res) {
    mMessageView.setText(res);
    mMessageView.setVisibility(View.VISIBLE);
  }

  /**
   * Takes no options; build just returns a new fragment.
   */
  public static class Builder {
    public DiscoverPageFragment build() {
      return new DiscoverPageFragment();
    }
  }
}
