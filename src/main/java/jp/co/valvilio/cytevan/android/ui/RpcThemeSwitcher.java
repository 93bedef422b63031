/*
 * Maps the saved app theme to the drawable, color and dimension resources that screen elements
 * should use. The choice is stored as the enum ordinal under one key in a private
 * SharedPreferences file. setAppTheme writes it, and getAppTheme reads it back on every call, so
 * nothing is cached and each getter follows the latest selection. Every getter switches on
 * getAppTheme() and returns the Default theme's resource when a theme has no case of its own.
 * Color getters go through getColor to turn color resource ids into color ints, and
 * getDrawableByName routes a Default icon name to the matching private icon getter.
 */
package jp.co.valvilio.cytevan.android.ui;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import jp.co.valvilio.cytevan.android.R;

public class RpcThemeSwitcher {


    /**
     * The order of these constants is part of the stored format. setAppTheme saves ordinal() and
     * getAppTheme indexes values() with it, so reordering the constants, or inserting one before
     * an existing one, changes which theme a saved value loads as. For example, a saved 1 means
     * Monotone only while Monotone stays second.
     */
    public enum AppTheme {
        Default,
        Monotone,
        Panda,
    }

    public interface AppThemeChangeListener {
        void onThemeChanged(AppTheme newTheme);
    }

