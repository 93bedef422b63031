/*
 * Shows a member's point totals, a rank-coloured background with a medallion, and one of three
 * panels: the usable-points panel, a list of term-limited points, or an error message. onStart
 * paints the last stored rank, calls hidePoints (which fetches member points unless points are
 * hidden) and registers for connectivity changes. Each reply flows through saveRank and
 * updatePointsUi, and may go on to fetchLimitedTimePoints and handleLimitedPointsResult, which
 * swaps the visible panel. The request fields are shared in-flight markers: a refresh is skipped
 * while one is undelivered. Every request is tagged with TAG so onStop can cancel them all and
 * reset those markers.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetLimitedTimePointResult;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetPointResult;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.TermPointInfo;
import jp.co.valvilio.sdtd.pointcard.sdk.network.RPCConnectivityManager;

import jp.co.valvilio.sdtd.pointcard.sdk.tracker.RPCTracker;
import jp.co.valvilio.sdtd.pointcard.sdk.network.DefaultConnectivityManager;

/**
 * Connectivity callbacks arrive only between onStart and onStop, because the listener is
 * registered in one and unregistered in the other.
 */
public class RankFragment extends Fragment implements RPCConnectivityManager.ConnectivityChangeListener {
    public static final String TAG = RankFragment.class.getSimpleName();

    // Data
    public String totalPointsValue;
    /**
     * Each value field holds either a formatted number or the error placeholder string. The
     * usable-panel click compares limitedPointsValue against that placeholder to decide whether a
     * refresh is worth starting.
     */
    public String limitedPointsValue;
    public String normalPointsValue;
    public String rakutenCashValue;
    /**
     * Filled from the limited-points result and stored into the saved-state bundle; it stays null
     * until a limited result with a list arrives.
     */
    public List<TermPointInfo> limitedTermPoints;

    /**
     * Hiding only changes the text shown in the views; the value fields keep the real numbers, so
     * unhiding can restore them without a fetch. This flag is not written to the bundle, so a
     * newly created fragment starts with it false.
     */
    public boolean pointsHidden = false;
    /**
     * Read from the "isLinkageError" argument. When true, onStart shows the linkage error text and
     * skips both the rank refresh and the connectivity registration, so no fetch is started from
     * there.
     */
    public boolean linkageError = false;
    /**
     * Nulled in onStop and recreated in onStart; a null handler is how connectivity events after
     * stop are recognised and dropped.
     */
    public Handler handler = new Handler();

    /**
     * Non-null only while started and not in linkage error; onStart uses the null check to avoid
     * registering twice.
     */
    public RPCConnectivityManager connectivityManager;
    // UI WIDGETS
    public View usablePointContainer;
    public ConstraintLayout totalPointsContainer;
    public View limitedPointsContainer;
    public View errorContainer;
    public ViewGroup rankBackground;
    public Group medallionGroup;
    public AppCompatImageView medallionImage;

    public TextView totalPointsHeader;
    public TextView totalPointsView;
    public TextView limitedPointsView;
    /**
     * Indeterminate spinner for the limited-points fetch, tinted in onCreateView and cleared by
     * hideLoading.
     */
    public ProgressBar limitedPointsLoading;

    public TextView normalPointsView;
    public TextView rakutenCashView;
    public TextView limitedPointsInfoView;
    public RecyclerView limitedPointsList;
    public TextView errorMessage;

    // Adapters
    public LimitedTermPointsAdapter adapter;

