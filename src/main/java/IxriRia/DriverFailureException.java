/*
 * A package-private DriverException subtype that passes its source and message unchanged to the
 * parent constructor.
 */
package IxriRia;

class DriverFailureException extends DriverException {
   public DriverFailureException(String source, String message) {
      super(source, message);
   }
}
