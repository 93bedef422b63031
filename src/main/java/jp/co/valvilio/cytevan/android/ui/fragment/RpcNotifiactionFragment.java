/*
 * Shows the push notification history as a list, loading it in batches of LIMIT_MAX from
 * PushManager and opening an item's URL in a web view when it is tapped. requestPushHistory starts
 * a load when the OS and the app allow push, and onScroll asks for the next batch when the user
 * scrolls to the last row. Every request reports back through onHistoryLoaded or showLoadError.
 * Those two callbacks share mAdapter, mPageCount, mIsReadAllItems and mIsLoading with the scroll
 * handler, and they update the empty-state text, reload button and list footer on the host
 * activity, which onAttach stores in mActivity before the other methods read it.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.valvilio.tech.mobile.push.PushManager;
import com.valvilio.tech.mobile.push.model.HistoryData;

import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.NotificationHistoryDataBean;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.NotificationListAdapter;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notifiaction Fragment.
 */
public class RpcNotifiactionFragment extends ListFragment implements
        AbsListView.OnScrollListener {

    public static final String TAG = RpcNotifiactionFragment.class
            .getSimpleName();

    private static final int TAG_REQUEST_PUSH_GET = 1;
    private static final int TAG_REQUEST_PUSH_READ = 2;

    /**
     * Batch size sent with every history request. A response with fewer rows than this is taken as
     * the end of the history, e.g. a batch of 7 marks all items read.
     */
    static final Integer LIMIT_MAX = 10;

    /**
     * Set in onAttach. Views such as push_empty_txt and the footer parts are looked up through it,
     * not through the fragment's own view.
     */
    private RpcMainActivity mActivity = null;
    RpcApp mApp = null;
    private NotificationListAdapter mAdapter = null;
    /**
     * Value onScroll passes as the third request argument. It starts at 1, rises after each
     * handled load and goes back to 1 in reloadHistory, so after the first load the first scroll
     * fetch passes 2.
     */
    private int mPageCount = 1;
    private FragmentClickListener mFragmentClickListener = null;
    /**
     * True only while the user touch-scrolls or flings, so onScroll calls caused by layout passes
     * do not start a fetch.
     */
    private boolean mIsScrolling = false;
    /**
     * Set once a short or empty batch arrives. It stops further scroll fetches and keeps the
     * finish label in the footer.
     */
    private boolean mIsReadAllItems = false;
    /**
     * Set only by onScroll and cleared by both callbacks, so at most one scroll-triggered request
     * is pending at a time.
     */
    private boolean mIsLoading = false;

    /**
     * Request push notification history.
     */
    private void requestPushHistory() {
        // On KitKat and above the OS-level notification setting is checked first; older versions
        // check only the app's push flag. Each disabled case writes a message into push_empty_txt
        // instead of sending a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (CommonUtility.areNotificationsEnabled(getActivity()
                    .getApplicationContext())) {
                if (RpcApp.getInstance().isPushEnabled()) {
                    // The third argument here is TAG_REQUEST_PUSH_GET (1), the same value
                    // mPageCount holds after reloadHistory.
                    PushManager.getInstance().getPushedHistory(AppConfig.INSTANCE.getToken(), LIMIT_MAX,
                            TAG_REQUEST_PUSH_GET,
                            new PushManager.GetPushedHistoryListener() {
                                @Override
                                public void onGetPushedHistory(
                                        List<HistoryData> responseData) {
                                    // Both listeners feed the shared handlers, so every request
                                    // path updates the list and flags the same way.
                                    onHistoryLoaded(responseData);
                                }
                            }, new PushManager.PushErrorListener() {
                                @Override
                                public void onPushError(final Exception e) {
                                    showLoadError();
                                }
                            });
                } else {
                    ((TextView) mActivity.findViewById(R.id.push_empty_txt))
                            .setText(getString(R.string.label_notification_push_off));
                }
            } else {
                ((TextView) mActivity.findViewById(R.id.push_empty_txt))
                        .setText(getString(R.string.label_notification_os_push_off));
            }
        } else {
            if (RpcApp.getInstance().isPushEnabled()) {
                PushManager.getInstance().getPushedHistory(AppConfig.INSTANCE.getToken(), LIMIT_MAX,
                        TAG_REQUEST_PUSH_GET,
                        new PushManager.GetPushedHistoryListener() {
                            @Override
                            public void onGetPushedHistory(List<HistoryData> responseData) {
                                onHistoryLoaded(responseData);
                            }
                        }, new PushManager.PushErrorListener() {
                            @Override
                            public void onPushError(final Exception e) {
                                showLoadError();
                            }
                        });
            } else {
                ((TextView) mActivity.findViewById(R.id.push_empty_txt))
                        .setText(getString(R.string.label_notification_push_off));
            }
        }
    }

    /**
     * Set item to display.
     *
     * @param responseData History data of push
     */
    private void setHistoryItems(final List<HistoryData> responseData) {
        // The first non-empty batch creates the adapter and attaches it; later batches are
        // appended, so rows build up until reloadHistory clears them.
        if (mAdapter == null) {
            mAdapter = new NotificationListAdapter(mActivity, responseData);
            setListAdapter(mAdapter);
        } else {
            mAdapter.addAll(responseData);
        }

        mAdapter.notifyDataSetChanged();
    }


    /**
     * Instantiate.
     *
     * @return Class instance
     */
    public static RpcNotifiactionFragment newInstance() {
        return new RpcNotifiactionFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume with no adapter makes the first request. Later resumes, e.g. on
        // returning from the web view, clear the list and fetch it again from the start.
        if (this.mAdapter == null) {
            requestPushHistory();
        } else {
            reloadHistory();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Records the screen under "PUSH" when the view is torn down.
        mApp.trackScreen("PUSH");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_notification_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast assumes the host is RpcMainActivity; any other host throws ClassCastException
        // here.
        mActivity = (RpcMainActivity) getActivity();

        mActivity.setSubTitle(getString(R.string.title_push));
        mFragmentClickListener = mActivity.getFragmentClickListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mApp is assigned here, so the trackScreen calls in the reload button and onDestroyView
        // depend on this method having run.
        mApp = (RpcApp) mActivity.getApplication();

        ((Button) mActivity.findViewById(R.id.push_reload_btn))
                .setOnClickListener(new View.OnClickListener() {
                    private void reloadPushHistory(View v) {
                        mApp.trackScreen("PUSH");
                        // Unlike requestPushHistory, this path skips the OS and app push checks
                        // and neither clears the adapter nor resets mPageCount.
                        PushManager.getInstance().getPushedHistory(AppConfig.INSTANCE
                                        .getToken(), LIMIT_MAX,
                                TAG_REQUEST_PUSH_GET,
                                new PushManager.GetPushedHistoryListener() {
                                    @Override
                                    public void onGetPushedHistory(
                                            List<HistoryData> responseData) {
                                        onHistoryLoaded(responseData);
                                    }
                                }, new PushManager.PushErrorListener() {
                                    @Override
                                    public void onPushError(final Exception e) {
                                        showLoadError();
                                    }
                                });
                    }

                    @Override
                    public void onClick(View v) {
                        reloadPushHistory(v);
                    }

                });

        // The footer counts toward totalItemCount in onScroll, which is why that check adds 1.
        getListView().setOnScrollListener(this);
        getListView().addFooterView(LayoutInflater.from(mActivity).inflate(
                R.layout.list_item_notification_footer, null));
    }

    /** {@inheritDoc} */
    @Override
    public void onListItemClick(final ListView l, final View v, final int position,
                  final long id) {
        super.onListItemClick(l, v, position, id);

        Bundle data = new Bundle();
        // mode starts as ORIENTATION_PORTRAIT, is replaced by the back stack entry count when
        // mActivity is set, and is passed on to onFragmentClick.
        int mode = Configuration.ORIENTATION_PORTRAIT;
        NotificationHistoryDataBean pushData = null;

        if (mActivity != null) {
            mode = mActivity.getSupportFragmentManager().getBackStackEntryCount();
        }

        // The footer row has no data object and gives null here, so tapping the footer does
        // nothing.
        final HistoryData historyData = (HistoryData) l
                .getItemAtPosition(position);
        if (historyData == null) {
            return;
        }


        try {
            // The item's data string is parsed as JSON into NotificationHistoryDataBean. A JSON
            // error is passed to Crashlytics.a and leaves pushData null, so nothing is opened.
            final JSONObject jsonObj = new JSONObject(historyData.getData());
            pushData = (NotificationHistoryDataBean) CommonUtility
                    .parseJsonObject(getActivity().getApplicationContext(),
                            jsonObj, NotificationHistoryDataBean.class);
        } catch (JSONException e) {
            Crashlytics.a(e);
        }
        // Only a non-empty URL opens a screen; it goes in the bundle under key_bundle_url with
        // ID_OTHER_WEBVIEW.
        if (pushData != null && pushData.url != null && !pushData.url.isEmpty()) {
            data.putString(getString(R.string.key_bundle_url), pushData.url);


            mFragmentClickListener.onFragmentClick(
                    ClickItemId.ID_OTHER_WEBVIEW, data, mode);
        }
    }

    /**
     * Handle loaded push history.
     *
     * @param responseData History data of push
     */
    public void onHistoryLoaded(final List<HistoryData> responseData) {
        // Cleared before the attachment checks, so a response that arrives after the fragment has
        // detached does not leave the flag set.
        mIsLoading = false;
        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        // A non-empty batch is appended. If it is short, e.g. 7 < 10, the footer spinner is
        // swapped for the finish label and loading stops.
        if (responseData != null && responseData.size() > 0) {
            setHistoryItems(responseData);

            if (responseData.size() < LIMIT_MAX) {
                // findViewById returns null when the footer row is not in the view hierarchy. The
                // swap is then skipped, but mIsReadAllItems is still set.
                if (mActivity.findViewById(R.id
                        .list_item_notification_footer_progress) != null
                        && mActivity.findViewById(R.id
                        .list_item_notification_footer_finish) != null) {
                    mActivity
                            .findViewById(R.id
                                    .list_item_notification_footer_progress)
                            .setVisibility(View.GONE);
                    mActivity
                            .findViewById(R.id
                                    .list_item_notification_footer_finish)
                            .setVisibility(View.VISIBLE);
                }
                mIsReadAllItems = true;
            }
        } else {
            // An empty result with no rows yet shows the not-found text and the reload button. It
            // returns before mIsReadAllItems and mPageCount change, so a later load starts from
            // the same state.
            if (mAdapter == null) {
                ((TextView) mActivity
                        .findViewById(R.id.push_empty_txt))
                        .setText(
                                getString(R.string.label_notification_not_found));
                mActivity.findViewById(R.id.push_reload_btn).setVisibility(View.VISIBLE);
                return;
            } else {
                if (mActivity.findViewById(R.id
                        .list_item_notification_footer_progress) != null
                        && mActivity.findViewById(R.id
                        .list_item_notification_footer_finish) != null) {
                    mActivity
                            .findViewById(R.id
                                    .list_item_notification_footer_progress)
                            .setVisibility(View.GONE);
                    mActivity
                            .findViewById(R.id
                                    .list_item_notification_footer_finish)
                            .setVisibility(View.VISIBLE);
                }
            }
            // An empty batch after rows are already shown means the history is exhausted.
            mIsReadAllItems = true;
        }
        // Advances the value the next scroll fetch will send.
        mPageCount++;
    }

    /**
     * Show load error when fail reload.
     */
    public void showLoadError() {
        // Cleared before the attachment checks, for the same reason as in onHistoryLoaded.
        mIsLoading = false;

        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        // The UI changes only while no rows are shown. A failed scroll fetch leaves the existing
        // rows and footer as they are, and because mIsLoading is cleared, the next matching scroll
        // tries again.
        if (mAdapter == null && mActivity != null) {
            // A missing or empty device id gets its own message ahead of the general network error
            // text.
            if (RpcApp.deviceId == null
                    || RpcApp.deviceId.isEmpty()) {
                ((TextView) mActivity
                        .findViewById(R.id.push_empty_txt))
                        .setText(getString(R.string.label_notification_no_deviceid));
                mActivity.findViewById(R.id.push_reload_btn).setVisibility(View.VISIBLE);
                return;
            }

            ((TextView) mActivity.findViewById(R.id.push_empty_txt))
                    .setText(getString(R.string.label_notification_network_error));
            mActivity.findViewById(R.id.push_reload_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reload history data.
     */
    public void reloadHistory() {
        // Clearing and notifying drops the old rows before the refetch, so the new batch is not
        // appended to stale ones.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
        mPageCount = 1;
        // Reset so that scroll fetches start again after an earlier end of history.
        mIsReadAllItems = false;

        requestPushHistory();
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** {@inheritDoc} */
    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        // Fires only when the last data row is the last visible row with the footer just below it.
        // For example, 10 rows plus the footer give a total of 11; with first 2 and visible 8,
        // 2+8+1 = 11 matches.
        if (totalItemCount == firstVisibleItem + visibleItemCount + 1
                && mIsScrolling) {
            if (!mIsReadAllItems) {
                // A fetch needs a non-empty device id and no other scroll request pending.
                if (RpcApp.deviceId != null
                        && !RpcApp.deviceId.isEmpty() && !mIsLoading) {
                    mIsLoading = true;
                    PushManager.getInstance().getPushedHistory(AppConfig.INSTANCE
                                    .getToken(), LIMIT_MAX,
                            mPageCount,
                            new PushManager.GetPushedHistoryListener() {
                                @Override
                                public void onGetPushedHistory(
                                        List<HistoryData> responseData) {
                                    onHistoryLoaded(responseData);
                                }
                            }, new PushManager.PushErrorListener() {
                                @Override
                                public void onPushError(final Exception e) {
                                    showLoadError();
                                }
                            });
                }
            } else {
                // Once all items are read, reaching the bottom keeps the finish label in place of
                // the spinner.
                mActivity
                        .findViewById(R.id
                                .list_item_notification_footer_progress)
                        .setVisibility(View.GONE);
                mActivity
                        .findViewById(R.id
                                .list_item_notification_footer_finish)
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Fling and touch scroll both count as the user scrolling; only idle ends it.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                mIsScrolling = true;
                break;
            case SCROLL_STATE_IDLE:
                mIsScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                mIsScrolling = true;
                break;
            default:
                break;
        }
    }
}
