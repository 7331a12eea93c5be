/*
 * Holds one arithmetic or concatenation node over two operand expressions and computes its value
 * through the static evaluateBinary, which both evaluate overloads feed. A missing or NULL-typed
 * operand gives NULL. CONCAT, and PLUS on two STRING values, join the operands' text. Every other
 * case parses both texts as doubles and returns a DOUBLE value. Folding without a row happens only
 * when both operands exist and are constant; otherwise the row-free evaluate gives NULL.
 */
package IxriRia;

import java.sql.Types;

public final class BinaryExpression extends Expression {
    private final MathOperator operator;
    private final Expression left;
    private final Expression right;

    public BinaryExpression(MathOperator operator, Expression left, Expression right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    public MathOperator getOperator() {
        return this.operator;
    }

    /**
     * Gives the SQL spelling used by toString; an operator with no entry here yields null, which
     * toString prints as the word null.
     */
    public String operatorSymbol() {
        if (MathOperator.PLUS == this.operator)
            return "+";
        if (MathOperator.MINUS == this.operator)
            return "-";
        if (MathOperator.MULTIPLY == this.operator)
            return "*";
        if (MathOperator.DIVIDE == this.operator)
            return "/";
        if (MathOperator.MODULUS == this.operator)
            return "%";
        if (MathOperator.CONCAT == this.operator)
            return "||";
        if (MathOperator.BitwiseAND == this.operator)
            return "&";
        return null;
    }

    @Override
    public boolean isConstant() {
        // A missing side makes the node non-constant, so the row-free evaluate never calls
        // evaluate on a null operand.
        if ((this.left == null) || (this.right == null))
            return false;
        return (this.left.isConstant()) && (this.right.isConstant());
    }

    public static Value evaluateBinary(MathOperator operator,
                                       Value first, Value second) {
        if ((first == null) || (ValueType.NULL == first.getType())) {
            return Value.nullValue();
        }
        if ((second == null) || (ValueType.NULL == second.getType())) {
            return Value.nullValue();
        }
        // Both operands are read as text first; the numeric branch below parses that text again
        // instead of using the typed values.
        String firstText = first.getString(null);
        String secondText = second.getString(null);
        if (MathOperator.CONCAT == operator) {
            return new Value(ValueType.STRING, firstText + secondText);
        }
        // PLUS concatenates only when both sides are STRING; a STRING "2" plus a numeric 3 whose
        // text is "3" is parsed and gives DOUBLE 5.0.
        if ((MathOperator.PLUS == operator) && (
                (first.getType() == ValueType.STRING) && (second.getType() == ValueType.STRING))) {
            return new Value(ValueType.STRING, firstText + secondText);
        }
        // A parse failure that throws is caught and leaves the operand at 0.0, so STRING "x" minus
        // 1 gives -1.0.
        double d1 = 0.0D;
        try {
            d1 = PlatformUtil.toDouble(firstText, 0.0D);
        }
        catch (Exception ignored) {
        }
        double d2 = 0.0D;
        try {
            d2 = PlatformUtil.toDouble(secondText, 0.0D);
        }
        catch (Exception ignored) {
        }
        double d3 = 0.0D;
        if (MathOperator.PLUS == operator) {
            d3 = d1 + d2;
        } else if (MathOperator.MINUS == operator) {
            d3 = d1 - d2;
        } else if (MathOperator.MODULUS == operator) {
            d3 = d1 % d2;
        } else if (MathOperator.MULTIPLY == operator) {
            d3 = d1 * d2;
        } else if (MathOperator.DIVIDE == operator) {
            // Double division never throws: 1 / 0 gives Infinity, 0 / 0 and 5 % 0 give NaN.
            d3 = d1 / d2;
        }
        // The result is DOUBLE even for whole-number inputs, so 2 * 3 returns 6.0.
        return new Value(Types.DOUBLE, Double.valueOf(d3), null);
    }

    @Override
    public Value evaluate() {
        if (isConstant())
            return evaluateBinary(this.operator, this.left.evaluate(), this.right.evaluate());
        return Value.nullValue();
    }

    /** Over a row: the operands are evaluated on it first. */
    @Override
    public Value evaluate(ExecutionContext context) throws Exception {
        return evaluateBinary(this.operator, this.left.evaluate(context), this.right.evaluate(context));
    }

    @Override
    public String toString() {
        return this.left + " " + operatorSymbol() + " " + this.right;
    }

    public Expression getLeft() {
        return this.left;
    }

    public Expression getRight() {
        return this.right;
    }

    @Override
    public Object clone() {
        // The copy shares the same operator and operand objects; the operands themselves are not
        // cloned.
        return new BinaryExpression(this.operator, this.left, this.right);
    }

    @Override
    protected void visitArgument(Expression argument) {
    }
}
