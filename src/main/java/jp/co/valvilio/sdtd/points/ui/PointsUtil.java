/*
 * Builds the display strings for a points and rank screen from a GetRankResult and Android
 * resources, and opens a URL through an external activity. Templates containing "%s" go through
 * applyStyledReplacements, which swaps the placeholder for a value and attaches a
 * TextAppearanceSpan to it, so callers get a SpannableString whose inserted rank label or count is
 * styled. getNextMonthRankText picks a message from the rank transition and max-rank state, and
 * getProgress turns points into a 0–100 value. All members are static, and the private constructor
 * prevents instances.
 */
package jp.co.valvilio.sdtd.points.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;

import java.text.NumberFormat;

import jp.co.valvilio.api.rae.memberinformation.model.GetRankResult;
import jp.co.valvilio.api.rae.memberinformation.model.RankTransition;
import jp.co.valvilio.sdtd.points.R;
import jp.co.valvilio.sdtd.points.config.PointsConstants;
import jp.co.valvilio.sdtd.points.type.RankType;

import org.threeten.bp.LocalDate;

/**
 * Point landing helper class.
 */
class PointsUtil {

    private final static String TAG = PointsUtil.class.getSimpleName();

    private PointsUtil() {
    }

    /**
     * Returns the month number (1 to 12) of the date one month after today in the system default
     * zone, so in December it wraps to 1. This number fills the date formatter in
     * getNextMonthRankText.
     */
    private static int getNextMonth() {
        LocalDate next = LocalDate.now().plusMonths(1L);
        return next.getMonth().getValue();
    }

    /**
     * Finds a list of strings (needles) inside the source string, replace them with the new
     * strings (replacements) and apply style (styleId) to it.
     * Needles, replacements, and styles are pair-wised by their index in the list.
     *
     * @param source The original string.
     * @param needles Source string needles.
     * @param replacements Source string new replacement.
     * @param styles Styles applied to the new replacements.
     * @return SpannableString The new string with styles applied.
     */
    public static SpannableString applyStyledReplacements(final Context context,
                                                          final String source,
                                                          final String[] needles,
                                                          final String[] replacements,
                                                          final int[] styles) {
        // The three arrays are paired by index, so any length mismatch is rejected before the
        // string is touched.
        if (needles.length != replacements.length || needles.length != styles.length) {
            throw new IllegalArgumentException("Lengths of needles/replacements/styles are " +
                    "different");
        }

        String newSource = source;
        final int size = needles.length;
        final int[] positions = new int[size];

        // Each needle is searched in the text as already rewritten by earlier needles, so its
        // recorded position is right for the current text and needs no later correction.
        for (int i = 0; i < size; i++) {
            // Only the index of the first occurrence is kept: String.replace below rewrites every
            // occurrence, but only this first one later receives a span.
            int position = newSource.indexOf(needles[i]);
            positions[i] = position;
            // Only do replacement when needles[i] exists in source string.
            if (position != -1) {
                newSource = newSource.replace(needles[i], replacements[i]);
                // A replacement of a different length shifts everything after it, so earlier
                // needles recorded further right move by the difference. Example: source "%s and
                // %d", needles {"%d","%s"}, replacements {"5","Gold"}: "%d" is found at 7; then
                // "%s" at 0 grows by 2, so 7 becomes 9, matching "5" in "Gold and 5". A -1 is
                // never greater than a found index, so missing needles stay -1.
                int diff = replacements[i].length() - needles[i].length();
                for (int j = i - 1; j >= 0; j--) {
                    if (positions[i] < positions[j]) {
                        positions[j] = positions[j] + diff;
                    }
                }
            }
        }

        SpannableString spannableString = new SpannableString(newSource);
        for (int i = 0; i < size; i++) {
            // Needles that were never found keep -1 and get no span; each span covers the
            // replacement's length from its adjusted start.
            if (positions[i] != -1) {
                spannableString.setSpan(
                        new TextAppearanceSpan(context, styles[i]),
                        positions[i],
                        positions[i] + replacements[i].length(),
                        0);
            }
        }
        return spannableString;
    }

