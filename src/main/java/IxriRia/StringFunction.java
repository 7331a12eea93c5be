package IxriRia;

/** A value formatter: the value and the formatter's arguments give the text. */
interface StringFunction {
	String evaluate(String value, String[] args) throws DriverException;
}
