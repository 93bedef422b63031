/*
 * Shows banners in a pager that advances one page every 7 seconds and jumps without animation off
 * the first and last positions, which it treats as ghost pages, so paging appears to loop.
 * fetchBanners requests the banner data, or queues the fetch while authentication is pending.
 * onResponse keeps only this partner's banners that have an image and fall inside their start and
 * end times, and reloads the adapter only when that list differs from the one shown. onStart
 * registers for connectivity changes, sizes the view from the screen width and schedules the
 * auto-advance; onStop reverses each of these and cancels requests tagged with TAG.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.BannerEntry;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.BannerResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.network.DefaultConnectivityManager;
import jp.co.valvilio.sdtd.pointcard.sdk.network.RPCConnectivityManager;
import jp.co.valvilio.sdtd.pointcard.sdk.utility.RPCBannerAdapter;

/**
 * Fragment showing an auto-scrolling banner carousel. Tapping a banner opens its link in a browser
 * or shows its message in RPCMessageActivity.
 */

public class RPCBannerFragment extends Fragment implements RPCConnectivityManager.ConnectivityChangeListener, Response.Listener<BannerResponse> {
    /**
     * fetchBanners sets this tag on each banner request, and onStop passes it to cancelRequests.
     */
    public static final String TAG = RPCBannerFragment.class.getSimpleName();

    public ViewPager viewPager;
    public c.b.b.j_2 pendingRequest;
    public RPCBannerAdapter adapter;
    public RPCConnectivityManager connectivityManager;
    /**
     * onCreateView computes this from the screen width, and onStart applies it as the view's
     * height.
     */
    public float bannerHeight;

