/*
 * Builds the parameter maps that the analytics tracker sends for button clicks, banner page views
 * and banner clicks. Every banner value is derived from the global campaign bean on RpcApp, so
 * results reflect whatever campaign data is loaded when a method is called. Pages are 1-based and
 * hold three banners each, and banner indexes are 0-based positions among campaign entries that
 * have both an scId and an image. The nested CustomParams classes are small builders: reset must
 * come before addParam.
 */
package jp.co.valvilio.cytevan.android.model.util;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.cytevan.android.model.bean.CampaignBean.CampaignDetail;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

/**
 * Prepare parameters for RAT tracking
 */
public class RATHelper {
    /**
     * Get the quantity of banner pages
     */
    @NonNull
    public static Integer getBannerPageCount() {
        // Counts entries that have an image, even if their scId is null. The id lists below also
        // require an scId, so the page count can cover more banners than those lists contain.
        int bannerInTotal = 0;
        if (RpcApp.mCampaignBean != null && RpcApp.mCampaignBean.data != null) {
            List<CampaignDetail> campaignData = RpcApp.mCampaignBean.data;
            for (int i = 0; i < campaignData.size(); i++) {
                CampaignDetail campaignDetail = campaignData.get(i);
                if (campaignDetail.image != null) {
                    bannerInTotal++;
                }
            }
        }
        Integer pageCount = 0;
        if (bannerInTotal > 0) {
            // Ceiling division by three. For example, 7 banners give (7 − 1) / 3 + 1 = 3 pages, 3
            // give 1, and 0 give 0.
            pageCount = (bannerInTotal - 1) / 3 + 1; // 3 Banner per page
        }
        return pageCount;
    }

    /**
     * Get segment ID of the current session
     */
    @NonNull
    private static String getSegmentId() {
        // Falls back to "" when no campaign bean or segment id is loaded, so the parameter is
        // always present.
        String segmentId = "";
        if (RpcApp.mCampaignBean != null && RpcApp.mCampaignBean.segmentId != null) {
            segmentId = RpcApp.mCampaignBean.segmentId;
        }
        return segmentId;
    }

    /**
     * Get all banner ids
     */
    @NonNull
    private static List<String> getAllBannerIds() {
        List<String> bannerIds = new ArrayList<>();
        if (RpcApp.mCampaignBean != null && RpcApp.mCampaignBean.data != null) {
            List<CampaignDetail> campaignData = RpcApp.mCampaignBean.data;
            for (int i = 0; i < campaignData.size(); i++) {
                CampaignDetail campaignDetail = campaignData.get(i);
                // Keeps only entries that have both an id and an image, in campaign order; the
                // 0-based banner index refers to this filtered list.
                if (campaignDetail.scId != null && campaignDetail.image != null) {
                    bannerIds.add(campaignDetail.scId);
                }
            }
        }
        return bannerIds;
    }

    /**
     * Get the banner ids in a page by page number.
     */
    @NonNull
    private static List<String> getBannerIdsForPage(@IntRange Integer selectedPageIndex) {
        List<String> bannerIds = new ArrayList<>();
        if (RpcApp.mCampaignBean != null && RpcApp.mCampaignBean.data != null) {
            List<CampaignDetail> campaignData = RpcApp.mCampaignBean.data;
            for (int i = 0; i < campaignData.size(); i++) {
                CampaignDetail campaignDetail = campaignData.get(i);
                if (campaignDetail.scId != null && campaignDetail.image != null) {
                    bannerIds.add(campaignDetail.scId);
                }
            }
        }
        List<String> bannerIdInPage = new ArrayList<>();
        // Page numbers below 1, or an empty id list, return an empty list.
        if (bannerIds.size() > 0 && selectedPageIndex > 0) {
            int pageNumber = selectedPageIndex - 1; // [1 .. n] => [0 .. n-1]
            int startIndex = pageNumber * 3; // 3 banners per page
            bannerIdInPage = new ArrayList<>();
            // Takes up to three ids starting at (page − 1) × 3. For example, with 7 ids, page 3
            // starts at index 6 and yields just one id, while page 4 yields none.
            if (startIndex < bannerIds.size()) {
                bannerIdInPage.add(bannerIds.get(startIndex));
            }
            if (startIndex + 1 < bannerIds.size()) {
                bannerIdInPage.add(bannerIds.get(startIndex + 1));
            }
            if (startIndex + 2 < bannerIds.size()) {
                bannerIdInPage.add(bannerIds.get(startIndex + 2));
            }
        }
        return bannerIdInPage;
    }

