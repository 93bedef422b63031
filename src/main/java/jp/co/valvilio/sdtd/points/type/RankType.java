package jp.co.valvilio.sdtd.points.type;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import jp.co.valvilio.sdtd.points.R;
import jp.co.valvilio.sdtd.points.config.PointsConstants;

/**
 * Enumeration of rank types.
 *
 */
public enum RankType {

    /** Unknown rank. */
    UNKNOWN(
            jp.co.valvilio.api.rae.memberinformation.model.RankType.NONE,
            R.string.points_rank_unknown,
            PointsConstants.INVALID_RANK_IMAGE_ID,
            R.color.points_rank_unknown_color,
            R.style.points_RankTextStyle_Unknown
    ),

    /** Regular rank. */
    REGULAR(
            jp.co.valvilio.api.rae.memberinformation.model.RankType.REGULAR,
            R.string.points_rank_regular,
            PointsConstants.INVALID_RANK_IMAGE_ID,
            R.color.points_rank_regular_color,
            R.style.points_RankTextStyle_Regular
    ),

    /** Silver rank. */
    SILVER(
            jp.co.valvilio.api.rae.memberinformation.model.RankType.SILVER,
            R.string.points_rank_silver,
            R.drawable.points_icn_silver,
            R.color.points_rank_silver_color,
            R.style.points_RankTextStyle_Silver
    ),

    /** Gold rank. */
    GOLD(
            jp.co.valvilio.api.rae.memberinformation.model.RankType.GOLD,
            R.string.points_rank_gold,
            R.drawable.points_icn_gold,
            R.color.points_rank_gold_color,
            R.style.points_RankTextStyle_Gold
    ),

    /** Platinum rank. */
    PLATINUM(
            jp.co.valvilio.api.rae.memberinformation.model.RankType.PLATINUM,
            R.string.points_rank_platinum,
            R.drawable.points_icn_platinum,
            R.color.points_rank_platinum_color,
            R.style.points_RankTextStyle_Platinum
    ),

    /** Diamond rank. */
    DIAMOND(
            jp.co.valvilio.api.rae.memberinformation.model.RankType.DIAMOND,
            R.string.points_rank_diamond,
            R.drawable.points_icn_diamond,
            R.color.points_rank_diamond_color,
            R.style.points_RankTextStyle_Diamond
    );

    /** Rank type of the member information model. */
    private jp.co.valvilio.api.rae.memberinformation.model.RankType mRankType;

    /** String resource ID. */
    @StringRes
    private int mStringId;

    /** Drawable resource ID, or -1 if the rank has no icon. */
    @DrawableRes
    private int mDrawableId;

    /** Color resource ID. */
    @ColorRes
    private int mColorId;

    /** Style resource ID. */
    @StyleRes
    private int mStyleId;

    /**
     * Constructor.
     *
     * @param rank rank corresponding to this type
     * @param stringId string resource ID for the rank name
     * @param drawableId drawable resource ID
     * @param colorId color resource ID
     * @param styleId style resource ID
     */
    RankType(jp.co.valvilio.api.rae.memberinformation.model.RankType rank,
             int stringId, int drawableId, int colorId, int styleId) {
        // drawableId is -1 for UNKNOWN and REGULAR, so a -1 here means the rank has no icon.
        mRankType = rank;
        mStringId = stringId;
        mDrawableId = drawableId;
        mColorId = colorId;
        mStyleId = styleId;
    }

    /** Maps a model rank type to this enum, falling back to UNKNOWN. */
    public static RankType fromModelType(
            jp.co.valvilio.api.rae.memberinformation.model.RankType type) {
        // The first constant whose model rank matches by reference wins, so each model rank should
        // appear only once.
        for (RankType r : values()) {
            if (r.mRankType == type) {
                return r;
            }
        }
        // Reached for null or any model rank not listed above. NONE maps to UNKNOWN through the
        // loop, not through this fallback.
        return UNKNOWN;
    }

    /**
     * Returns the string resource ID associated w/ the rank type.
     *
     * @return string resource ID.
     */
    @StringRes
    public int getStringId() {
        return mStringId;
    }

    /**
     * Returns the drawable resource ID associated w/ the rank type.
     *
     * @return drawable resource ID.
     */
    @DrawableRes
    public int getDrawableId() {
        // Returns -1 for UNKNOWN and REGULAR. Callers must check for -1 before loading this as a
        // drawable.
        return mDrawableId;
    }

    /**
     * Returns the color resource ID associated w/ the rank type.
     *
     * @return color resource ID.
     */
    @ColorRes
    public int getColorId() {
        return mColorId;
    }

    /**
     * Returns the style resource ID associated w/ the rank type.
     *
     * @return style resource ID.
     */
    @StyleRes
    public int getStyleId() {
        return mStyleId;
    }

}
