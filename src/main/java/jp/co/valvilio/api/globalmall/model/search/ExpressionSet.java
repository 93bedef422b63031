package jp.co.valvilio.api.globalmall.model.search;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression set which contains one or multiple Expression C = C1 ([C2])*, where C represents a Clause
 * Clause C1 is the left operand of the first operation
 * The rest of Clauses is stored in collection of OperatorOperandPair with following structure: [operator, C2], ...
 */
public class ExpressionSet extends Expression {
    private static final String OPEN_BRACE = "(";
    private static final String CLOSE_BRACE = ")";

    /**
     * Pairs print in insertion order, each as a space, the operator name, a space and then the
     * operand.
     */
    List<OperatorOperandPair> rightExpressionSet = new ArrayList<OperatorOperandPair>();
    Expression leftExpression;

    public ExpressionSet(Expression leftExpression) {
        this.leftExpression = leftExpression;
    }

    /**
     * Operators are not grouped by precedence: adding OR then AND prints "(A OR B AND C)". Nest
     * another ExpressionSet to force grouping.
     */
    public void add(Operator operator, Expression rightExpression) {
        rightExpressionSet.add(new OperatorOperandPair(operator, rightExpression));
    }

    @Override
    public String toString() {
        // leftExpression must be non-null here, or toString throws NullPointerException.
        String res = OPEN_BRACE + this.leftExpression.toString();
        for (OperatorOperandPair pair : this.rightExpressionSet) {
            res = res.concat(" " + pair.operator.name() + " " + pair.rightExpression.toString());
        }
        res = res.concat(CLOSE_BRACE);

        return res;
    }

    /**
     * The supported logical operators
     */
    public enum Operator {
        /**
         * Constant names are written as they stand into the query text, so renaming one changes
         * what is sent.
         */
        OR,
        AND,
        ANDNOT,
    }

    /**
     * The struct data is used to store the extending operator and operand
     */
    public static class OperatorOperandPair {
        Operator operator;
        Expression rightExpression;

        public OperatorOperandPair(Operator operator, Expression rightExpression) {
            this.operator = operator;
            this.rightExpression = rightExpression;
        }
    }
}