    /**
     * Get page number by banner index
     */
    @NonNull
    private static Integer getPageNumber(@IntRange Integer selectedBannerIndex) {
        // Maps a 0-based banner index to its 1-based page. For example, index 4 gives 4 / 3 + 1 =
        // 2.
        return (selectedBannerIndex / 3) + 1;
    }

    /**
     * Get the ids of all banners in a page that a banner is clicked.
     */
    @NonNull
    private static List<String> getDisplayedBannerIds(@IntRange Integer selectedBannerIndex) {
        // Returns the ids of the three-banner page that contains the clicked index.
        Integer selectedPageIndex = getPageNumber(selectedBannerIndex);
        return getBannerIdsForPage(selectedPageIndex);
    }

    /**
     * Get Banner Id from selected index
     */
    @NonNull
    private static String getClickedBannerId(@IntRange Integer selectedBannerIndex) {
        List<String> bannerIds = new ArrayList<>();
        if (RpcApp.mCampaignBean != null && RpcApp.mCampaignBean.data != null) {
            List<CampaignDetail> campaignData = RpcApp.mCampaignBean.data;
            for (int i = 0; i < campaignData.size(); i++) {
                CampaignDetail campaignDetail = campaignData.get(i);
                if (campaignDetail.scId != null && campaignDetail.image != null) {
                    bannerIds.add(campaignDetail.scId);
                }
            }
        }
        String bannerId = "";
        // An index past the end of the filtered list gives "" instead of throwing.
        if (selectedBannerIndex < bannerIds.size()) {
            bannerId = bannerIds.get(selectedBannerIndex);
        }
        return bannerId;
    }

    /**
     * get Bandit project
     */
    @NonNull
    private static String getBanditProject() {
        // Fixed value sent under the "bdt" key with both banner hits.
        return "bandit";
    }

    /**
     * Prepare custom params for button click
     *
     * @param clickTarget click target
     * @return parameters constructed based on provided parameters
     */
    @NonNull
    public static Map<String, Object> buildButtonClickParams(String clickTarget) {
        // The result nests one level: the "cp" key maps to a map holding "target" → clickTarget.
        Map<String, Object> params;
        params = new HashMap<>();
        params.put(ButtonClickParams.CUSTOM_PARAMS,
                new ButtonClickParams.CustomParams()
                .reset()
                .addParam(ButtonClickParams.CustomParams.CLICK_TARGET, clickTarget)
                .getParams()
        );
        return params;
    }

    /**
     * Prepare page view params for banner analytics
     *
     * @param currentPage         the page sending view hit
     * @param selectedPageNumber  current banner page number
     * @return parameters
     */
    @NonNull
    public static Map<String, Object> buildBannerPageViewParams(
            RakutenAnalyticsTracker.Page currentPage, @IntRange Integer selectedPageNumber
    ) {
        Map<String, Object> params;
        params = new HashMap<>();
        // The page name goes at the top level, and every banner detail is nested under "cp".
        params.put(MultipleBannerParams.PAGE_NAME, currentPage.getPageName());
        // The page number is passed in directly here. The click variant below derives it from the
        // banner index.
        params.put(MultipleBannerParams.CUSTOM_PARAMS,
                new MultipleBannerParams.CustomParams()
                        .reset()
                        .addParam(MultipleBannerParams.CustomParams.BANDIT_PROJECT, getBanditProject())
                        .addParam(MultipleBannerParams.CustomParams.SEGMENT_ID, getSegmentId())
                        .addParam(MultipleBannerParams.CustomParams.ALL_BANNER_ID, getAllBannerIds())
                        .addParam(MultipleBannerParams.CustomParams.DISPLAYED_BANNER_ID, getBannerIdsForPage(selectedPageNumber))
                        .addParam(MultipleBannerParams.CustomParams.PAGE_COUNT, getBannerPageCount())
                        .addParam(MultipleBannerParams.CustomParams.CURRENT_PAGE_NUMBER, selectedPageNumber)
                        .getParams()
        );
        return params;
    }

