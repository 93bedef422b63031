/*
 * Shows a member's name and point totals in a dialog fragment, fetched through PointsManager with
 * the token and mall ID that onAttach reads from the arguments. onCreateView inflates the layout,
 * draws any saved name and points, and starts both requests while any value is still missing. The
 * response listeners store results in fields and fill the view, and onSaveInstanceState writes
 * those fields so a recreated fragment can skip the fetch. onDestroyView cancels both requests,
 * and two info buttons open PointsInfoDialog instances under fixed tags.
 */
package jp.co.valvilio.sdtd.points.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.net.HttpURLConnection;

import jp.co.valvilio.sdtd.points.PointsManager;
import jp.co.valvilio.sdtd.points.R;
import jp.co.valvilio.sdtd.points.model.MemberName;
import jp.co.valvilio.sdtd.points.model.MemberPoints;

/**
 * Global Mall-specific UI of the points info dialog.
 *
 * <p>It's  just a thin wrapper for getting and displaying name and point information.
 *
 */
@Deprecated
public class GMPointsFragment extends DialogFragment {

    private static final String TAG = GMPointsFragment.class.getSimpleName();
    /**
     * Public and mutable; when true, lifecycle steps and response bodies are written to the debug
     * log.
     */
    public static boolean DEBUG = false;

    private static final String TAG_REGULAR_POINT_INFO_DLG = "regular_points_info-" + "dialog";
    private static final String TAG_LIMITED_POINT_INFO_DLG = "limited_points_info-" + "dialog";

    private String mMemberName = null;
    /**
     * -100 marks points not yet loaded: onCreateView requests data while either count still holds
     * it, and restore uses it as the default for missing keys.
     */
    private int mMemberPoints = -100;
    private int mMemberLimitedPoints = -100;

    private String mToken = null;
    private String mMallId = null;

    /**
     * Kept so onDestroyView can cancel the requests; both stay null until requestMemberData runs.
     */
    private Request<?> mMemberNameRequest;
    private Request<?> mMemberPointsRequest;

    private TextView mNameTv;

    /**
     * Removes any fragment already shown under the same tag in the same transaction before showing
     * the new one, so repeated taps leave a single dialog; does nothing when the fragment has no
     * activity.
     */
    private void showPointsInfoDialog(String tag, String title, String message) {
        if (getActivity() != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            // create and show the dialog.
            PointsInfoDialog newFragment = PointsInfoDialog.newInstance(title, message);
            newFragment.show(ft, tag);
        }
    }

    /**
     * Starts the name and points requests independently; each listener fills only its own part of
     * the view, so one can succeed while the other fails. Both listeners capture the view passed
     * here, so results land in the layout inflated by the call that started them.
     */
    private void requestMemberData(final View v) {
        mMemberNameRequest =
                PointsManager.INSTANCE.getMemberNameForMall(
                        mToken,
                        mMallId,
                        new Response.Listener<MemberName>() {
                            @Override
                            public void onResponse(MemberName response) {
                                if (DEBUG) Log.d(TAG, "Member Name: " + response.toString());
                                mMemberName = response.getFirstName() + " " + response.getLastName();

                                showMemberName(v);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e(TAG, "Error loading member name", error);
                                // Only a 404 shows text to the user; any other failure is just
                                // logged and leaves the name view unchanged.
                                if (error.networkResponse != null
                                        && error.networkResponse.statusCode
                                        == HttpURLConnection.HTTP_NOT_FOUND) {

                                    mNameTv = (TextView) v.findViewById(R.id.member_name);
                                    mNameTv.setText("This user is not registered on Global Mall.");
                                }
                            }
                        }
                );

        mMemberPointsRequest = PointsManager.INSTANCE.getMemberPointsForMall(
                mToken, mMallId,
                new Response.Listener<MemberPoints>() {
                    @Override
                    public void onResponse(MemberPoints response) {
                        if (DEBUG) Log.d(TAG, "Member Points: " + response.toString());

                        // Totals are converted with intValue before being stored in the int fields
                        // used for the text and progress bars.
                        mMemberPoints = response.getTotalPoints().intValue();
                        mMemberLimitedPoints = response.getLimitedTimePoints().intValue();

                        showPointsProgress(v);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Error loading member points", error);
                    }
                }
        );
    }

    private void showMemberName(final View v) {
        // Show Member Name
        mNameTv = (TextView) v.findViewById(R.id.member_name);
        mNameTv.setText("Hi, " + mMemberName);
    }