    /**
     * Builds the rank badge. It includes the Rank text and the color of the Rank text.
     */
    public static SpannableString buildCurrentRankText(Context context, RankType currentRank) {
        // The rank's label fills the "%s" of the current-rank template and is styled with that
        // rank's own style resource.
        final String rankLabelString = context.getString(currentRank.getStringId());
        return applyStyledReplacements(
                context,
                context.getString(R.string.points_current_rank_text),
                new String[] { "%s" },
                new String[] { rankLabelString },
                new int[] {  currentRank.getStyleId() } );
    }

    /**
     * Returns the Text to indicate what rank the user will be at next month.
     */
    public static String getNextMonthRankText(Context context, GetRankResult rankResult) {
        String result;
        RankType targetRank = RankType.fromModelType(rankResult.getTargetRank());
        // Receives the next month's number, e.g. 3 when today falls in February.
        String nextMonthDate = String.format(
                context.getString(R.string.points_criteria_next_month_rank_date_formatter),
                PointsUtil.getNextMonth());
        switch (rankResult.getRankTransition()) {
            case RETAINING:
                final boolean isMaxRank = rankResult.isMaxRank();
                if (isMaxRank) {
                    // Splits the months at max rank into years and leftover months. For example,
                    // 14 gives 1 and 2 (first branch), 24 gives 2 and 0 (second), 27 gives 2 and 3
                    // (third), and any value under 12, such as 5, falls to the last branch with
                    // the raw count.
                    int months = rankResult.getMaxRankMonths();
                    int year = months / 12;
                    int month = months % 12;
                    if (year == 1 && month >= 1) {
                        // The plural form is chosen by the leftover months, while both year and
                        // month are passed as format arguments.
                        result = String.format(context.getResources().getQuantityString(
                                        R.plurals
                                                .points_user_keep_diamonds_membership_single_year_month,
                                        month),
                                year,
                                month);
                    } else if (year >= 1 && month == 0) {
                        result = String.format(
                                context.getResources().getQuantityString(
                                        R.plurals.points_user_keep_diamonds_membership_year, year),
                                year);
                    } else if (year >= 2 && month >= 1) {
                        result = String.format(context.getResources().getQuantityString(
                                        R.plurals.points_user_keep_diamonds_membership_multiple_years_month,
                                        month),
                                year,
                                month);
                    } else {
                        // Also reached when months is 0, which picks the plural form for 0.
                        result = String.format(context.getResources().getQuantityString(
                                        R.plurals.points_user_keep_diamonds_membership_month,
                                        months),
                                months);
                    }
                } else {
                    // Retaining below the top rank uses the rank-down text, filled with the target
                    // rank label and then the next-month date.
                    result = String.format(context.getString(
                            R.string.points_next_month_rank_down_text),
                            context.getString(targetRank.getStringId()),
                            nextMonthDate
                    );
                }
                break;

            case ADVANCING:
                if (rankResult.isMaxRank()) {
                    // Here the date comes before the rank label, the reverse of the other
                    // messages, so this resource's arguments must keep that order.
                    result = String.format(context.getString(
                            R.string.points_user_cleared_criteria),
                            nextMonthDate,
                            context.getString(targetRank.getStringId())
                    );
                } else {
                    result = String.format(context.getString(
                            R.string.points_next_month_rank_up_text),
                            context.getString(targetRank.getStringId()),
                            nextMonthDate
                    );
                }
                break;

            // Any other transition value logs the target rank and returns a generic message
            // instead of throwing.
            default:
                Log.e(TAG, "targetRank is: " + targetRank);
                result = context.getString(R.string.points_next_month_rank_unknown);
        }
        return result;
    }