    /**
     * Prepare parameters for reporting banner is clicked to analytics
     *
     * @param currentPage         the page sending view hit
     * @param clickTarget         click target
     * @param selectedBannerIndex index of the clicked banner
     * @return parameters
     */
    @NonNull
    public static Map<String, Object> buildBannerClickParams(
            RakutenAnalyticsTracker.Page currentPage, String clickTarget, @IntRange Integer selectedBannerIndex
    ) {
        Map<String, Object> params;
        params = new HashMap<>();
        // The top level matches buildBannerPageViewParams, with the click target and clicked id
        // added inside "cp".
        params.put(MultipleBannerParams.PAGE_NAME, currentPage.getPageName());
        params.put(MultipleBannerParams.CUSTOM_PARAMS,
                new MultipleBannerParams.CustomParams()
                        .reset()
                        .addParam(MultipleBannerParams.CustomParams.BANDIT_PROJECT, getBanditProject())
                        .addParam(MultipleBannerParams.CustomParams.SEGMENT_ID, getSegmentId())
                        .addParam(MultipleBannerParams.CustomParams.CLICK_TARGET, clickTarget)
                        .addParam(MultipleBannerParams.CustomParams.CLICKED_BANNER, getClickedBannerId(selectedBannerIndex))
                        .addParam(MultipleBannerParams.CustomParams.ALL_BANNER_ID, getAllBannerIds())
                        .addParam(MultipleBannerParams.CustomParams.DISPLAYED_BANNER_ID, getDisplayedBannerIds(selectedBannerIndex))
                        .addParam(MultipleBannerParams.CustomParams.PAGE_COUNT, getBannerPageCount())
                        .addParam(MultipleBannerParams.CustomParams.CURRENT_PAGE_NUMBER, getPageNumber(selectedBannerIndex))
                        .getParams()
        );
        return params;
    }

    /**
     * Params for button click
     */
    private static class ButtonClickParams {
        /**
         * Top-level key that holds the nested custom parameter map.
         */
        private static final String CUSTOM_PARAMS = "cp";
        /**
         * Custom params wrapper for button click
         */
        private static final class CustomParams {

            /**
             * Source-only StringDef, so lint limits addParam keys to CLICK_TARGET while nothing is
             * checked at run time.
             */
            @Retention(RetentionPolicy.SOURCE)
            @StringDef({CLICK_TARGET})
            private @interface ParamsDef {
            }

            /**
             * Null until reset is called, so calling addParam first would throw a
             * NullPointerException.
             */
            private Map<String, Object> params;

            /**
             * Starts a new map each time, so a map returned earlier by getParams is left
             * unchanged.
             */
            public CustomParams reset() {
                params = new HashMap<>();
                return this;
            }

            public CustomParams addParam(@ParamsDef String key, Object value) {
                params.put(key, value);
                return this;
            }

            /**
             * Returns the live map, not a copy; later addParam calls on this builder still change
             * it.
             */
            public Map<String, Object> getParams() {
                return params;
            }

            private static final String CLICK_TARGET = "target";
        }
    }

    /**
     * Params for banner view and click
     */
    private static class MultipleBannerParams {
        /**
         * Top-level keys of a banner hit: the page name and the nested custom parameter map.
         */
        private static final String PAGE_NAME = "pgn";
        private static final String CUSTOM_PARAMS = "cp";

        /**
         * Custom params wrapper for banner view/click
         */
        private static final class CustomParams {

            /**
             * Lint restricts addParam keys to the eight constants listed, and the annotation is
             * dropped after compilation.
             */
            @Retention(RetentionPolicy.SOURCE)
            @StringDef({
                    BANDIT_PROJECT,
                    SEGMENT_ID,
                    CLICK_TARGET,
                    CLICKED_BANNER,
                    ALL_BANNER_ID,
                    DISPLAYED_BANNER_ID,
                    CURRENT_PAGE_NUMBER,
                    PAGE_COUNT
            })
            private @interface ParamsDef {
            }

            /**
             * As in ButtonClickParams, reset must run before the first addParam.
             */
            private Map<String, Object> params;

            public CustomParams reset() {
                params = new HashMap<>();
                return this;
            }

            public CustomParams addParam(@ParamsDef String key, Object value) {
                params.put(key, value);
                return this;
            }

            public Map<String, Object> getParams() {
                return params;
            }

            /**
             * Wire keys placed inside the "cp" map; their values are the strings, lists and
             * integers built by the methods above.
             */
            private static final String BANDIT_PROJECT = "bdt";
            private static final String SEGMENT_ID = "sgt_id";
            private static final String CLICK_TARGET = "target";
            private static final String CLICKED_BANNER = "ptn_id";
            private static final String ALL_BANNER_ID = "ptn_id_list";
            private static final String DISPLAYED_BANNER_ID = "ptn_id_disp";
            private static final String CURRENT_PAGE_NUMBER = "page_num";
            private static final String PAGE_COUNT = "page_count";
        }
    }
}
