package IxriRia;

public class ScalarStringFunction extends ScalarFunctionBase implements StringFunction {

    @Override
    public String evaluate(String str, String[] parameters) throws DataAccessException {
        // Null and empty input both give an empty string.
        if (PlatformUtil.isEmpty(str)) return "";
        return PlatformUtil.asText(TextTransform.apply(str));
    }

}
