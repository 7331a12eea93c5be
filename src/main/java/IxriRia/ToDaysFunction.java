/*
 * Implements TO_DAYS: converts its argument to a date-time and returns its difference from
 * 1582-10-15 plus 578101, so that date itself maps to 578101.
 */
package IxriRia;

public class ToDaysFunction extends FunctionBase {

    private static SqlDateTime epoch = new SqlDateTime(1582, 10, 15, 0, 0, 0);
    private static int dayOffset = 578101;

    public ToDaysFunction () {
        super("TO_DAYS", 4, 1, 1);
    }

    @Override
    public Object call(ExecutionContext session, Object[] parameters) throws Exception {
        validateArgs(parameters);
        SqlDateTime dateTime = TypeConverter.toDateTime(parameters[0], null);
        // An argument that converts to null gives a null result instead of an error.
        if (dateTime == null)
            return null;
        
        long time = dateTime.getTime();
        // Dates before 1582-10-15 throw an error that names the given value.
        if (time >= epoch.getTime()) {
            int diff = (int) dateTime.diff(epoch, 0);
            return diff + dayOffset;
        } else {
            throw ErrorFactory.create("Function",
                "The parameter '{0}' shouldn't be earlier than 1582-10-15, since for date earlier than 1582-10-15, the TO_DAYS function is not reliable.",
                new Object[] { dateTime.toString() });
        }
    }

}