    /**
     * Called directly by other code, unlike the private icon getters below, which are reached only
     * through getDrawableByName. The theme is read from preferences on each call, so the id
     * returned matches the most recent setAppTheme.
     */
    @DrawableRes
    public static int getPointCampaignIcon() {
        // The default branch cannot be reached with the three current constants. It returns the
        // Default icon, so a constant added later without its own case still yields a valid id;
        // the other getters here follow the same pattern.
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_home_point_campaign;
            case Monotone:
                return R.drawable.ic_home_point_campaign_mono;
            case Panda:
                return R.drawable.ic_campaign_panda;
            default:
                return R.drawable.ic_home_point_campaign;
        }
    }

    /**
     * Reached only through getDrawableByName with the name ic_pointspecific. Each private icon
     * getter below works the same way, returning the variant that matches the current theme.
     */
    @DrawableRes
    private static int getPointSpecificIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_pointspecific;
            case Monotone:
                return R.drawable.ic_pointspecific_mono;
            case Panda:
                return R.drawable.ic_pointspecific_panda;
            default:
                return R.drawable.ic_pointspecific;
        }
    }

    @DrawableRes
    private static int getRankRewardIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_rankreward;
            case Monotone:
                return R.drawable.ic_rankreward_mono;
            case Panda:
                return R.drawable.ic_rankreward_panda;
            default:
                return R.drawable.ic_rankreward;
        }
    }

    /**
     * The key icon_drawer_info leads here, while the Monotone and Panda variants carry news names
     * rather than that key's name.
     */
    @DrawableRes
    private static int getNewsIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.icon_drawer_info;
            case Monotone:
                return R.drawable.ic_news_mono;
            case Panda:
                return R.drawable.ic_news_panda;
            default:
                return R.drawable.icon_drawer_info;
        }
    }

    @DrawableRes
    private static int getCouponIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_coupon;
            case Monotone:
                return R.drawable.ic_coupon_mono;
            case Panda:
                return R.drawable.ic_coupon_panda;
            default:
                return R.drawable.ic_coupon;
        }
    }

    /**
     * Differs from getCouponIcon only for Panda. Default and Monotone return the plain coupon
     * drawables, so the names ic_coupon and ic_coupon_get resolve to the same id outside Panda.
     */
    @DrawableRes
    private static int getCouponGetIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_coupon;
            case Monotone:
                return R.drawable.ic_coupon_mono;
            case Panda:
                return R.drawable.ic_coupon_get_panda;
            default:
                return R.drawable.ic_coupon;
        }
    }

    @DrawableRes
    private static int getLotoIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_loto;
            case Monotone:
                return R.drawable.ic_loto_mono;
            case Panda:
                return R.drawable.ic_loto_panda;
            default:
                return R.drawable.ic_loto;
        }
    }

    @DrawableRes
    private static int getCampaignIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_campaign;
            case Monotone:
                return R.drawable.ic_campaign_mono;
            case Panda:
                return R.drawable.ic_campaign_panda;
            default:
                return R.drawable.ic_campaign;
        }
    }

    @DrawableRes
    private static int getPointServiceIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_pointservice;
            case Monotone:
                return R.drawable.ic_pointservice_mono;
            case Panda:
                return R.drawable.ic_pointservice_panda;
            default:
                return R.drawable.ic_pointservice;
        }
    }

    @DrawableRes
    private static int getMissionIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_mission;
            case Monotone:
                return R.drawable.ic_reward_mono;
            case Panda:
                return R.drawable.ic_mission_panda;
            default:
                return R.drawable.ic_mission;
        }
    }

    @DrawableRes
    private static int getMenuNoticeIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_menu_notice;
            case Monotone:
                return R.drawable.ic_menu_notice_mono;
            case Panda:
                return R.drawable.ic_menu_notice_panda;
            default:
                return R.drawable.ic_menu_notice;
        }
    }

    @DrawableRes
    private static int getSettingIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_setting;
            case Monotone:
                return R.drawable.ic_setting_mono;
            case Panda:
                return R.drawable.ic_setting_panda;
            default:
                return R.drawable.ic_setting;
        }
    }

    @DrawableRes
    private static int getGuideIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_guide;
            case Monotone:
                return R.drawable.ic_guide_mono;
            case Panda:
                return R.drawable.ic_guide_panda;
            default:
                return R.drawable.ic_guide;
        }
    }

    @DrawableRes
    private static int getGroupIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_group;
            case Monotone:
                return R.drawable.ic_group_mono;
            case Panda:
                return R.drawable.ic_group_panda;
            default:
                return R.drawable.ic_group;
        }
    }

    @DrawableRes
    private static int getInfoIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_info;
            case Monotone:
                return R.drawable.ic_info_mono;
            case Panda:
                return R.drawable.ic_info_panda;
            default:
                return R.drawable.ic_info;
        }
    }

    @DrawableRes
    private static int getMyRakutenIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_myrakuten;
            case Monotone:
                return R.drawable.ic_myrakuten_mono;
            case Panda:
                return R.drawable.ic_myrakuten_panda;
            default:
                return R.drawable.ic_myrakuten;
        }
    }

    @DrawableRes
    private static int getLogoutIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_logout;
            case Monotone:
                return R.drawable.ic_logout_mono;
            case Panda:
                return R.drawable.ic_logout_panda;
            default:
                return R.drawable.ic_logout;
        }
    }

    /**
     * Resolves a Default-theme drawable name to the id for the active theme. For example, with
     * Panda selected, ic_coupon_get goes to getCouponGetIcon and returns ic_coupon_get_panda.
     * Matching is exact and case-sensitive. Any other name, including ic_home_point_campaign,
     * returns 0, which is not a valid resource id, so callers must check for it. A null name makes
     * the string switch throw NullPointerException.
     */
    @DrawableRes
    public static int getDrawableByName(@NonNull String drawableName) {
        switch (drawableName) {
            case "ic_pointspecific":
                return getPointSpecificIcon();
            case "ic_rankreward":
                return getRankRewardIcon();
            case "icon_drawer_info":
                return getNewsIcon();
            case "ic_coupon":
                return getCouponIcon();
            case "ic_coupon_get":
                return getCouponGetIcon();
            case "ic_loto":
                return getLotoIcon();
            case "ic_campaign":
                return getCampaignIcon();
            case "ic_pointservice":
                return getPointServiceIcon();
            case "ic_mission":
                return getMissionIcon();
            case "ic_menu_notice":
                return getMenuNoticeIcon();
            case "ic_setting":
                return getSettingIcon();
            case "ic_guide":
                return getGuideIcon();
            case "ic_group":
                return getGroupIcon();
            case "ic_info":
                return getInfoIcon();
            case "ic_myrakuten":
                return getMyRakutenIcon();
            case "ic_logout":
                return getLogoutIcon();
            default:
                return 0;
        }
    }

    /**
     * Maps the stored ordinal back to a constant, using Default.ordinal(), that is 0, when nothing
     * has been stored yet. A stored int outside 0 to 2 would make the array index throw
     * ArrayIndexOutOfBoundsException, so only setAppTheme should write this key.
     */
    public static AppTheme getAppTheme() {
        // Every theme-dependent getter reaches this line, so all of them rely on
        // RpcApp.getAppContext() being available whenever they are called.
        SharedPreferences sharedPref = RpcApp.getAppContext().getSharedPreferences("pref.themeSwitcher", Context.MODE_PRIVATE);
        return AppTheme.values()[sharedPref.getInt("appTheme", AppTheme.Default.ordinal())];
    }

    /**
     * Writes with apply(), which updates the in-memory SharedPreferences at once and saves to disk
     * in the background. A getAppTheme call made right after this therefore already sees the new
     * theme. Resources that callers fetched earlier are not refreshed by this method.
     */
    public static void setAppTheme(@NonNull AppTheme appTheme) {
        // Uses the same file name and key as getAppTheme. Changing one without the other would
        // hide the saved theme from the reader, which would then fall back to Default.
        SharedPreferences sharedPref = RpcApp.getAppContext().getSharedPreferences("pref.themeSwitcher", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("appTheme", appTheme.ordinal());
        editor.apply();
    }

    /**
     * Resolves a color resource to a color int through the application context, so the result
     * follows that context's configuration rather than any activity's theme.
     */
    @ColorInt
    private static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(RpcApp.getAppContext(), colorId);
    }

    /**
     * For Default, this returns the same color resource as getDrawerHeadingColor,
     * getDrawerDividerColor and getHeadingColor, so editing that resource changes all four
     * together.
     */
    @ColorInt
    public static int getHeaderColor() {
        switch (getAppTheme()) {
            case Default:
                return getColor(R.color.rakuten_red_new);
            case Monotone:
                return getColor(R.color.app_header_monotone);
            case Panda:
                return getColor(R.color.app_header_panda);
            default:
                return getColor(R.color.rakuten_red_new);
        }
    }

    @ColorInt
    public static int getStatusBarColor() {
        switch (getAppTheme()) {
            case Default:
                return getColor(R.color.status_bar_default);
            case Monotone:
                return getColor(R.color.status_bar_simple);
            case Panda:
                return getColor(R.color.status_bar_panda);
            default:
                return getColor(R.color.status_bar_default);
        }
    }

    /**
     * Monotone and Panda reuse their header color resources as the background, so header and
     * background match in those themes. Only Default gets a separate background color.
     */
    @ColorInt
    public static int getBackgroundColor() {
        switch (getAppTheme()) {
            case Default:
                return getColor(R.color.grey_background);
            case Monotone:
                return getColor(R.color.app_header_monotone);
            case Panda:
                return getColor(R.color.app_header_panda);
            default:
                return getColor(R.color.grey_background);
        }
    }

    /**
     * Returns 0 for Default, meaning no drawable. Callers must treat 0 as leaving the header
     * background unset rather than pass it to a resource lookup, where it would throw
     * Resources.NotFoundException.
     */
    @DrawableRes
    public static int getCardHeaderBackground() {
        switch (getAppTheme()) {
            case Default:
                return 0;
            case Monotone:
                return R.drawable.bg_card_header_monotone;
            case Panda:
                return R.drawable.bg_card_header_panda;
            default:
                return 0;
        }
    }

    /**
     * Panda gets a dedicated image, while Default and Monotone get title bar drawables. The five
     * getPandaBanner methods below follow the same scheme: each returns its own numbered Panda
     * image, and the same two title bars as this method for the other themes.
     */
    @DrawableRes
    public static int getHomeBoardTitleBar() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.home_board_title_bar;
            case Monotone:
                return R.drawable.home_board_title_bar_mono;
            case Panda:
                return R.drawable.top_panda_sbc;
            default:
                return R.drawable.home_board_title_bar;
        }
    }

    @DrawableRes
    public static int getPandaBanner01() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.home_board_title_bar;
            case Monotone:
                return R.drawable.home_board_title_bar_mono;
            case Panda:
                return R.drawable.top_panda_01;
            default:
                return R.drawable.home_board_title_bar;
        }
    }

    @DrawableRes
    public static int getPandaBanner02() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.home_board_title_bar;
            case Monotone:
                return R.drawable.home_board_title_bar_mono;
            case Panda:
                return R.drawable.top_panda_02;
            default:
                return R.drawable.home_board_title_bar;
        }
    }

    @DrawableRes
    public static int getPandaBanner03() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.home_board_title_bar;
            case Monotone:
                return R.drawable.home_board_title_bar_mono;
            case Panda:
                return R.drawable.top_panda_03;
            default:
                return R.drawable.home_board_title_bar;
        }
    }

    @DrawableRes
    public static int getPandaBanner04() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.home_board_title_bar;
            case Monotone:
                return R.drawable.home_board_title_bar_mono;
            case Panda:
                return R.drawable.top_panda_04;
            default:
                return R.drawable.home_board_title_bar;
        }
    }

    @DrawableRes
    public static int getPandaBanner05() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.home_board_title_bar;
            case Monotone:
                return R.drawable.home_board_title_bar_mono;
            case Panda:
                return R.drawable.top_panda_05;
            default:
                return R.drawable.home_board_title_bar;
        }
    }

    /**
     * Panda has no case here, so it falls to the default branch and gets the Default margin. Only
     * Monotone differs.
     */
    @DimenRes
    public static int getCardHeadingBarMargin() {
        switch (getAppTheme()) {
            case Default:
                return R.dimen.card_heading_bar_margin_default;
            case Monotone:
                return R.dimen.card_heading_bar_margin_simple;
            default:
                return R.dimen.card_heading_bar_margin_default;
        }
    }

    /**
     * Monotone has no case here, so it falls through to the default branch and uses the same
     * subhead size as Default. getCardSubTitleFontSize follows the same pattern with its own Panda
     * size.
     */
    @DimenRes
    public static int getCardHeadingBarFontSize() {
        switch (getAppTheme()) {
            case Default:
                return R.dimen.font_size_subhead;
            case Panda:
                return R.dimen.card_heading_bar_fontsize_panda;
            default:
                return R.dimen.font_size_subhead;
        }
    }

    @DimenRes
    public static int getCardSubTitleFontSize() {
        switch (getAppTheme()) {
            case Default:
                return R.dimen.font_size_subhead;
            case Panda:
                return R.dimen.card_sub_title_fontsize_panda;
            default:
                return R.dimen.font_size_subhead;
        }
    }

    @ColorInt
    public static int getDrawerHeadingColor() {
        switch (getAppTheme()) {
            case Default:
                return getColor(R.color.rakuten_red_new);
            case Monotone:
                return getColor(R.color.drawer_heading_mototone);
            case Panda:
                return getColor(R.color.drawer_heading_panda);
            default:
                return getColor(R.color.rakuten_red_new);
        }
    }

    @ColorInt
    public static int getDrawerDividerColor() {
        switch (getAppTheme()) {
            case Default:
                return getColor(R.color.rakuten_red_new);
            case Monotone:
                return getColor(R.color.drawer_divider_mototone);
            case Panda:
                return getColor(R.color.drawer_divider_panda);
            default:
                return getColor(R.color.rakuten_red_new);
        }
    }

    /**
     * Monotone has no case here and takes the Default margin, so only Panda changes this value.
     */
    @DimenRes
    public static int getDrawerMissionBadgeMargin() {
        switch (getAppTheme()) {
            case Default:
                return R.dimen.drawer_mission_badge_margin;
            case Panda:
                return R.dimen.drawer_mission_badge_margin_panda;
            default:
                return R.dimen.drawer_mission_badge_margin;
        }
    }

    @DrawableRes
    public static int getIndicatorIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.indicator;
            case Monotone:
                return R.drawable.indicator_mono;
            case Panda:
                return R.drawable.indicator_panda;
            default:
                return R.drawable.indicator;
        }
    }

    /**
     * Monotone returns the Default splash image, and getSplashBackgroundColor below also gives
     * Monotone the Default background. As a result, only Panda has its own splash image and color.
     */
    @DrawableRes
    public static int getSplashImage() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.splash;
            case Monotone:
                return R.drawable.splash;
            case Panda:
                return R.drawable.splash_panda;
            default:
                return R.drawable.splash;
        }
    }

    @ColorInt
    public static int getSplashBackgroundColor() {
        switch (getAppTheme()) {
            case Default:
                return getColor(R.color.splash_background_default);
            case Monotone:
                return getColor(R.color.splash_background_default);
            case Panda:
                return getColor(R.color.splash_background_panda);
            default:
                return getColor(R.color.splash_background_default);
        }
    }

    @ColorInt
    public static int getHeadingColor() {
        switch (getAppTheme()) {
            case Default:
                return getColor(R.color.rakuten_red_new);
            case Monotone:
                return getColor(R.color.heading_color_monotone);
            case Panda:
                return getColor(R.color.heading_color_panda);
            default:
                return getColor(R.color.rakuten_red_new);
        }
    }

    /**
     * For Default and Monotone, both campaign banner getters return the same bar drawable. Only
     * Panda gets two distinct images, campaign_panda_01 and campaign_panda_02.
     */
    @DrawableRes
    public static int getCampaignBanner01() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.home_board_title_red_bar;
            case Monotone:
                return R.drawable.home_board_title_mono_bar;
            case Panda:
                return R.drawable.campaign_panda_01;
            default:
                return R.drawable.home_board_title_red_bar;
        }
    }

    @DrawableRes
    public static int getCampaignBanner02() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.home_board_title_red_bar;
            case Monotone:
                return R.drawable.home_board_title_mono_bar;
            case Panda:
                return R.drawable.campaign_panda_02;
            default:
                return R.drawable.home_board_title_red_bar;
        }
    }

    @DrawableRes
    public static int getPointGetHistoryIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_point_get_history;
            case Monotone:
                return R.drawable.ic_point_get_history_mono;
            case Panda:
                return R.drawable.ic_home_pointspecific_panda;
            default:
                return R.drawable.ic_point_get_history;
        }
    }

    @DrawableRes
    public static int getPointInvestIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_point_invest;
            case Monotone:
                return R.drawable.ic_point_invest_mono;
            case Panda:
                return R.drawable.ic_point_invest_panda;
            default:
                return R.drawable.ic_point_invest;
        }
    }

    /**
     * Monotone returns the same drawable as Default, so only Panda changes this icon.
     */
    @DrawableRes
    public static int getPointEdyIcon() {
        switch (getAppTheme()) {
            case Default:
                return R.drawable.ic_point_edy;
            case Monotone:
                return R.drawable.ic_point_edy;
            case Panda:
                return R.drawable.ic_home_rankreward_panda;
            default:
                return R.drawable.ic_point_edy;
        }
    }
}
