/*
 * Shows a member's name, point balances and rank in a dialog, loading each of the three with its
 * own network request through PointsManager. onAttach must run first: it reads the token and the
 * rank flag from the arguments, and takes the host activity as the MemberInfoCallback if it
 * implements it. onCreateView binds the views, paints any saved results, and calls
 * requestMemberData when any result is missing. Each success listener stores its result in a field
 * and repaints only its own section, so the sections fill in whatever order responses arrive.
 * onSaveInstanceState keeps the results across recreation, and onDestroyView cancels pending
 * requests before dropping view references.
 */
package jp.co.valvilio.sdtd.points.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.text.NumberFormat;

import jp.co.valvilio.api.rae.memberinformation.model.GetRankResult;
import jp.co.valvilio.sdtd.points.PointsManager;
import jp.co.valvilio.sdtd.points.R;
import jp.co.valvilio.sdtd.points.callback.MemberInfoCallback;
import jp.co.valvilio.sdtd.points.config.PointsConstants;
import jp.co.valvilio.sdtd.points.model.MemberName;
import jp.co.valvilio.sdtd.points.model.MemberPoints;
import jp.co.valvilio.sdtd.points.type.RankType;

/**
 * This dialog allows the user to see their member points and rank.
 */
public class PointsFragment extends DialogFragment implements View.OnClickListener {
    /** Enable debug logging for this class. */
    public static boolean DEBUG = false;

    private static final String TAG = PointsFragment.class.getSimpleName();
    private static final String MALL_JP = "jp";
    /**
     * Cutoff in epoch milliseconds, compared with System.currentTimeMillis() in
     * isBreakdownLinkAvailable; once the clock passes it, onCreateView hides the breakdown button.
     */
    private static final long SHOW_POINT_LINK_UNTIL = 1476889200000L;

    /** The user's personal name. */
    private MemberName mMemberName;
    /** The user's personal points. */
    private MemberPoints mMemberPoints;
    /** The user's member rank and rank criteria. */
    private GetRankResult mMemberRank;
    /** A token to authenticate with the APIs. */
    private String mToken;
    /** Whether or not to use the safe rank API to get the user rank. */
    private boolean mUseSafeRankApi;

    // Layout members.
    private ImageView mRankImage;
    /**
     * These view fields are bound in onCreateView and nulled in onDestroyView, and the show
     * methods use them without null checks, so those methods must only run while the view exists.
     */
    private TextView mUserNameText, mCurrentRankText, mNextMonthRankStatusText;
    private View mRankThemeBorderRegular, mRankThemeBorderOther;
    /**
     * Filled by showPoints as locale-grouped integers; until the points response arrives they keep
     * whatever the layout defines.
     */
    private TextView mTotalPointsValue, mLimitedPointValue, mRakutenCashValue,
                    mFuturePointsValue;
    private Button mAboutBreakdownButton;
    /**
     * showRank shows or hides each title through its parent view as a unit, while the matching
     * status text is toggled on its own.
     */
    private TextView mPointsStatusTitle, mPointsStatusText, mPurchasesStatusTitle,
                    mPurchasesStatusText, mRakutenCardStatusTitle, mRakutenCardStatusText;
    private TextView mMyRakutenTitle, mCyteVanTitle, mBookmarkTitle, mBrowseHistoryTitle,
                    mPurchaseHistoryTitle;
    /**
     * Hidden while the member is retaining the rank, otherwise set from PointsUtil.getProgress in
     * showRank.
     */
    private ProgressBar mProgressBar;

    // API Requests.
    private Request<?> mMemberNameRequest, mMemberPointsRequest, mMemberRankRequest;

    /** Handles redirection. */
    private MemberInfoCallback mMemberInfoCallback = null;