    /**
     * Posts connectivity changes onto the thread that created it. onStop sets it to null and
     * onStart recreates it; while it is null, such changes are dropped.
     */
    public Handler handler = new Handler();
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The pager moves one position forward and wraps with modulo. For example, from
            // position 3 with adapter.c() at 5 it goes to 4, the right ghost, and once scrolling
            // settles the scroll-state callback jumps to 1.
            int pagerCount = adapter.c();
            int nextPage = viewPager.getCurrentItem() + 1;
            // When the value is 0 there is nothing to page, but the runnable still reposts itself
            // so the cycle continues once banners load.
            if (pagerCount > 0) {
                viewPager.setCurrentItem(nextPage % pagerCount);
            }
            viewPager.postDelayed(autoScrollRunnable, 7000); // 7-second delay
        }
    };

    public RPCBannerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = (ViewPager) inflater.inflate(R.layout.rpcsdk_fragment_banner, container, false);
        adapter = new RPCBannerAdapter(PointCardManager.INSTANCE.getImageLoader());
        adapter.onItemClickListener = new RPCBannerAdapter.OnItemClickListener() {
            @Override
            public void onOpenUrl(String url) {
                PointCardManager.INSTANCE.getEventLogger(getContext()).logBannerClick();
                // The click is logged before the URL is checked, so invalid links still count as
                // clicks.
                if (!URLUtil.isValidUrl(url)) { return; }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(i);
                } catch (Exception e) {
                    // Fail silently, ActivityNotFoundException, SecurityException
                }
            }

            @Override
            public void onShowMessage(String message) {
                PointCardManager.INSTANCE.getEventLogger(getContext()).logBannerClick();
                if (TextUtils.isEmpty(message)) { return; }
                Intent intent = new Intent(getContext(), RPCMessageActivity.class);
                intent.putExtra("rpcsdk.intent.extra.MESSAGE", message);
                startActivity(intent);
            }
        };
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so neighbouring banners stay
        // loaded during auto-advance.
        viewPager.setOffscreenPageLimit(2);

        viewPager.b(new ViewPager.l_2() {

            // Every state change cancels the pending auto-advance, and only the idle state 0
            // reschedules it. A user drag therefore restarts the full 7-second wait instead of
            // being cut short.
            @Override
            public void onPageScrollStateChanged(int state) {
                // Remove the pending auto-scroll callback
                viewPager.removeCallbacks(autoScrollRunnable);

                // Only act once scrolling is idle
                if (state != 0) {
                    return;
                }
                // Treating adapter.c() as N, the real banners sit at 1 to N-2. For example, with
                // N=5, settling on 0 jumps to 3 and settling on 4 jumps to 1, both without
                // animation.
                int bannerCount = adapter.c() - 1; // minus 1 for ghost item
                int currentItemPosition = viewPager.getCurrentItem();
                // When current item is ghost
                if (currentItemPosition == 0) {
                    viewPager.setCurrentItem(bannerCount - 1, false);
                } else if (currentItemPosition == bannerCount) {
                    viewPager.setCurrentItem(1, false);
                }
                // Reset the callback
                viewPager.postDelayed(autoScrollRunnable,7000); // 7-second delay
            }
        });
        DisplayMetrics m = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
        int w = m.widthPixels;
        // The height is a fixed 0.234375 of the display width; a 1080 px wide display gives
        // 253.125, which onStart rounds to 253.
        bannerHeight = 0.234375f * w;
        return viewPager;
    }

    @Override
    public void onNetworkConnectedStateChanged(boolean isConnected) {
        // handler is null between onStop and the next onStart, so changes during that time are
        // dropped; posting moves the work onto the handler's thread.
        if (handler != null) {
            handler.post(new ConnectivityChangedAction(this, isConnected));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (handler == null) {
            handler = new Handler();
        }
        // Registration happens once per start and is undone in onStop, so the listener is active
        // only between the two.
        if (connectivityManager == null) {
            DefaultConnectivityManager manager = new DefaultConnectivityManager();
            connectivityManager = manager;
            manager.register(getContext(), this);
        }
        // Ensure the viewpager starts the next time with the correct dimensions
        View v = getView();
        if (v != null) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Set the height of the fragment we were given.
            params.height = Math.round(bannerHeight);
            v.setLayoutParams(params);
        }
        // Each start queues one auto-advance, and onStop removes it, so stop and start cycles do
        // not pile up runnables.
        viewPager.postDelayed(autoScrollRunnable, 7000);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (connectivityManager != null) {
            ((DefaultConnectivityManager) connectivityManager).unregister(getContext());
            connectivityManager = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Cancels in-flight banner requests tagged in fetchBanners, so onResponse is not delivered
        // for them after a stop.
        PointCardManager.INSTANCE.cancelRequests(TAG);
        viewPager.removeCallbacks(autoScrollRunnable);
    }

    public final void fetchBanners() {
        // While authentication is pending, the fetch is queued as a BannerFetchAction under the
        // key fetchBannerInfo instead of being sent now.
        if (PointCardManager.INSTANCE.isAuthPending()) {
            PointCardManager.INSTANCE.enqueuePendingAction(new BannerFetchAction(this), "fetchBannerInfo");
        } else {
            // This fragment receives the success callback through onResponse and
            // BannerErrorListener receives failures; the tag lets onStop cancel the request.
            pendingRequest = PointCardManager.INSTANCE.createBannerRequest(this, new BannerErrorListener(this));
            pendingRequest.setTag(TAG);
            PointCardManager.INSTANCE.addRequest(pendingRequest);
        }
    }

    @Override
    public void onResponse(BannerResponse response) {
        // A null or unusable response yields an empty list, which always counts as a change and
        // empties the carousel.
        List<BannerEntry> newBanners = convertBannerResponse(response);

        // If the list has changed; load the new data into the adapter, otherwise ignore it
        boolean shouldUpdate = true;
        List<BannerEntry> oldBanners = adapter.bannerEntries;
        // Entries are compared pairwise only when both lists are non-empty and the same size; any
        // other case reloads.
        if (oldBanners != null && oldBanners.size() != 0
            && newBanners.size() != 0 && newBanners.size() == oldBanners.size()) {
            shouldUpdate = false;
            // The first start time, end time, link or image that differs ends the loop with
            // shouldUpdate true. For example, old [A, B] and new [A, B'] where only B' has a new
            // link triggers a reload, while identical lists return early.
            for (int i = 0; i < newBanners.size(); i++) {
                final BannerEntry oldB = oldBanners.get(i);
                final BannerEntry newB = newBanners.get(i);
                try {
                    if ((oldB.getStartTime() == null && newB.getStartTime() != null)
                            || (oldB.getStartTime() != null && newB.getStartTime() == null)) {
                        shouldUpdate = true;
                        break;
                    } else if (!Objects.equals(oldB.getStartTime(), newB.getStartTime())) {
                        shouldUpdate = true;
                        break;
                    }
                } catch (Exception e) { }
                try {
                    if ((oldB.getEndTime() == null && newB.getEndTime() != null)
                            || (oldB.getEndTime() != null && newB.getEndTime() == null)) {
                        shouldUpdate = true;
                        break;
                    } else if (!Objects.equals(oldB.getEndTime(), newB.getEndTime())) {
                        shouldUpdate = true;
                        break;
                    }
                } catch (Exception e) { }
                try {
                    if ((oldB.getLink() == null && newB.getLink() != null)
                            || (oldB.getLink() != null && newB.getLink() == null)) {
                        shouldUpdate = true;
                        break;
                    } else if (!Objects.equals(oldB.getLink(), newB.getLink())) {
                        shouldUpdate = true;
                        break;
                    }
                } catch (Exception e) { }
                try {
                    if ((oldB.getImage() == null && newB.getImage() != null)
                            || (oldB.getImage() != null && newB.getImage() == null)) {
                        shouldUpdate = true;
                        break;
                    } else if (!Objects.equals(oldB.getImage(), newB.getImage())) {
                        shouldUpdate = true;
                        break;
                    }
                } catch (Exception e) { }
            }
        }
        if (!shouldUpdate) {
            // Same banners as before; nothing to update
            return;
        }
        if (oldBanners != null) {
            oldBanners.clear();
        }
        adapter.bannerEntries = newBanners;
        adapter.g();
        // setAdapter puts the pager back at position 0, the left ghost, which is why the next step
        // moves it to 1.
        viewPager.setAdapter(adapter);

            /*
            baseline to skip left ghost item, set the current item to 1 to skip
            the ghost item but the background view is already viewable
             */
        viewPager.setCurrentItem(1, false);
    }

    private List<BannerEntry> convertBannerResponse(BannerResponse bannerResponse) {
        // Each failure path returns a new empty list rather than null, because onResponse calls
        // size() on the result.
        if (bannerResponse == null) {
            return new ArrayList<>();
        }

        Map<String, BannerEntry> banners = bannerResponse.getBanners();
        Map<String, List<String>> partners = bannerResponse.getPartners();
        if (banners == null || partners == null) {
            return new ArrayList<>();
        }
        // Only the banner keys listed for the current partner ID are used, in their listed order;
        // an ID with no entry yields no banners, and keys without a banner entry are skipped.
        List<String> keys = partners.get(PointCardManager.INSTANCE.getPartnerId());
        if (keys == null) {
            return new ArrayList<>();
        }

        List<BannerEntry> list = new ArrayList<>();
        for (String key : keys) {
            BannerEntry entry = banners.get(key);
            if (entry != null && !TextUtils.isEmpty(entry.getImage())) {
                String startTime = entry.getStartTime();
                String endTime = entry.getEndTime();

                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPAN);

                boolean matches = false;
                try {
                    final long current = System.currentTimeMillis();
                    // Both bounds are inclusive, and either may be empty to leave that side open.
                    // For example, an empty start with an end not yet reached passes, while a
                    // start later than now fails.
                    if (TextUtils.isEmpty(startTime) || (startTime != null && Objects.requireNonNull(simpleDateFormat.parse(startTime)).getTime() <= current)) {
                        if (TextUtils.isEmpty(endTime) || simpleDateFormat.parse(endTime).getTime() >= current) {
                            matches = true;
                        }
                    }
                } catch (ParseException e) {
                }

                if (!matches) {
                    continue;
                }
                list.add(entry);
            }
        }
        return list;
    }
}
