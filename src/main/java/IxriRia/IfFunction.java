/*
 * Compares the input value and the first parameter as numbers, then returns the second parameter
 * when they are equal and the third otherwise, falling back to "true" and "false" when those are
 * not given.
 */
package IxriRia;

public class IfFunction extends FunctionBase implements StringFunction {
   @Override
   public String evaluate(String value, String[] parameters) throws DriverException {
      if (parameters.length < 1) {
         throw new DriverException(PlatformUtil.getSourceName(this), "You must set one parameter.");
      } else {
         double left = PlatformUtil.toDouble(value, 0.0D);
         double right = PlatformUtil.toDouble(parameters[0], 0.0D);
         String whenEqual = parameters != null && parameters.length > 1 ? parameters[1] : "true";
         String otherwise = parameters != null && parameters.length > 2 ? parameters[2] : "false";
         // The comparison is exact double equality on the converted values, so two different texts
         // match whenever they convert to the same number.
         return left == right ? whenEqual : otherwise;
      }
   }
}