    /** Request member data from the APIs. */
    private void requestMemberData() {
        // All three requests start at once with no ordering between them, and each keeps a handle
        // so onDestroyView can cancel it. A failure is only logged: the field stays null, the
        // section keeps its layout defaults, and because a null field is saved as null, the next
        // onCreateView with saved state requests again.
        mMemberNameRequest = PointsManager.INSTANCE.getMemberName(mToken,
                new Response.Listener<MemberName>() {
                    @Override
                    public void onResponse(MemberName name) {
                        if (DEBUG) {
                            Log.d(TAG, "Member Name: " + name.toString());
                        }
                        // Stored before showUserName because that method reads the field, not the
                        // parameter; the same field is what onSaveInstanceState saves.
                        mMemberName = name;
                        showUserName();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.e(TAG, "Error loading member name", e);
                    }
                });

        mMemberPointsRequest = PointsManager.INSTANCE.getMemberPoints(mToken,
                new Response.Listener<MemberPoints>() {
                    @Override
                    public void onResponse(MemberPoints points) {
                        if (DEBUG) {
                            Log.d(TAG, "Member Points: " + points.toString());
                        }
                        mMemberPoints = points;
                        showPoints();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.e(TAG, "Error loading member points", e);
                    }
                });

        // mUseSafeRankApi is read from the arguments in onAttach and is passed unchanged to
        // PointsManager.getRank.
        mMemberRankRequest = PointsManager.INSTANCE.getRank(mToken, mUseSafeRankApi,
                new Response.Listener<GetRankResult>() {
                    @Override
                    public void onResponse(GetRankResult result) {
                        if (DEBUG) {
                            Log.d(TAG, "Current Rank: " + result.getCurrentRank());
                            Log.d(TAG, "Next Month Rank: " + result.getNextMonthRank());
                            Log.d(TAG, "Next Month Rank Transition: " + result.getNextMonthRankTransition());
                            Log.d(TAG, "Target Rank: " + result.getTargetRank());
                            Log.d(TAG, "Next Month Rank Transition: " + result.getTargetRankTransition());
                            Log.d(TAG, "Gauge Points: " + result.getGaugePoints());
                            Log.d(TAG, "Gauge Purchases: " + result.getGaugePurchases());
                            Log.d(TAG, "Target Points Threshold: " + result.getTargetPointsThreshold());
                            Log.d(TAG, "Target Points Remaining: " + result.getTargetPointsRemaining());
                            Log.d(TAG, "Target Points Cleared?: " + result.isTargetPointsCleared());
                            Log.d(TAG, "Target Purchases Threshold:" + result.getTargetPurchasesThreshold());
                            Log.d(TAG, "Target Purchases Remaining:" + result.getTargetPurchasesRemaining());
                            Log.d(TAG, "Target Purchases Cleared?: " + result.isTargetPurchasesCleared());
                            Log.d(TAG, "Has Card:" + result.hasCard());
                            Log.d(TAG, "Target Card Required?:" + result.isTargetCardRequired());
                            Log.d(TAG, "Target Card Cleared?:" + result.isTargetCardCleared());
                            Log.d(TAG, "All Targets Cleared?:" + result.isAllTargetsCleared());
                            Log.d(TAG, "Retain Rank Months:" + result.getRetainRankMonths());
                        }
                        // Stored before showRank, which reads the field throughout.
                        mMemberRank = result;
                        showRank();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.e(TAG, "Error loading member rank", e);
                    }
                });
    }

    /** Show the user name. */
    private void showUserName() {
        // The format string carries %1$s and %2$s placeholders; the search, replacement and style
        // arrays are matched by index, so first name goes with %1$s and last name with %2$s, each
        // with the same emphasis style.
        String userNameFormat = getString(R.string.points_user_name);
        String[] searchStrings = {"%1$s", "%2$s"};
        String[] replacementStrings = {mMemberName.getFirstName(), mMemberName.getLastName()};
        int[] styles = {R.style.points_EmphasisTextStyle_Middle, R.style.points_EmphasisTextStyle_Middle};
        SpannableString userName = PointsUtil.applyStyledReplacements(getContext(), userNameFormat, searchStrings, replacementStrings, styles);
        mUserNameText.setText(userName);
    }