    private void showPointsProgress(final View v) {
        // Regular points are the total minus limited-time points, e.g. 1000 total and 250 limited
        // gives 750.
        int actualPoints = mMemberPoints - mMemberLimitedPoints;
        TextView pt1Tv = (TextView) v.findViewById(R.id.progressBar1_text);
        pt1Tv.setText(String.valueOf(mMemberPoints));

        TextView pt2Tv = (TextView) v.findViewById(R.id.progressBar2_text);
        pt2Tv.setText(String.valueOf(actualPoints));

        TextView pt3Tv = (TextView) v.findViewById(R.id.progressBar3_text);
        pt3Tv.setText(String.valueOf(mMemberLimitedPoints));

        // Show Progress bars
        ((ProgressBar) v.findViewById(R.id.progressBar1)).setMax(mMemberPoints);
        ((ProgressBar) v.findViewById(R.id.progressBar1)).setProgress(mMemberPoints);
        ((ProgressBar) v.findViewById(R.id.progressBar3)).setSecondaryProgress(mMemberLimitedPoints);

        // Angle for bar 2 from the limited share of the total: with 250 of 1000 points,
        // 250/1000*360 = 90, plus 180 is 270, and -(360-270) = -90 degrees. A zero or negative
        // total gives 0, which also keeps the division from running on zero.
        float additionalRotate =
                mMemberPoints > 0 ? -(360.0f - ((mMemberLimitedPoints / (float) mMemberPoints) * 360.0f + 180.0f)) : 0.0f;

        ((ProgressBar) v.findViewById(R.id.progressBar2)).setMax(mMemberPoints);
        v.findViewById(R.id.progressBar2).setRotation(additionalRotate);
        ((ProgressBar) v.findViewById(R.id.progressBar2)).setProgress(actualPoints);
        ((ProgressBar) v.findViewById(R.id.progressBar2)).setSecondaryProgress(0);

        ((ProgressBar) v.findViewById(R.id.progressBar3)).setMax(mMemberPoints);
        ((ProgressBar) v.findViewById(R.id.progressBar3)).setProgress(0);
        ((ProgressBar) v.findViewById(R.id.progressBar3)).setSecondaryProgress(mMemberLimitedPoints);

        View moreInfoRegularPoints = v.findViewById(R.id.btn_more_info_regular_points);
        moreInfoRegularPoints.setOnClickListener(new View.OnClickListener() {
            private void showRegularPointsInfo(View view) {
                showPointsInfoDialog(
                        TAG_REGULAR_POINT_INFO_DLG,
                        getString(R.string.points_more_label_regular_point),
                        getString(R.string.points_more_msg_regular_point_info));
            }

            @Override
            @ReplaceMethod
            public void onClick(View view) {

                Tracker.d();
                // The id from the opening call is handed back in the finally block, so that
                // closing call runs even if showing the dialog throws.
                int trackingSpanId = Tracker.a(this, "onClick");
                try {
                    showRegularPointsInfo(view);
                } finally {
                    Tracker.a(trackingSpanId);
                }

            }
        });

        View moreInfoLimitedPoints = v.findViewById(R.id.btn_more_info_limited_points);
        moreInfoLimitedPoints.setOnClickListener(new View.OnClickListener() {
            private void showLimitedPointsInfo(View view) {
                showPointsInfoDialog(
                        TAG_LIMITED_POINT_INFO_DLG,
                        getString(R.string.points_more_label_limited_time_point),
                        getString(R.string.points_more_msg_limited_time_point_info));
            }

            @Override
            @ReplaceMethod
            public void onClick(View view) {

                Tracker.d();
                // Same try/finally pairing as the regular-points handler.
                int trackingSpanId = Tracker.a(this, "onClick");
                try {
                    showLimitedPointsInfo(view);
                } finally {
                    Tracker.a(trackingSpanId);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (DEBUG) Log.d(TAG, "onCreateView");
        if (getDialog() != null) {
            getDialog().setTitle(R.string.points_dialog_title);
        }

        final View v = inflater.inflate(R.layout.points_gmpoints_fragment, container,
                false);

        // On recreation the saved values are drawn at once; a missing key yields null or -100,
        // which the check below treats as not loaded.
        if (savedInstanceState != null) {
            if (DEBUG) Log.d(TAG, "savedInstanceState is NOT null");

            mMemberName = savedInstanceState.getString("name");
            mMemberPoints = savedInstanceState.getInt("points", -100);
            mMemberLimitedPoints = savedInstanceState.getInt("limited_points", -100);

            showMemberName(v);
            showPointsProgress(v);
        }

        // A fetch runs on first creation and whenever any saved value is still the not-loaded
        // marker, so partial results from a previous instance are fetched again.
        if (mMemberName == null ||
                mMemberPoints == -100 ||
                mMemberLimitedPoints == -100) {
            requestMemberData(v);
        }

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Arguments must be set before attach and carry non-null 'token' and 'mall' strings; a
        // missing value throws IllegalArgumentException during attach.
        Bundle arguments = getArguments();
        mToken = arguments.getString("token");
        mMallId = arguments.getString("mall");

        if (mToken == null) {
            throw new IllegalArgumentException("The passed argument 'token' is null!");
        }

        if (mMallId == null) {
            throw new IllegalArgumentException("The passed argument 'mallId' is null!");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys match those read in onCreateView; unloaded values are saved as null or -100, so the
        // restored fragment fetches again.
        outState.putString("name", mMemberName);
        outState.putInt("points", mMemberPoints);
        outState.putInt("limited_points", mMemberLimitedPoints);
    }

    @Override
    public void onDestroyView() {
        if (DEBUG) Log.d(TAG, "onDestroyView");

        // Cancelling keeps the listeners from writing into the view being discarded; the null
        // checks cover the case where no request was started because all data was restored.
        if (mMemberNameRequest != null) {
            mMemberNameRequest.cancel();
        }

        if (mMemberPointsRequest != null) {
            mMemberPointsRequest.cancel();
        }

        super.onDestroyView();
    }
}
