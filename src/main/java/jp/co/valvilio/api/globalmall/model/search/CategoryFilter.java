/*
 * Builds one category filter expression: three Atoms, one per product category id field with the
 * builder's value for that field, joined by OR in a single ExpressionSet whose text is wrapped in
 * parentheses.
 */
package jp.co.valvilio.api.globalmall.model.search;

/**
 * The helper class to built a category filter
 */
public class CategoryFilter {
    private static final String TAG = CategoryFilter.class.getSimpleName();

    public static class Builder {
        private static final String FIELD_RAKUTENPRODUCTCATEGORYID1 = "rakuten_product_category_id1";
        private static final String FIELD_RAKUTENPRODUCTCATEGORYID2 = "rakuten_product_category_id2";
        private static final String FIELD_RAKUTENPRODUCTCATEGORYID3 = "rakuten_product_category_id3";

        private Value rakuten_product_category_id1;
        private Value rakuten_product_category_id2;
        private Value rakuten_product_category_id3;

        public Expression buildExpression() {
            ExpressionSet.Operator op = ExpressionSet.Operator.OR;
            // The first id field becomes the set's left operand, and the second and third are
            // appended after it with OR, so the rendered order is id1, id2, id3.
            Atom id1 = new Atom(FIELD_RAKUTENPRODUCTCATEGORYID1, rakuten_product_category_id1);
            ExpressionSet expressionSet = new ExpressionSet(id1);
            expressionSet.add(op, new Atom(FIELD_RAKUTENPRODUCTCATEGORYID2, rakuten_product_category_id2));
            expressionSet.add(op, new Atom(FIELD_RAKUTENPRODUCTCATEGORYID3, rakuten_product_category_id3));
            return expressionSet;
        }
    }
}
