/*
 * Shows the campaign list in a RecyclerView. When its view is created it sends a campaign request
 * tagged with TAG through RPCManager and shows a progress bar. A response is filtered (null
 * entries, campaigns not targeted at Android, and campaigns outside their start and end times are
 * dropped), sorted with campaignPriorityComparator and handed to a new adapter. A failed or null
 * response shows the error layout, whose refresh button retries only while the device is online.
 * Requests still in flight are cancelled by tag when the view is destroyed, and item clicks are
 * tracked and then open the campaign link.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.sdtd.pointcard.sdk.api.model.DataResponse;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.RPCServiceCampaignResponse;

public class RPCServiceCampaignFragment extends Fragment implements Response.Listener<RPCServiceCampaignResponse>,
        Response.ErrorListener {

    public static final String TAG = RPCServiceCampaignFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private View mProgressBar;
    private View mErrorLayout;
    /**
     * Orders by priority, highest first; for example priority 5 sorts before 3. On equal priority
     * the sooner end time comes first, and on equal end times the later start time comes first.
     */
    final Comparator<DataResponse> campaignPriorityComparator = new Comparator<DataResponse>() {

        @Override
        public int compare(DataResponse o1, DataResponse o2) {
            if (o1.getPriority() > o2.getPriority()) {
                return -1;
            }
            if (o1.getPriority() < o2.getPriority()) {
                return 1;
            }
            //If priority is equal, the one with a sooner end time should be prioritized
            int endDateComparison = compareCampaignDateString(o1.getEndDatetime(),
                    o2.getEndDatetime(), new Date(Long.MAX_VALUE));
            if (endDateComparison == 0) {
                //If end times are equal, one having a later start time should be prioritized
                return compareCampaignDateString(o2.getStartDatetime(),
                        o1.getStartDatetime(), new Date(Long.MIN_VALUE));
            } else {
                return endDateComparison;
            }
        }

        private int compareCampaignDateString(String dateString1, String dateString2,
                                              Date defaultDate) {
            Date d1;
            // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared;
            // strings that do not match this pattern fall back to defaultDate.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            try {
                d1 = format.parse(dateString1);
            } catch (ParseException | NullPointerException e) {
                d1 = defaultDate;
            }
            Date d2;
            try {
                d2 = format.parse(dateString2);
            } catch (ParseException | NullPointerException e) {
                d2 = defaultDate;
            }

            return d1.compareTo(d2);
        }
    };
    private RPCServiceCampaignListAdapter.OnItemClickListener mClickListener = new RPCServiceCampaignListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(DataResponse dataResponse) {
            // An invalid link is ignored entirely: no tracking event and no navigation.
            if (!URLUtil.isValidUrl(dataResponse.getLink())) {
                return;
            }

            String trackingCode = dataResponse.getScCode();
            // Falls back to the link itself as the tracking code when the campaign has none.
            if (TextUtils.isEmpty(trackingCode)) {
                trackingCode = dataResponse.getLink();
            }

            RPCManager.INSTANCE.getTracker(getContext()).clickCampaign(trackingCode);

            final Uri uri = Uri.parse(dataResponse.getLink());
            // Only a browser value of 1 goes through the SDK's URL handler (in-app for https
            // links, with the campaigns title as an extra); any other value opens an external
            // ACTION_VIEW.
            if (dataResponse.getBrowser() != 1) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                Intent handlerIntent = RPCManager.INSTANCE.getUrlHandlerIntent(getActivity(), uri);
                handlerIntent.putExtra("rpcsdk.intent.extra.TITLE", getString(R.string.rpcsdk_screen_campaigns));
                startActivity(handlerIntent);
            }
        }
    };

    @NonNull
    public static RPCServiceCampaignFragment newInstance() {
        return new RPCServiceCampaignFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpcsdk_fragment_services_campaigns, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext())); //using linear vertical by default
        mProgressBar = view.findViewById(R.id.rpcsdk_campaigns_progress);
        mErrorLayout = view.findViewById(R.id.layout_common_error);
        view.findViewById(R.id.base_refresh_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        // The fetch still runs when offline; its error callback then keeps the error layout shown.
        if (!RPCUtils.isConnectingToInternet(getActivity())) {
            showNetworkError(true);
        }
        fetchData();
        showProgressBar();
    }

    private void reload() {
        // Offline retries do nothing, so the error layout stays visible.
        if (RPCUtils.isConnectingToInternet(getActivity())) {
            showNetworkError(false);
            fetchData();
            showProgressBar();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgressBar();
        showNetworkError(true);
    }

    @Override
    public void onResponse(@Nullable RPCServiceCampaignResponse response) {
        hideProgressBar();
        // A null body is handled like a network error rather than as an empty list.
        if (response == null) {
            showNetworkError(true);
            return;
        }

        List<DataResponse> finalList = formatCampaignList(response.getData());

        RPCServiceCampaignListAdapter adapter = new RPCServiceCampaignListAdapter(getContext(), finalList, mClickListener);
        // A new adapter is set on every response; an empty list still replaces the error view with
        // an empty list.
        mRecyclerView.setAdapter(adapter);
        showNetworkError(false);
    }

    private List<DataResponse> formatCampaignList(DataResponse[] responseData) {
        //Part 1: Filter out invalid campaigns
        List<DataResponse> finalList;
        if (responseData == null || responseData.length <= 0) {
            finalList = new ArrayList<>();
        } else {
            finalList = new ArrayList<>(Arrays.asList(responseData));
            // Removes every null entry, not only the first, before the date filter runs.
            finalList.removeAll(Collections.singleton(null));
            finalList = removeInvalidCampaigns(finalList);
        }

        //Part 2: Sort the filtered list to display in the correct order
        Collections.sort(finalList, campaignPriorityComparator);
        return finalList;
    }

    /**
     * Keeps a campaign only when now is strictly after its start and strictly before its end; a
     * missing or unparseable start or end leaves that side open, so a campaign with neither date
     * is always kept if Android-targeted.
     */
    public List<DataResponse> removeInvalidCampaigns(List<DataResponse> campaignList) {
        List<DataResponse> finalList = new ArrayList<>();
        Date d1;
        Date d2;
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        for (DataResponse campaign : campaignList) {
            if (campaign == null || !campaign.isAndroidTargeted()) continue;
            try {
                d1 = format.parse(campaign.getStartDatetime());
            } catch (ParseException | NullPointerException e) {
                d1 = new Date(Long.MIN_VALUE);
            }
            try {
                d2 = format.parse(campaign.getEndDatetime());
            } catch (ParseException | NullPointerException e) {
                d2 = new Date(Long.MAX_VALUE);
            }
            boolean afterStart = currentDate.after(d1);
            boolean beforeEnd = currentDate.before(d2);
            if (afterStart && beforeEnd) {
                finalList.add(campaign);
            }
        }
        return finalList;
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgressBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by tag stops Volley from delivering callbacks that would touch the views
        // being torn down.
        RPCManager.INSTANCE.cancelRequestAll(TAG);
    }

    private void fetchData() {
        Request request = RPCManager.INSTANCE.fetchCampaignList(this, this);

        // The tag must be set before queuing so cancelRequestAll(TAG) in onDestroyView can find
        // this request.
        request.setTag(TAG);
        RPCManager.INSTANCE.addRequest(request);
    }

    private void showNetworkError(boolean show) {
        // The error layout and the list are always shown exclusively of each other.
        mErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }
}
