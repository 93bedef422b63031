package jp.co.valvilio.api.globalmall.model.search;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.globalmall.model.GMBrowseData;
import jp.co.valvilio.api.globalmall.model.GMRecommendationDoc;

/**
 * The helper to add List of queries (item_id, shop_id, merchant_id)
 * Only one List is supported at a time, either mItems or mRecommendItem
 */
public class SearchByIdQuery {
    private static final String TAG = SearchByIdQuery.class.getSimpleName();

    public static class Builder {
        private static final String FIELD_ITEMID = "item_id";
        private static final String FIELD_SHOPID = "shop_id";
        private static final String FIELD_MERCHANTID = "merchant_id";

        /**
         * Only one of these lists is used per build; see buildExpression.
         */
        private List<GMBrowseData> mItems;
        private List<GMRecommendationDoc> mRecommendItems;
        private ArrayList<Value> cfText = new ArrayList<Value>();

        public Builder setItems(List<GMBrowseData> items) {
            mItems = items;
            return this;
        }

        public Builder setRecommendItems(List<GMRecommendationDoc> recommendItems) {
            mRecommendItems = recommendItems;
            return this;
        }

        /**
         * Returns an ExpressionSet that is build by an item
         * Eg:
         * item_id:"01ax-83930917" AND shop_id:"test_shop_id" AND merchant_id:"test_merchant_id"
         * @param item The item that is build the Expression
         * @return The ExpressionSet that contains a list of Expressions
         */
        private ExpressionSet buildItemExpression(GMBrowseData item) {
            ExpressionSet.Operator op = ExpressionSet.Operator.AND;
            // Field order and quoting match buildRecommendationExpression, so both kinds of list
            // yield the same query shape.
            Atom id1 = new Atom(FIELD_ITEMID, new Value("\"" + item.getItemId() + "\"")); // Format string as "id1"
            ExpressionSet expressionSet = new ExpressionSet(id1);
            expressionSet.add(op, new Atom(FIELD_SHOPID, new Value("\"" + item.getShopId() + "\"")));
            expressionSet.add(op, new Atom(FIELD_MERCHANTID, new Value("\"" + item.getMerchantId() + "\"")));
            return expressionSet;
        }

        /**
         * Returns an ExpressionSet that is build by an recommendation item
         * Eg:
         * item_id:"01ax-83930917" AND shop_id:"test_shop_id" AND merchant_id:"test_merchant_id"
         * @param recommendItem The recommendation item that is build the Expression
         * @return The ExpressionSet that contains a list of Expressions
         */
        private ExpressionSet buildRecommendationExpression(GMRecommendationDoc recommendItem) {
            ExpressionSet.Operator op = ExpressionSet.Operator.AND;
            Atom id1 = new Atom(FIELD_ITEMID, new Value("\"" + recommendItem.getItemId() + "\"")); // Format string as "id1"
            ExpressionSet expressionSet = new ExpressionSet(id1);
            expressionSet.add(op, new Atom(FIELD_SHOPID, new Value("\"" + recommendItem.getShopId() + "\"")));
            expressionSet.add(op, new Atom(FIELD_MERCHANTID, new Value("\"" + recommendItem.getMerchantId() + "\"")));
            return expressionSet;
        }

        /**
         * Returns null when both lists are null or empty. A non-empty mItems takes precedence, and
         * mRecommendItems is then ignored, never merged.
         */
        public Expression buildExpression() {
            ExpressionSet expressionSet = null;
            if (mItems != null && mItems.size() > 0 ){
                // The first item becomes the left operand and each later one is OR-ed on. Two
                // items print as "((i1 AND s1 AND m1) OR (i2 AND s2 AND m2))" at the ExpressionSet
                // level.
                expressionSet = new ExpressionSet(buildItemExpression(mItems.get(0)));
                ExpressionSet.Operator op = ExpressionSet.Operator.OR;
                int index = 1;
                while (mItems != null && index < mItems.size()) {
                    expressionSet.add(op, buildItemExpression(mItems.get(index)));
                    ++index;
                }
            }
            else if (mRecommendItems != null && mRecommendItems.size() > 0){
                // Same shape as the mItems branch, built from the recommendation fields.
                expressionSet = new ExpressionSet(buildRecommendationExpression(mRecommendItems.get(0)));
                ExpressionSet.Operator op = ExpressionSet.Operator.OR;
                int index = 1;
                while (mRecommendItems != null && index < mRecommendItems.size()) {
                    expressionSet.add(op, buildRecommendationExpression(mRecommendItems.get(index)));
                    ++index;
                }
            }
            return expressionSet;
        }
    }


}
