package IxriRia;

/**
 * Holds a string that is never null, since setValue turns null into the empty string; setValue and
 * clear always return 0.
 */
public class TextValue {
    private String value = "";

    public int length() {
        return this.value.length();
    }

    public int clear() {
        this.value = "";
        return 0;
    }

    public String getValue() {
        return this.value;
    }

    public int setValue(String value) {
        if (value == null) {
            value = "";
        }
        this.value = value;
        return 0;
    }
}
