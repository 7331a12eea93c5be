/*
 * A callback with a single method that receives one int value.
 */
package IxriRia;

interface IntHandler {

	void accept(int value);

}