    /** Show the user's points. */
    private void showPoints() {
        NumberFormat nf;
        // This formatter will ensure commas are inserted into the string if necessary. If the
        // user's locale is Japan, it will format a large integer as such: 123,456,789
        nf = NumberFormat.getNumberInstance();
        // intValue() narrows each amount to int before formatting; for example, a total of 1234567
        // comes out as 1,234,567 in a locale that groups thousands with commas.
        mTotalPointsValue.setText(nf.format(mMemberPoints.getTotalPoints().intValue()));
        mLimitedPointValue.setText(nf.format(mMemberPoints.getLimitedTimePoints().intValue()));
        mRakutenCashValue.setText(nf.format(mMemberPoints.getCash().intValue()));
        mFuturePointsValue.setText(nf.format(mMemberPoints.getPendingPoints().intValue()));
    }

    /** Show the user's rank. */
    private void showRank() {
        // Map the rank from the result to the rank type shown to the user.
        RankType rankType = RankType.fromModelType(mMemberRank.getCurrentRank());

        // Set the rank image.
        int drawableId = rankType.getDrawableId();
        // Rank types without an image report PointsConstants.INVALID_RANK_IMAGE_ID; the view is
        // then collapsed with GONE, so no empty space or earlier image is left showing.
        if (drawableId != PointsConstants.INVALID_RANK_IMAGE_ID) {
            mRankImage.setImageResource(drawableId);
            mRankImage.setVisibility(View.VISIBLE);
        } else {
            mRankImage.setVisibility(View.GONE);
        }

        mCurrentRankText.setText(PointsUtil.buildCurrentRankText(getContext(), rankType));

        // Set the top border color.
        if (rankType == RankType.REGULAR || rankType == RankType.UNKNOWN) {
            // Regular and unknown ranks share the fixed regular border. Every other rank tints the
            // second border with its own colour resource, and exactly one of the two borders is
            // visible after this block.
            mRankThemeBorderRegular.setVisibility(View.VISIBLE);
            mRankThemeBorderOther.setVisibility(View.GONE);
        } else {
            mRankThemeBorderOther.setBackgroundResource(rankType.getColorId());
            mRankThemeBorderOther.setVisibility(View.VISIBLE);
            mRankThemeBorderRegular.setVisibility(View.GONE);
        }

        mNextMonthRankStatusText.setText(PointsUtil.getNextMonthRankText(getContext(), mMemberRank));

        // When the member is only retaining the current rank, the whole criteria block and the
        // progress bar collapse. Otherwise each criterion shows either its cleared title row or
        // its remaining-amount text, never both.
        if (PointsUtil.isRetaining(mMemberRank)) {
            // Do NOT show any rank criteria if the user is just retaining their rank.
            ((View) mPointsStatusTitle.getParent()).setVisibility(View.GONE);
            mPointsStatusText.setVisibility(View.GONE);

            ((View) mPurchasesStatusTitle.getParent()).setVisibility(View.GONE);
            mPurchasesStatusText.setVisibility(View.GONE);

            ((View) mRakutenCardStatusTitle.getParent()).setVisibility(View.GONE);
            // Hidden here and shown again in the other branch, because showRank can run twice on
            // the same views: once from restored state and once more when a reissued rank request
            // returns.
            mProgressBar.setVisibility(View.GONE);
        } else {
            // Update the criteria view.
            if (mMemberRank.isTargetPointsCleared()) {
                ((View) mPointsStatusTitle.getParent()).setVisibility(View.VISIBLE);
                mPointsStatusText.setVisibility(View.GONE);
            } else {
                // Not cleared: the remaining-amount text from PointsUtil.getPointsStatusText
                // replaces the cleared title row.
                mPointsStatusText.setText(PointsUtil.getPointsStatusText(getContext(), mMemberRank));

                ((View) mPointsStatusTitle.getParent()).setVisibility(View.GONE);
                mPointsStatusText.setVisibility(View.VISIBLE);
            }

            if (mMemberRank.isTargetPurchasesCleared()) {
                ((View) mPurchasesStatusTitle.getParent()).setVisibility(View.VISIBLE);
                mPurchasesStatusText.setVisibility(View.GONE);
            } else {
                // Same pattern as the points criterion: a purchases shortfall shows text, and a
                // cleared target shows the title row.
                mPurchasesStatusText.setText(PointsUtil.getPurchaseStatusText(getContext(), mMemberRank));

                ((View) mPurchasesStatusTitle.getParent()).setVisibility(View.GONE);
                mPurchasesStatusText.setVisibility(View.VISIBLE);
            }

            // The card row appears only when the target rank requires a card; when no card is
            // required the row is collapsed, whatever the card status.
            if (mMemberRank.isTargetCardRequired()) {
                ((View) mRakutenCardStatusTitle.getParent()).setVisibility(View.VISIBLE);
                if (mMemberRank.isTargetCardCleared()) {
                    // Card criterion is cleared.
                    mRakutenCardStatusTitle.setText(R.string.points_criteria_next_month_rank_has_card);
                    mRakutenCardStatusText.setText(getString(R.string.points_criteria_clear));
                } else {
                    // Card criterion is NOT cleared.
                    String becomeMemberText = getString(R.string.points_become_member);
                    mRakutenCardStatusTitle.setText(R.string.points_criteria_next_month_rank_no_card);
                    mRakutenCardStatusText.setText(becomeMemberText);
                    // The span runs from index 0 to the full length, so all of the become-member
                    // text is underlined. This text view is registered for clicks in onCreateView,
                    // so it acts as a link handled in handleViewClick.
                    SpannableString spannableUnderline = new SpannableString(becomeMemberText);
                    spannableUnderline.setSpan(new UnderlineSpan(), 0, spannableUnderline.length(), 0);
                    mRakutenCardStatusText.setText(spannableUnderline);
                }
            } else {
                ((View) mRakutenCardStatusTitle.getParent()).setVisibility(View.GONE);
            }

            // Visibility is set explicitly because an earlier showRank call in the retaining
            // branch may have collapsed the bar.
            mProgressBar.setProgress(PointsUtil.getProgress(mMemberRank));
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Evaluated only in onCreateView, so a dialog left open across the cutoff keeps its button
     * until its view is created again.
     */
    private boolean isBreakdownLinkAvailable() {
        return System.currentTimeMillis() < SHOW_POINT_LINK_UNTIL;
    }

    /**
     * Sends the URL to any activity that handles ACTION_VIEW; if none exists, the
     * ActivityNotFoundException is logged and the click has no other effect.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Dispatches on view id. Each history link and the card text hands its URL to its own
     * MemberInfoCallback method when the host activity implements the callback, and otherwise
     * opens it through openUrl. The breakdown button always goes through PointsUtil.launchUrl,
     * whether or not a callback exists. Ids not listed here are ignored.
     */
    private void handleViewClick(View v) {
        int id = v.getId();
        if (id == R.id.my_rakuten) {
            if (DEBUG) {
                Log.d(TAG, "myPortal Clicked");
            }
            if (mMemberInfoCallback != null)
                mMemberInfoCallback.onLastNameReceived("https://my.portal.example");
            else
                openUrl("https://my.portal.example");
        } else if (id == R.id.point_club) {
            if (DEBUG) {
                Log.d(TAG, "CyteVan Clicked");
            }
            if (mMemberInfoCallback != null)
                mMemberInfoCallback.onFirstNameReceived("https://point.portal.example/");
            else
                openUrl("https://point.portal.example/");
        } else if (id == R.id.bookmark) {
            if (DEBUG) {
                Log.d(TAG, "Bookmark Clicked");
            }
            if (mMemberInfoCallback != null)
                mMemberInfoCallback.onFirstNameKatakanaReceived("https://my.bookmark.portal.example/");
            else
                openUrl("https://my.bookmark.portal.example/");
        } else if (id == R.id.browse_history) {
            if (DEBUG) {
                Log.d(TAG, "Browse History Clicked");
            }
            if (mMemberInfoCallback != null)
                mMemberInfoCallback.onMiddleNameReceived("https://ashiato.portal.example/rms/sd/ashiato/vc");
            else
                openUrl("https://ashiato.portal.example/rms/sd/ashiato/vc");
        } else if (id == R.id.purchase_history){
            if (DEBUG) {
                Log.d(TAG, "Purchase History Clicked");
            }
            if (mMemberInfoCallback != null)
                mMemberInfoCallback.onNicknameReceived("https://order.my.portal.example/?fidomy=1");
            else
                openUrl("https://order.my.portal.example/?fidomy=1");
        } else if (id == R.id.card_status_text) {
            if (DEBUG) {
                Log.d(TAG, "Become a member clicked!");
            }

            if (mMemberInfoCallback != null)
                mMemberInfoCallback.onLastNameKatakanaReceived("https://www.portal-card.example/smart/");
            else
                openUrl("https://www.portal-card.example/smart/");
        } else if (id == R.id.about_breakdown_button) {
            if (DEBUG) {
                Log.d(TAG, "About the breakdown clicked!");
            }
            PointsUtil.launchUrl(getActivity(), "https://point.portal.example/guidance/definition/");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d(TAG, "onCreateView");
        }

        // Set the dialog title.
        if (getDialog() != null) {
            // getDialog() is null when the fragment is embedded instead of shown as a dialog, so
            // the title is set only in dialog mode.
            getDialog().setTitle(R.string.points_dialog_title);
        }

        // Inflate the View.
        View v = inflater.inflate(R.layout.points_fragment, container, false);

        // Find the Views for the [rank, username, etc].
        mRankImage = (ImageView) v.findViewById(R.id.rank_image);
        mUserNameText = (TextView) v.findViewById(R.id.user_name);
        mCurrentRankText = (TextView) v.findViewById(R.id.current_rank_text);
        mRankThemeBorderRegular = v.findViewById(R.id.rank_theme_border_regular);
        mRankThemeBorderOther = v.findViewById(R.id.rank_theme_border_other);

        // Find the TextViews for the [points, cash, etc].
        mTotalPointsValue = (TextView) v.findViewById(R.id.total_points_value);
        mLimitedPointValue = (TextView) v.findViewById(R.id.limited_term_points_value);
        mRakutenCashValue = (TextView) v.findViewById(R.id.rakuten_cash_value);
        mFuturePointsValue = (TextView) v.findViewById(R.id.future_points_value);
        mAboutBreakdownButton = (Button) v.findViewById(R.id.about_breakdown_button);

        // Find the TextViews for the [statuses].
        mNextMonthRankStatusText = (TextView) v.findViewById(R.id.next_month_rank_status_text);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        mPointsStatusTitle = (TextView) v.findViewById(R.id.points_status_title);
        mPointsStatusText = (TextView) v.findViewById(R.id.points_status_text);
        mPurchasesStatusTitle = (TextView) v.findViewById(R.id.purchases_status_title);
        mPurchasesStatusText = (TextView) v.findViewById(R.id.purchases_status_text);
        mRakutenCardStatusTitle = (TextView) v.findViewById(R.id.card_status_title);
        mRakutenCardStatusText = (TextView) v.findViewById(R.id.card_status_text);

        // Find the TextViews for the history data.
        mMyRakutenTitle = (TextView) v.findViewById(R.id.my_rakuten);
        mCyteVanTitle = (TextView) v.findViewById(R.id.point_club);
        mBookmarkTitle = (TextView) v.findViewById(R.id.bookmark);
        mBrowseHistoryTitle = (TextView) v.findViewById(R.id.browse_history);
        mPurchaseHistoryTitle = (TextView) v.findViewById(R.id.purchase_history);

        // Add OnClickListener to the clickable views.
        mAboutBreakdownButton.setOnClickListener(this);
        // Every clickable view routes to this fragment's onClick, which dispatches on the view id
        // in handleViewClick.
        mMyRakutenTitle.setOnClickListener(this);
        mCyteVanTitle.setOnClickListener(this);
        mBookmarkTitle.setOnClickListener(this);
        mBrowseHistoryTitle.setOnClickListener(this);
        mPurchaseHistoryTitle.setOnClickListener(this);
        mRakutenCardStatusText.setOnClickListener(this);

        // On recreation the results saved by onSaveInstanceState are painted before any request,
        // so a rotation with all three results saved makes no network call.
        if (savedInstanceState != null) {
            if (DEBUG) {
                Log.d(TAG, "savedInstanceState is NOT null");
            }

            // Restore previously retrieved data.
            mMemberName = savedInstanceState.getParcelable("name");
            mMemberPoints = savedInstanceState.getParcelable("points");
            mMemberRank = savedInstanceState.getParcelable("rank");

            // Show the restored data.
            if (mMemberName != null) {
                showUserName();
            }
            if (mMemberPoints != null) {
                showPoints();
            }
            if (mMemberRank != null) {
                showRank();
            }
        }

        // If any one result is missing, all three requests are reissued, not only the missing one.
        // For example, with name and points restored but rank null, three requests start, and
        // showUserName and showPoints run a second time when their responses return.
        if (mMemberName == null || mMemberPoints == null || mMemberRank == null) {
            // Request data from the APIs.
            requestMemberData();
        }

        // Run on every view creation, so the button reappears only while the cutoff has not
        // passed.
        if (!isBreakdownLinkAvailable()) {
            mAboutBreakdownButton.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);

        // Ensure that a token has been provided with the correct key.
        Bundle args = getArguments();
        // onAttach runs before onCreateView, so both values are set before requestMemberData reads
        // them. A missing "token" key throws below, while a missing "useSafeRankApi" key reads as
        // false.
        mToken = args.getString("token");
        mUseSafeRankApi = args.getBoolean("useSafeRankApi");

        if (mToken == null) {
            throw new IllegalArgumentException("An access token should be passed to " +
                    "this Fragment as a argument with its key PointsFragment.EXTRA_TOKEN");
        }

        // Ensure that the activity has correctly implemented the callback association.
        if (!(act instanceof MemberInfoCallback)) {
            // A host activity without the callback is only logged; mMemberInfoCallback stays null,
            // and handleViewClick falls back to openUrl.
            Log.e(TAG, TAG + " does not implement " + MemberInfoCallback.class.getCanonicalName());
        } else {
            mMemberInfoCallback = (MemberInfoCallback) act;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // Save retrieved data so we don't have to make unnecessary requests.
        state.putParcelable("name", mMemberName);
        state.putParcelable("points", mMemberPoints);
        state.putParcelable("rank", mMemberRank);
    }

    /**
     * Requests are cancelled before the views are nulled: Volley delivers no response for a
     * cancelled request, and every success listener writes to these views.
     */
    @Override
    public void onDestroyView() {
        if (DEBUG) {
            Log.d(TAG, "onDestroyView");
        }

        // Cancel all member data requests.
        if (mMemberNameRequest != null)
            mMemberNameRequest.cancel();

        if (mMemberPointsRequest != null)
            mMemberPointsRequest.cancel();

        if (mMemberRankRequest != null)
            mMemberRankRequest.cancel();

        // Clean-up to help with leaks.
        mRankImage = null;
        // Only view references are dropped. The result fields and request handles remain, so a
        // later onSaveInstanceState still has the loaded data.
        mUserNameText = mCurrentRankText = null;
        mRankThemeBorderRegular = mRankThemeBorderOther = null;

        mTotalPointsValue = mLimitedPointValue = mRakutenCashValue = mFuturePointsValue = null;

        mNextMonthRankStatusText = null;

        mPointsStatusTitle = mPointsStatusText = null;
        mPurchasesStatusTitle = mPurchasesStatusText = null;
        mRakutenCardStatusTitle = mRakutenCardStatusText = null;
        mProgressBar = null;

        mMyRakutenTitle = mCyteVanTitle = mBookmarkTitle = mBrowseHistoryTitle = mPurchaseHistoryTitle = null;

        super.onDestroyView();
    }

    @Override
    @ReplaceMethod
    public void onClick(View v) {
        Tracker.d();
        // The id from the opening call is handed back in the finally block, so the pair is closed
        // even when handleViewClick throws.
        int trackingId = Tracker.a(this, "onClick");
        try {
            handleViewClick(v);
        } finally {
            Tracker.a(trackingId);
        }
    }
}