    /**
     * Launches web page on the Browser.
     */
    public static boolean launchUrl(Context context, String url) {
        boolean success = true;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Unable to launch web url: " + e.toString());
            success = false;
        }

        return success;
    }

    /**
     * Returns if the retaining of the rank is with retaining reason.
     */
    public static boolean isRetaining(GetRankResult rankResult) {
        boolean isRetaining = false;
        final boolean isMaxRank = rankResult.isMaxRank();

        // Below max rank the result is always false; at max rank the separate max-rank transition
        // is checked, not getRankTransition.
        if (isMaxRank) {
            final RankTransition rankTransition = rankResult.getMaxRankTransition();
            isRetaining = rankTransition == RankTransition.RETAINING;
        }
        return isRetaining;
    }

    /**
     * Returns the progress towards the next rank as a percentage (0-100).
     */
    public static int getProgress(GetRankResult rankResult) {
        int currentPoint = rankResult.getCurrentPoints();
        int threshold = rankResult.getPointsThreshold();
        if (PointsConstants.DEBUG) {
            Log.d(TAG, "getProgress current point:"
                    + currentPoint
                    + " threshold: "
                    + threshold);
        }
        // A zero or negative threshold returns 0 instead of dividing by it, and reaching or
        // passing the threshold caps the result at 100.
        if (threshold <= 0) {
            return 0;
        } else if (currentPoint >= threshold) {
            return 100;
        } else {
            // Integer division truncates, e.g. 999 of 1000 gives 99, so 100 appears only once the
            // threshold is reached.
            return (currentPoint * 100) / threshold;
        }
    }

    /**
     * Returns the text below the rank box that indicate the number of points remaining to reach
     * the next rank.
     */
    public static SpannableString getPointsStatusText(Context context, GetRankResult rankResult) {
        final int pointsToGo = rankResult.getPointsToGo();
        // Uses the default locale's grouping, e.g. 12345 becomes "12,345" in an English locale,
        // while the plural form is still chosen from the raw count.
        String numberOfPoints = NumberFormat.getNumberInstance().format(pointsToGo);
        // The plural text keeps a literal "%s", which is replaced by the formatted number in the
        // smallest emphasis style.
        SpannableString pointsToGoString = applyStyledReplacements(
                context,
                context.getResources().getQuantityString(
                    R.plurals.points_criteria_next_month_rank_points, pointsToGo),
                new String[] { "%s" },
                new String[] { numberOfPoints },
                new int[] {  R.style.points_EmphasisTextStyle_Smallest } );
        if (PointsConstants.DEBUG) {
            Log.d(TAG, "Points to go:" + pointsToGo);
            Log.d(TAG, "getPointsStatusText - currentRank:"
                    + rankResult.getCurrentRank()
                    +", targetRank:"
                    + rankResult.getTargetRank());
        }
        return pointsToGoString;
    }

    /**
     * Returns the text below the rank box that indicate the number of purchases
     * remaining to reach the next rank.
     */
    public static SpannableString getPurchaseStatusText(Context context, GetRankResult rankResult) {
        final int purchasesToGo = rankResult.getPurchasesToGo();
        String purchasesToGoNumber = NumberFormat.getNumberInstance().format(purchasesToGo);

        // Same steps as getPointsStatusText, but with the purchase count and the purchases plural.
        SpannableString purchasesToGoString = applyStyledReplacements(
                context,
                context.getResources().getQuantityString(
                    R.plurals.points_criteria_next_month_rank_purchases, purchasesToGo),
                new String[] { "%s" },
                new String[] { purchasesToGoNumber },
                new int[] {  R.style.points_EmphasisTextStyle_Smallest } );
        if (PointsConstants.DEBUG) {
            Log.d(TAG, "Purchases to go:" + purchasesToGo);
            Log.d(TAG, "getPurchaseStatusText - currentRank:"
                    + rankResult.getCurrentRank()
                    +", targetRank:"
                    + rankResult.getTargetRank());
        }

        return purchasesToGoString;
    }
}
