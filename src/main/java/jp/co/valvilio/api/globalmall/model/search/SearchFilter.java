/*
 * Collects search filter criteria in a builder and renders them as a list of query strings, one
 * per active filter. buildQueryStrings always emits is_base, is_test and is_private, and emits
 * shop_status while any statuses exist. Optional criteria are added only when their field is set,
 * a date is non-null or a price is positive. Each filter sits in its own ExpressionSet, so every
 * string is parenthesized, and the list order follows the fixed order of checks in
 * buildQueryStrings.
 */
package jp.co.valvilio.api.globalmall.model.search;

import java.util.ArrayList;
import java.util.Date;

import jp.co.valvilio.api.globalmall.Config;

public class SearchFilter {
    private static final String TAG = SearchFilter.class.getSimpleName();
    /**
     * Text "1", used by buildQueryStrings as the true flag when checking isTest and the review
     * option.
     */
    private static final Value BOOL_TRUE = new Value("1");

    /**
     * Renders whole numbers without a fraction and others in Double.toString form, for example
     * 2550.0 becomes "2550" and 1234.5 stays "1234.5".
     */
    private static String formatNumber(double number){
        if (number == (long)number)
            return String.format("%d",(long)number);
        else
            return String.format("%s",number);
    }

    /**
     * Holds the filter state; the initializers and constructor give is_base 1, is_test 0,
     * is_private 0 and shop statuses 1 and 2 by default.
     */
    public static class Builder {
        private static final String FIELD_REVIEWCOUNT = "review_count";
        private static final String FIELD_ISTEST = "is_test";
        private static final String FIELD_ISBASE = "is_base";
        private static final String FIELD_ISPRIVATE = "is_private";
        private static final String FIELD_SHOPSTATUS = "shop_status";
        private static final String FIELD_SEARCHABLESTARTTIME = "searchable_start_time";
        private static final String FIELD_SEARCHABLEENDTIME = "searchable_end_time";
        private static final String FIELD_LIVESTARTTIME = "live_start_time";
        private static final String FIELD_LIVEENDTIME = "live_end_time";
        private static final String FIELD_SALESTARTTIME = "sale_start_time";
        private static final String FIELD_SALEENDTIME = "sale_end_time";
        private static final String FIELD_MINPRICE = "price_min";
        private static final String FIELD_ISINVENTORYEXIST = "is_inventory_exist";
        private static final String FIELD_SHOPID = "shop_id";
        private static final String FIELD_MERCHANT_ID = "merchant_id";
        private static final String FIELD_SHOPCATEGORYIDS = "shop_category_ids";
        private static final String FIELD_FILTER_LEVEL = "search_filter_level";
        private static final String FIELD_CAMPAIGNTYPE = "campaign_type";
        private static final String FIELD_ISFREESHIPPING = "is_free_shipping";
        private static final String FIELD_RAKUETNPOINTCAMPAIGNSTARTTIME = "item_point_campaign_start";
        private static final String FIELD_RAKUETNPOINTCAMPAIGNENDTIME = "item_point_campaign_end";

        /**
         * Prices are sent scaled by 100, so a price of 12.5 is sent as 1250.
         */
        private static final int PRICE_DECIMALOFFSET = 100;

        /**
         * Each date, when non-null, becomes a pair of range filters that bracket it; null skips
         * the pair.
         */
        private Date searchableTime;
        private Date liveTime;
        private Date saleTime;
        /**
         * Prices of zero or below count as unset in the price branch of buildQueryStrings.
         */
        private double price_min;
        private double price_max;
        private Date rPointCampaignTime;
        /**
         * A null Value field is skipped in buildQueryStrings; a set one is emitted as a single
         * Atom for its field.
         */
        private Value campaignType;
        private Value isFreeShipping;
        private Value isInventoryExist;
        private Value shopId;
        private Value shopCategoryIds;
        private Value merchantId;
        private Value onlyProductsWithReview;
        private Range filterLevel;
        private Value isTest = new Value(0);
        private Value isBase = new Value(1);
        private Value isPrivate = new Value(0);
        private ArrayList<Value> shopStatus = new ArrayList<Value>();

