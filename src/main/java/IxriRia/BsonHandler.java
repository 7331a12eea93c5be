package IxriRia;

import java.math.BigDecimal;

/**
 * Receives what BsonParser reads: each element as onStartElement(name, type), one value callback,
 * then onEndElement(name); a top-level document has the name null.
 */
interface BsonHandler {
	/**
	 * type is the BSON type code, as BsonTypes names it.
	 */
	void onStartElement(String name, int type);

	void onEndElement(String name);

	void onString(String value);

	void onLong(Long value);

	void onInteger(Integer value);

	void onBoolean(Boolean value);

	void onDecimal(BigDecimal value);

	void onDouble(Double value);
}
