/*
 * Wraps a BigDecimal as a Value of type DECIMAL.
 */
package IxriRia;

import java.math.BigDecimal;

/** A DECIMAL value. */
class DecimalValue extends Value {
	DecimalValue(BigDecimal value) {
		super(ValueType.DECIMAL, value);
	}
}