        /**
         * Optional nested builders whose expressions, when set, are added as extra query strings.
         */
        private CategoryFilter.Builder categoryFilterBuilder;
        private SearchByIdQuery.Builder searchByIdQueryBuilder;

        public Builder() {
            // Shop statuses 1 and 2 are accepted by default and later joined with OR.
            shopStatus.add(new Value(1));
            shopStatus.add(new Value(2));
        }

        /**
         * Convert list of ExpressionSet to list of String
         * @param expressionList The list of ExpressionSet
         * @return The equivalent list of String
         */
        private ArrayList<String> toStringList(ArrayList<ExpressionSet> expressionList){
            // Keeps list order, producing one string per ExpressionSet from its toString.
            ArrayList<String> queryStrings = new ArrayList<String>();
            for(ExpressionSet expr : expressionList){
                queryStrings.add(expr.toString());
            }
            return queryStrings;
        }

        /**
         * Build different list types of query strings according to requirement.
         *
         * @return The list of equivalent query strings
         */
        public ArrayList<String> buildQueryStrings() {
            // Each entry becomes one separate query string; nothing here joins the entries to each
            // other.
            ArrayList<ExpressionSet> expressionList = new ArrayList<ExpressionSet>();

            ExpressionSet.Operator andOperator = ExpressionSet.Operator.AND;
            ExpressionSet.Operator orOperator = ExpressionSet.Operator.OR;

            // is_base is added first and unconditionally, with the default value 1.
            Atom isBaseField = new Atom(FIELD_ISBASE, isBase);
            expressionList.add(new ExpressionSet(isBaseField));

            // is_test: [Production: isTest, Staging or test data: \"=0\" OR \"=1\" ]
            if (jp.co.valvilio.api.Config.USE_STAGING || isTest.equals(BOOL_TRUE)) {
                // Using staging or querying test data
                Atom isTestField01 = new Atom(FIELD_ISTEST, new Value(0));
                // Staging, or an isTest equal to "1" by content, accepts both test and non-test
                // data as is_test 0 OR is_test 1.
                Atom isTestField02 = new Atom(FIELD_ISTEST, new Value(1));
                ExpressionSet isTestExpressionSet = new ExpressionSet(isTestField01);
                isTestExpressionSet.add(orOperator, isTestField02);
                expressionList.add(isTestExpressionSet);
            } else {
                // Otherwise only the builder's isTest value, 0 by default, is matched.
                Atom isTestField = new Atom(FIELD_ISTEST, isTest);
                expressionList.add(new ExpressionSet(isTestField));
            }

            // is_private: \"=0\"
            Atom isPrivateField = new Atom(FIELD_ISPRIVATE, isPrivate);
            expressionList.add(new ExpressionSet(isPrivateField));

            // shop_status: \"=1\" OR \"=2\"
            ExpressionSet shopStatusExpression = null;
            // The first status becomes the left operand and the rest are appended with OR; with
            // the defaults this yields shop_status 1 OR shop_status 2.
            int index = 0;
            while (index < shopStatus.size()){
                Atom shopStatusField = new Atom(FIELD_SHOPSTATUS, shopStatus.get(index));
                if(index == 0) {
                    shopStatusExpression = new ExpressionSet(shopStatusField);
                }
                else{
                    shopStatusExpression.add(orOperator,shopStatusField);
                }
                ++index;
            }
            // An empty status list leaves the expression null, and no shop_status filter is added.
            if(shopStatusExpression != null) {
                // Wrapping the OR set in another ExpressionSet adds an outer pair of parentheses
                // around it.
                expressionList.add(new ExpressionSet(shopStatusExpression));
            }

            // searchable_start_time: [\"*;searchableTime\"], searchable_end_time: [\"searchableTime;*\"]
            if(searchableTime != null){
                // The start field must fall in [*;t] and the end field in [t;*], each as its own
                // query string, so a match's window spans t.
                Atom searchableStartField = new Atom(FIELD_SEARCHABLESTARTTIME, new Range(Range.MIN_MAX_VALUE, formatDate(searchableTime)));
                Atom searchableEndField = new Atom(FIELD_SEARCHABLEENDTIME, new Range(formatDate(searchableTime), Range.MIN_MAX_VALUE));
                expressionList.add(new ExpressionSet(searchableStartField));
                expressionList.add(new ExpressionSet(searchableEndField));
            }

            // live_start_time: [\"*;liveTime\"], live_end_time: [\"liveTime;*\"]
            if(liveTime != null){
                // Same bracketing as the searchable window, applied to the live start and end
                // fields.
                Atom liveStartField = new Atom(FIELD_LIVESTARTTIME, new Range(Range.MIN_MAX_VALUE, formatDate(liveTime)));
                Atom liveEndField = new Atom(FIELD_LIVEENDTIME, new Range(formatDate(liveTime), Range.MIN_MAX_VALUE));
                expressionList.add(new ExpressionSet(liveStartField));
                expressionList.add(new ExpressionSet(liveEndField));
            }

            // sale_start_time: [\"*;saleTime\"], sale_end_time: [\"saleTime;*\"]
            if(saleTime != null){
                // Same bracketing again, for the sale start and end fields.
                Atom saleStartField = new Atom(FIELD_SALESTARTTIME, new Range(Range.MIN_MAX_VALUE, formatDate(saleTime)));
                Atom saleEndField = new Atom(FIELD_SALEENDTIME, new Range(formatDate(saleTime), Range.MIN_MAX_VALUE));
                expressionList.add(new ExpressionSet(saleStartField));
                expressionList.add(new ExpressionSet(saleEndField));
            }

            // The price needs to multiply PRICE_DECIMALOFFSET
            // price_min: [\"noMin;noMax\"] //Search result should be in range between noMin and noMax
            if(price_min > 0 && price_max > 0){
                // Both bounds positive give one price_min range; for example 10 and 25.5 give
                // [1000;2550].
                Atom minPriceField = new Atom(FIELD_MINPRICE, new Range(formatNumber(price_min * PRICE_DECIMALOFFSET), formatNumber(price_max * PRICE_DECIMALOFFSET)));
                expressionList.add(new ExpressionSet(minPriceField));
            }
            // Only Min: price_min: [\"noMin;*\"] //Search result should be greater or equal noMin
            else if (price_min > 0){
                // Only a lower bound: 10 gives [1000;*].
                Atom minPriceField = new Atom(FIELD_MINPRICE, new Range(formatNumber(price_min * PRICE_DECIMALOFFSET), Range.MIN_MAX_VALUE));
                expressionList.add(new ExpressionSet(minPriceField));
            }
            // Only Max: price_min: [\"*;noMax\"] //Search result should be smaller or equal noMax
            else if (price_max > 0){
                // Only an upper bound, still on the price_min field: 25.5 gives [*;2550].
                Atom minPriceField = new Atom(FIELD_MINPRICE, new Range(Range.MIN_MAX_VALUE, formatNumber(price_max * PRICE_DECIMALOFFSET)));
                expressionList.add(new ExpressionSet(minPriceField));
            }

            // is_inventory_exist:\"value\"
            if(isInventoryExist != null) {
                Atom isInventoryExistField = new Atom(FIELD_ISINVENTORYEXIST, isInventoryExist);
                expressionList.add(new ExpressionSet(isInventoryExistField));
            }

            // review_count: [\"1;*\"] when only products with review are requested
            if(onlyProductsWithReview !=null && onlyProductsWithReview == BOOL_TRUE) {
                // Adds review_count in [1;*], which matches counts of one or more.
                Atom onlyProductsWithReviewField = new Atom(FIELD_REVIEWCOUNT, new Range("1", Range.MIN_MAX_VALUE));
                expressionList.add(new ExpressionSet(onlyProductsWithReviewField));
            }

            // shop_id:\"value\"
            if(shopId != null) {
                Atom shopIdField = new Atom(FIELD_SHOPID, shopId);
                expressionList.add(new ExpressionSet(shopIdField));
            }

            // shop_category_ids:\"value\"
            if(shopCategoryIds != null) {
                Atom shopCategoryIdsField = new Atom(FIELD_SHOPCATEGORYIDS, shopCategoryIds);
                expressionList.add(new ExpressionSet(shopCategoryIdsField));
            }

            if(filterLevel != null){
                // The stored Range is used as given, with no scaling.
                Atom filterLevelField = new Atom(FIELD_FILTER_LEVEL, filterLevel);
                expressionList.add(new ExpressionSet(filterLevelField));
            }

            // (((rakuten_product_category_id1:78784
            // OR rakuten_product_category_id2:5
            // OR rakuten_product_category_id3:1000))
            // OR (rakuten_product_category_id1:315667
            // OR rakuten_product_category_id2:5
            // OR rakuten_product_category_id3:1000))
            if (categoryFilterBuilder != null) {
                // The category builder returns an OR set of its three id fields; wrapping it here
                // adds another pair of parentheses.
                ExpressionSet categoryFilterExpressionSet = new ExpressionSet(categoryFilterBuilder.buildExpression());
                expressionList.add(categoryFilterExpressionSet);
            }

            // campaign_type: \"value\"
            if(campaignType!=null) {
                Atom campaignTypeField = new Atom(FIELD_CAMPAIGNTYPE, campaignType);
                expressionList.add(new ExpressionSet(campaignTypeField));
            }

            // is_free_shipping:\"value\"
            if(isFreeShipping!=null) {
                Atom is_free_shippingField = new Atom(FIELD_ISFREESHIPPING, isFreeShipping);
                expressionList.add(new ExpressionSet(is_free_shippingField));
            }

            // item_point_campaign_start: [\"*;rPointCampaignTime\"] AND item_point_campaign_end: [\"rPointCampaignTime;*\"]
            if(rPointCampaignTime != null){
                Atom field01 = new Atom(FIELD_RAKUETNPOINTCAMPAIGNSTARTTIME, new Range(Range.MIN_MAX_VALUE, formatDate(rPointCampaignTime)));
                Atom field02 = new Atom(FIELD_RAKUETNPOINTCAMPAIGNENDTIME, new Range(formatDate(rPointCampaignTime), Range.MIN_MAX_VALUE));
                // Unlike the other date pairs, both campaign bounds go into one AND set, so
                // together they make a single query string.
                ExpressionSet field012 = new ExpressionSet(field01);
                field012.add(andOperator,field02);
                expressionList.add(new ExpressionSet(field012));
            }

            // item_id:"009d-48414516"
            if (searchByIdQueryBuilder != null) {
                // The id query puts items in OR, each item as item_id AND shop_id AND merchant_id,
                // and it becomes the last string in the list.
                ExpressionSet searchIdExpressionSet = new ExpressionSet(searchByIdQueryBuilder.buildExpression());
                expressionList.add(searchIdExpressionSet);
            }

            // Conversion happens last, so the strings follow the order the filters were added
            // above.
            return toStringList(expressionList);
        }
    }

    /**
     * Format date into ISO_TIMEFORMAT
     * @param time The time to be formatted
     * @return The format time string
     */
    private static String formatDate(Date time){
        // Uses the shared Config.GSP_ISO_TIMEFORMAT formatter for every date range bound.
        return Config.GSP_ISO_TIMEFORMAT.format(time);
    }

    /**
     * Filter levels with their numeric value; AUTO_RAKUTEN and ALL share 0, so getValue alone does
     * not tell them apart.
     */
    public enum FilterLevel {
        // Include products automatically added by the platform
        // and products manually added by the operator team
        AUTO_RAKUTEN (0),
        // Include products automatically added by the shop
        AUTO_SHOP (100),
        // Include products manually (through tagging) added by the operator team
        USER_DIRECTED_RAKUTEN (200),
        // Include products manually (through tagging) added by the shop
        USER_DIRECTED_SHOP (300),
        // Include products purchased by the searching user or a certain group of users in the past
        MEMBER_BASED (400),
        // Include products in all categories
        // The "ALL" option will override any other filter level options
        ALL (0);

        private final int filterValue;

        FilterLevel(int filterValue) {
            this.filterValue = filterValue;
        }

        public int getValue() {
            return filterValue;
        }
    }
}