    // Volley requests
    public Request<?> pointsRequest;
    /**
     * A request counts as in flight while it is non-null and hasHadResponseDelivered is false. The
     * callbacks call markDelivered themselves so the guards reopen as soon as a reply, error or
     * 401 is handled.
     */
    public Request<?> limitedPointsRequest;
    // Click listeners
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every clickable view, including whatever the adapter attaches it
            // to, so the action is chosen by view id; any id not named here falls into the last
            // branch.
            if (v.getId() == R.id.my_rank_usable_point_container) {
                RPCTracker tracker = RPCManager.INSTANCE.getTracker(getContext());
                HashMap<String, Object> params = new HashMap<>();
                params.put("pgn", "rpc_card");
                params.put("target", "limited_point_detail");
                tracker.trackEvent("_rpc_click", params);

                // A refresh starts only when points are visible and the limited value is a real
                // number. For example, after a failed fetch limitedPointsValue equals the error
                // placeholder, so the tap plays the restricted animation instead.
                if (!pointsHidden
                        && limitedPointsValue != null
                        && !limitedPointsValue.equals(getString(R.string.rpcsdk_error_points))) {
                    refreshPointsAndLimitedPoints();
                } else {
                    playAnimation(usablePointContainer, R.anim.rpcsdk_restricted_anim);
                }
            } else if (v.getId() == R.id.total_points_container) {
                // The flag is flipped before tracking so the event reports the new state. Unhiding
                // also triggers refreshPoints inside hidePoints.
                pointsHidden = !pointsHidden;
                RPCTracker tracker = RPCManager.INSTANCE.getTracker(getContext());
                HashMap<String, Object> params = new HashMap<>();
                params.put("pgn", "rpc_card");
                params.put("target", pointsHidden ? "point_hide" : "point_unhide");
                tracker.trackEvent("_rpc_click", params);
                hidePoints(pointsHidden);
            } else if (v.getId() == R.id.my_rank_error_container) {
                // Tapping the error panel animates it away and returns to the usable panel, which
                // also refreshes the points.
                playAnimation(errorContainer, R.anim.rpcsdk_scale_down_anim);
                showPointsSection(RankFragment.this);
            } else if (v.getId() == R.id.my_rank_total_points_header) {
                RPCTracker tracker = RPCManager.INSTANCE.getTracker(getContext());
                HashMap<String, Object> params = new HashMap<>();
                params.put("pgn", "rpc_card");
                params.put("target", "point_hint");
                tracker.trackEvent("_rpc_click", params);
                showPointHint();
            } else {
                // Covers the limited-points panel and any other view sharing this listener; it
                // collapses back to the usable panel the same way the error panel does.
                playAnimation(limitedPointsContainer, R.anim.rpcsdk_scale_down_anim);
                showPointsSection(RankFragment.this);
            }
        }
    };

    @Override
    public void onNetworkConnectedStateChanged(final boolean isConnected) {
        // We are using Handler to run on UI thread
        if (handler == null) {
            // A null handler means onStop has run, so the event is ignored rather than touching
            // views of a stopped fragment.
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Offline, every value becomes the placeholder. The force flag is true only when
                // the usable panel is hidden, so a limited list or error on screen is replaced by
                // the limited-points error.
                if (!isConnected) { // loss network connection
                    /* NOTE
                     * In case current device status is offline
                     * we display fixed points and display error normal limited points section
                     */
                    updatePointsUi(null, !isVisible(usablePointContainer));
                } else { // hasNetworkConnection
                    // Back online, the usable panel needs only the member points. When the limited
                    // or error panel is showing, both are fetched so that panel gets current data.
                    if (isVisible(usablePointContainer)) refreshPoints();
                    else refreshPointsAndLimitedPoints();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, sets every value to the placeholder, wires the shared click
        // listener and restores any saved panel state. Fetching is left to onStart.
        View view = inflater.inflate(R.layout.rpcsdk_fragment_my_rank_no_theme, container, false);

        // Get arguments
        if (getArguments() != null) {
            linkageError = getArguments().getBoolean("isLinkageError");
        }

        // Init fields
        totalPointsValue = getString(R.string.rpcsdk_error_points);
        normalPointsValue = getString(R.string.rpcsdk_error_points);
        rakutenCashValue = getString(R.string.rpcsdk_error_points);
        limitedPointsValue = getString(R.string.rpcsdk_error_points);

        // Init views
        // Point Header - Total Points
        usablePointContainer = view.findViewById(R.id.my_rank_usable_point_container);
        usablePointContainer.setOnClickListener(clickListener);

        totalPointsContainer = view.findViewById(R.id.total_points_container);
        totalPointsContainer.setOnClickListener(clickListener);

        // Rank Medallion
        rankBackground = view.findViewById(R.id.my_rank_background);
        medallionGroup = view.findViewById(R.id.group_medallion);
        medallionImage = view.findViewById(R.id.medallion_imageview);

        totalPointsHeader = view.findViewById(R.id.my_rank_total_points_header);
        totalPointsHeader.setOnClickListener(clickListener);
        totalPointsView = view.findViewById(R.id.my_rank_total_points_value);
        limitedPointsView = view.findViewById(R.id.my_rank_limited_points_value);
        limitedPointsLoading = view.findViewById(R.id.my_rank_limited_points_loading);
        // SRC_IN tints the spinner's drawable with the progress colour while keeping its shape.
        limitedPointsLoading.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getActivity(), R.color.rpcsdk_horizontal_progress_bar_color),
                        PorterDuff.Mode.SRC_IN);

        // Point Body - Others points
        normalPointsView = view.findViewById(R.id.my_rank_normal_points_value);
        rakutenCashView = view.findViewById(R.id.my_rank_rakuten_cash_point_value);

        // Point Body - Limited points
        limitedPointsValue = getString(R.string.rpcsdk_error_points);
        limitedPointsContainer = view.findViewById(R.id.my_rank_limited_points_container);
        limitedPointsContainer.setOnClickListener(clickListener);
        limitedPointsInfoView = view.findViewById(R.id.my_rank_limited_points_value_more_info);

        limitedPointsList = view.findViewById(R.id.my_rank_limited_points_list_more_info);
        limitedPointsList.setHasFixedSize(true);
        // The adapter is given the same listener, so its clicks go through the id dispatch above.
        adapter = new LimitedTermPointsAdapter(this.clickListener);
        limitedPointsList.setAdapter(adapter);

        // Error
        errorContainer = view.findViewById(R.id.my_rank_error_container);
        errorContainer.setOnClickListener(clickListener);

        errorMessage = view.findViewById(R.id.my_rank_error_message);

        // Restore states
        if (savedInstanceState != null) {
            // Restore states
            limitedTermPoints = savedInstanceState.getParcelableArrayList("limited_term_points_info_list");
            // The restored list is whatever onSaveInstanceState stored, which is null if no
            // limited result had arrived yet.
            adapter.setList(limitedTermPoints);
            adapter.notifyDataSetChanged();
            // Each missing key falls back to the placeholder, matching a fresh start.
            totalPointsValue = savedInstanceState.getString("total_points_value",
                    getString(R.string.rpcsdk_error_points));
            limitedPointsValue = savedInstanceState.getString("limited_points_value",
                    getString(R.string.rpcsdk_error_points));
            normalPointsValue = savedInstanceState.getString("normal_points_value",
                    getString(R.string.rpcsdk_error_points));
            rakutenCashValue = savedInstanceState.getString("rakuten_cash_value",
                    getString(R.string.rpcsdk_error_points));

            // Restore view
            limitedPointsView.setText(limitedPointsValue);
            limitedPointsInfoView.setText(limitedPointsValue);
            normalPointsView.setText(normalPointsValue);
            rakutenCashView.setText(rakutenCashValue);
            // The defaults match a first start: usable panel visible, limited and error panels
            // gone.
            usablePointContainer.setVisibility(savedInstanceState.getInt("usable_container_visible", View.VISIBLE));
            limitedPointsContainer.setVisibility(savedInstanceState.getInt("limited_container_visible", View.GONE));
            errorContainer.setVisibility(savedInstanceState.getInt("error_container_visible", View.GONE));
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // limitedTermPoints must be null or an ArrayList here, or this cast throws
        // ClassCastException.
        outState.putParcelableArrayList("limited_term_points_info_list", (ArrayList<TermPointInfo>) limitedTermPoints);
        outState.putString("total_points_value", totalPointsValue);
        outState.putString("limited_points_value", limitedPointsValue);
        outState.putString("normal_points_value", normalPointsValue);
        outState.putString("rakuten_cash_value", rakutenCashValue);
        // Saving the raw visibility ints lets the same panel come back after recreation.
        outState.putInt("usable_container_visible", usablePointContainer.getVisibility());
        outState.putInt("limited_container_visible", limitedPointsContainer.getVisibility());
        outState.putInt("error_container_visible", errorContainer.getVisibility());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop nulls the handler, so a restart needs a new one before connectivity events can be
        // posted.
        if (handler == null) {
            handler = new Handler();
        }

        if (linkageError) {
            // Update point display
            totalPointsView.setText(getString(R.string.rpcsdk_linkage_error_points));
            medallionGroup.setVisibility(View.GONE);
        } else {
            // Fetch and update rank background
            int rank = RPCPreferenceUtils.getUserRank(getContext());
            updateRankBackground(rank);
            // With points visible, this calls refreshPoints. With points hidden, nothing is
            // fetched here.
            hidePoints(pointsHidden);
            // ConnectivityManager
            if (connectivityManager == null) {
                connectivityManager = new DefaultConnectivityManager();
                ((DefaultConnectivityManager) connectivityManager).register(getContext(), this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering and nulling lets the next onStart register again.
        if (connectivityManager != null) {
            ((DefaultConnectivityManager) connectivityManager).unregister(getContext());
            connectivityManager = null;
        }

        if (handler != null) {
            // Passing null removes every pending runnable and message, including posted
            // connectivity updates.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Cancel request(s)
        RPCManager.INSTANCE.cancelRequestAll(TAG);
        // Cancelled requests never deliver, so drop them to let the next start fetch again.
        pointsRequest = null;
        limitedPointsRequest = null;
        // A cancelled limited fetch never reaches hideLoading, so the spinner is cleared here.
        hideLoading();
    }

    /**
     * Hiding swaps in placeholder text. Unhiding restores the stored values and then refreshes
     * them, and that refresh is skipped if one is already in flight. limitedPointsInfoView is not
     * touched either way.
     */
    public void hidePoints(boolean hide) {
        if (hide) {
            // The total uses its own hidden string; the other three share the limited-points
            // hidden string.
            totalPointsView.setText(R.string.rpcsdk_my_rank_usable_points_hidden);
            limitedPointsView.setText(R.string.rpcsdk_my_rank_limited_points_hidden);
            normalPointsView.setText(R.string.rpcsdk_my_rank_limited_points_hidden);
            rakutenCashView.setText(R.string.rpcsdk_my_rank_limited_points_hidden);
        } else {
            totalPointsView.setText(totalPointsValue);
            limitedPointsView.setText(limitedPointsValue);
            normalPointsView.setText(normalPointsValue);
            rakutenCashView.setText(rakutenCashValue);
            refreshPoints();
        }
    }

    /**
     * While authentication is pending, the call is queued under its key and rerun later. Otherwise
     * the request is built, tagged and added. A 401 starts reauthentication with this method as
     * the retry; any other error goes to handleLimitedPointsResult with null, which shows the
     * error panel.
     */
    public final void fetchLimitedTimePoints() {
        if (RPCManager.INSTANCE.isAuthPending()) {
            RPCManager.INSTANCE.enqueue(() -> fetchLimitedTimePoints(), "fetchLimitedTimePoint");
            return;
        }

        // Launch request
        limitedPointsRequest = RPCManager.INSTANCE.fetchLimitedTimePoint(
                result -> handleLimitedPointsResult(this, result),
                error -> {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.statusCode == 401) {
                        // Marking the request delivered before reauthenticating reopens
                        // updatePointsUi's guard, so a later forced fetch is not blocked by this
                        // failed request.
                        limitedPointsRequest.markDelivered();
                        RPCManager.INSTANCE.reauthenticate(() -> fetchLimitedTimePoints(),
                                "fetchLimitedTimePoint");
                    } else {
                        handleLimitedPointsResult(this, null);
                    }
                }
        );
        // The tag is what onStop uses to cancel this request.
        limitedPointsRequest.setTag(TAG);
        RPCManager.INSTANCE.addRequest(limitedPointsRequest);
    }

    /**
     * Static, so it acts only on the fragment passed in. A null result shows the limited-points
     * error, and a null or empty list shows the no-limited-points message. Otherwise the adapter
     * is filled and the limited panel becomes the only visible panel.
     */
    public static void handleLimitedPointsResult(RankFragment fragment,
                                                 GetLimitedTimePointResult theResult) {
        if (fragment.limitedPointsRequest != null) {
            fragment.limitedPointsRequest.markDelivered();
        }

        if (theResult != null) {
            fragment.limitedTermPoints = theResult.getTermPointInfo();
            if (fragment.limitedTermPoints == null || fragment.limitedTermPoints.isEmpty()) {
                fragment.showError(fragment.getString(R.string.rpcsdk_my_rank_no_limited_points));
            } else {
                fragment.adapter.setList(fragment.limitedTermPoints);
                fragment.adapter.notifyDataSetChanged();
                // The spinner is hidden and the scale-up plays only when switching away from the
                // usable panel; if the limited or error panel was already showing, the swap
                // happens without animation.
                if (fragment.isVisible(fragment.usablePointContainer)) {
                    fragment.hideLoading();
                    fragment.playAnimation(fragment.limitedPointsContainer, R.anim.rpcsdk_scale_up_anim);
                }
                fragment.limitedPointsContainer.setVisibility(View.VISIBLE);
                fragment.errorContainer.setVisibility(View.GONE);
                fragment.usablePointContainer.setVisibility(View.GONE);
            }
        } else {
            //Handle error response
            fragment.showError(
                    fragment.getString(R.string.rpcsdk_my_rank_error_limited_points));
        }
    }

    /**
     * Returns early while a member-points request is undelivered, and queues itself while
     * authentication is pending. Otherwise it fetches member points without asking for limited
     * points.
     */
    public void refreshPoints() {
        if (pointsRequest != null && !pointsRequest.hasHadResponseDelivered()) {
            return;
        }

        if (RPCManager.INSTANCE.isAuthPending()) {
            RPCManager.INSTANCE.enqueue(this::refreshPoints, "refreshPoints");
            return;
        }

        // Launch request
        pointsRequest = RPCManager.INSTANCE.fetchMemberPoints(
                result -> {
                    // Marking the request delivered first reopens the in-flight guard before the
                    // UI work, so later refreshes are not skipped.
                    if (pointsRequest != null) {
                        pointsRequest.markDelivered();
                    }
                    // Stores the new rank and repaints the background; on failure saveRank falls
                    // back to the stored rank.
                    saveRank(result);
                    // false: the limited-points panel is never fetched from this path.
                    updatePointsUi(result, false);
                },
                error -> {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.statusCode == 401) {
                        pointsRequest.markDelivered();
                        // The retry reruns refreshPoints once reauthentication completes, under
                        // the same key used for queuing.
                        RPCManager.INSTANCE.reauthenticate(() -> refreshPoints(), "refreshPoints");
                    } else {
                        if (pointsRequest != null) {
                            pointsRequest.markDelivered();
                        }
                        // A non-401 failure resets values to placeholders and hides the spinner,
                        // but with force false it leaves the current panel in place.
                        saveRank(null);
                        updatePointsUi(null, false);
                    }
                });
        pointsRequest.setTag(TAG);
        RPCManager.INSTANCE.addRequest(pointsRequest);
    }

    /**
     * Updates the rank background and the medallion.
     * <p>
     * NOTE:
     * <ul>
     * <li>Rank 0, 1: Regular (medallion hidden)</li>
     * <li>Rank 2: Silver</li>
     * <li>Rank 3: Gold</li>
     * <li>Rank 4: Platinum</li>
     * <li>Rank 5: Diamond</li>
     * </ul>
     * Any other value leaves the background unchanged.
     *
     * @param rank the rank value.
     */

    public final void updateRankBackground(int rank) {

        // Without a view the widget fields may be stale or unset, so nothing is changed.
        if (getView() != null) {
            // Visibility is changed through post, so it runs after the current message. The
            // regular case posts its GONE afterwards on the same queue, so for ranks 0 and 1 the
            // medallion ends hidden.
            medallionGroup.post(new Runnable() {
                @Override
                public void run() {
                    medallionGroup.setVisibility(View.VISIBLE);
                }
            });

            switch (rank) {
                case GetPointResult.RANK_NONE:
                case GetPointResult.RANK_REGULAR:
                    medallionGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            rankBackground.setBackgroundResource(R.drawable.rpcsdk_gradient_regular);
                            medallionGroup.setVisibility(View.GONE);
                        }
                    });
                    break;
                case GetPointResult.RANK_SILVER:
                    // The higher ranks change the background and emblem immediately, while the
                    // medallion only becomes visible when the posted runnable runs.
                    rankBackground.setBackgroundResource(R.drawable.rpcsdk_gradient_silver);
                    medallionImage.setImageResource(R.drawable.rpcsdk_ic_emblem_silver);
                    break;
                case GetPointResult.RANK_GOLD:
                    rankBackground.setBackgroundResource(R.drawable.rpcsdk_gradient_gold);
                    medallionImage.setImageResource(R.drawable.rpcsdk_ic_emblem_gold);
                    break;
                case GetPointResult.RANK_PLATINUM:
                    rankBackground.setBackgroundResource(R.drawable.rpcsdk_gradient_platinum);
                    medallionImage.setImageResource(R.drawable.rpcsdk_ic_emblem_platium);
                    break;
                case GetPointResult.RANK_DIAMOND:
                    rankBackground.setBackgroundResource(R.drawable.rpcsdk_gradient_diamond);
                    medallionImage.setImageResource(R.drawable.rpcsdk_ic_emblem_diamond);
                    break;
            }
        }
    }

    public final void hideLoading() {
        // INVISIBLE keeps the spinner's layout space, so surrounding views do not shift when it
        // hides.
        limitedPointsLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * The spinner is hidden and the scale-up plays only when leaving the usable panel; either way
     * the error panel ends as the only visible one.
     */
    public final void showError(@NonNull String theErrorMessage) {
        if (isVisible(usablePointContainer)) {
            hideLoading();
            playAnimation(errorContainer, R.anim.rpcsdk_scale_up_anim);
        }

        // Display expire hint
        errorContainer.setVisibility(View.VISIBLE);
        errorMessage.setText(theErrorMessage);

        // Hide limited section
        limitedPointsContainer.setVisibility(View.GONE);
        usablePointContainer.setVisibility(View.GONE);
    }

    public boolean isVisible(View view) {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * With a result, the four values are formatted from it, and limited points are fetched when
     * forced and no limited request is in flight. With null, every value becomes the placeholder,
     * the spinner hides, and a forced call shows the limited-points error. The views are then
     * written, respecting pointsHidden.
     */
    public final void updatePointsUi(GetPointResult theResult,
                                     boolean forceFetchLimitedPoints) {

        if (theResult != null) {
            totalPointsValue = RPCUtils.formatPoints(theResult.getTotalPoints());
            limitedPointsValue = RPCUtils.formatPoints(theResult.getLimitedTimePoints());
            normalPointsValue = RPCUtils.formatPoints(theResult.getFixedPoints());
            rakutenCashValue = RPCUtils.formatPoints(theResult.getRakutenCash());
            // The guard keeps a second limited request from starting while one is undelivered;
            // null means none has been made since start.
            if (forceFetchLimitedPoints &&
                    (limitedPointsRequest == null || limitedPointsRequest.hasHadResponseDelivered())) {
                fetchLimitedTimePoints(); // Fetch limited points
            }
        } else {
            // Display error status
            totalPointsValue = getString(R.string.rpcsdk_error_points);
            normalPointsValue = getString(R.string.rpcsdk_error_points);
            rakutenCashValue = getString(R.string.rpcsdk_error_points);
            limitedPointsValue = getString(R.string.rpcsdk_error_points);
            hideLoading();
            if (forceFetchLimitedPoints) {
                showError(getString(R.string.rpcsdk_my_rank_error_limited_points));
            }
        }

        // Same texts as hidePoints(true), but with no refresh, so calling this from a reply cannot
        // start another fetch.
        if (pointsHidden) {
            totalPointsView.setText(R.string.rpcsdk_my_rank_usable_points_hidden);
            limitedPointsView.setText(R.string.rpcsdk_my_rank_limited_points_hidden);
            normalPointsView.setText(R.string.rpcsdk_my_rank_limited_points_hidden);
            rakutenCashView.setText(R.string.rpcsdk_my_rank_limited_points_hidden);
        } else {
            totalPointsView.setText(totalPointsValue);
            limitedPointsView.setText(limitedPointsValue);
            normalPointsView.setText(normalPointsValue);
            rakutenCashView.setText(rakutenCashValue);
        }
        // The info view is outside the hide toggle and always shows the real limited value or its
        // placeholder.
        limitedPointsInfoView.setText(limitedPointsValue);
    }

    /**
     * Same guards and retry handling as refreshPoints, but it passes true so that a successful
     * reply also fetches the limited points and a failure shows the error panel.
     */
    public void refreshPointsAndLimitedPoints() {
        if (pointsRequest != null && !pointsRequest.hasHadResponseDelivered()) {
            return;
        }

        if (RPCManager.INSTANCE.isAuthPending()) {
            RPCManager.INSTANCE.enqueue(this::refreshPointsAndLimitedPoints,
                    "refreshPointsAndLimitedPoints");
            return;
        }

        // Launch request
        pointsRequest = RPCManager.INSTANCE.fetchMemberPoints(
                result -> {
                    if (pointsRequest != null) {
                        pointsRequest.markDelivered();
                    }
                    saveRank(result);
                    updatePointsUi(result, true); // Always fetch the limited points
                },
                error -> {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.statusCode == 401) {
                        pointsRequest.markDelivered();
                        RPCManager.INSTANCE.reauthenticate(() -> refreshPointsAndLimitedPoints(),
                                "refreshPointsAndLimitedPoints");
                    } else {
                        if (pointsRequest != null) {
                            pointsRequest.markDelivered();
                        }
                        saveRank(null);
                        // With force true, the failure replaces whatever panel is showing with the
                        // limited-points error.
                        updatePointsUi(null, true);
                    }
                });
        pointsRequest.setTag(TAG);
        RPCManager.INSTANCE.addRequest(pointsRequest);

        // The spinner is shown only while the usable panel is visible. The limited result or an
        // error hides it through hideLoading.
        if (isVisible(usablePointContainer)) limitedPointsLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a points refresh, then hides the other two panels and brings the usable panel back
     * with a scale-up.
     */
    public static void showPointsSection(RankFragment fragment) {
        fragment.refreshPoints();
        fragment.errorContainer.setVisibility(View.GONE);
        fragment.limitedPointsContainer.setVisibility(View.GONE);
        fragment.playAnimation(fragment.usablePointContainer, R.anim.rpcsdk_scale_up_anim);
        fragment.usablePointContainer.setVisibility(View.VISIBLE);
    }

    public void playAnimation(View view, int animId) {
        Context c = getContext();
        // Does nothing when the fragment is detached (no context) or the view is missing, so
        // callbacks after detach cannot crash here.
        if (c == null || view == null) return;

        view.startAnimation(AnimationUtils.loadAnimation(c, animId));
    }

    public void showPointHint() {
        try {
            FragmentActivity activity = getActivity();
            // RPCManager builds the intent that opens the help page; any exception from building
            // or starting it is caught and dropped, leaving the screen unchanged.
            Intent intent = RPCManager.INSTANCE.getUrlHandlerIntent(activity,
                    Uri.parse("https://pointcard.example/link/help/total_points/?scid=wi_rpc_app_help_point_b"));
            startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * Saves the rank of the result, or reads the saved rank when there is no result,
     * and updates the rank background.
     *
     * @param result RPC point summary data.
     */
    public final void saveRank(GetPointResult result) {
        // requireContext throws IllegalStateException if the fragment is not attached when a reply
        // arrives.
        int savedRank;

        if (result != null) {
            savedRank = result.getRank();
            // Persisting the rank lets the next onStart paint the right background before any
            // reply arrives.
            RPCPreferenceUtils.setUserRank(requireContext(), savedRank);
        } else {
            savedRank = RPCPreferenceUtils.getUserRank(requireContext());
        }
        updateRankBackground(savedRank);
    }
}
