/*
 * Builds JSON text incrementally in a buffer through chained calls. needsComma records whether an
 * item was already written at the current level: a value, a close or a raw write sets it, opening
 * a container clears it, and writeSeparator emits one comma when it is set, so callers never place
 * commas themselves.
 */
package IxriRia;

public class JsonBuilder {

    private boolean needsComma = false;
    private StringBuffer buffer = new StringBuffer();

    public JsonBuilder beginObject() {
        writeSeparator();
        buffer.append('{');
        needsComma = false;
        return this;
    }

    public JsonBuilder endObject() {
        buffer.append('}');
        needsComma = true;
        return this;
    }

    public JsonBuilder beginArray() {
        writeSeparator();
        buffer.append('[');
        needsComma = false;
        return this;
    }

    public JsonBuilder endArray() {
        buffer.append(']');
        needsComma = true;
        return this;
    }

    public JsonBuilder addString(String value) {
        return addValue(value, true);
    }

    public JsonBuilder addValue(String value, boolean isString) {
        writeSeparator();
        return writeValue(value, isString);
    }

    public JsonBuilder addProperty(String name, String value) {
        return addProperty(name, value, true);
    }

    public JsonBuilder addProperty(String name, String value, boolean isString) {
        // writeKey takes the separator and writes the name and colon, while writeValue adds none,
        // so the value follows the colon directly; beginObject, addProperty("a","1"),
        // addProperty("b","2",false) puts one comma between the pairs and leaves 2 unquoted.
        return writeKey(name).writeValue(value, isString);
    }

    public JsonBuilder writeKey(String name) {
        writeSeparator();
        buffer.append(PlatformUtil.toJsonString(name));
        buffer.append(':');
        return this;
    }

    public JsonBuilder writeValue(String value, boolean isString) {
        if (value == null) {
            buffer.append("null");
        } else {
            // Non-string values are copied verbatim, so numbers or booleans must already be valid
            // JSON text.
            buffer.append(isString ? quote(value) : value);
        }
        needsComma = true;
        return this;
    }

    public JsonBuilder writeRaw(String value) {
        writeSeparator();
        buffer.append(value);
        needsComma = true;
        return this;
    }

    public JsonBuilder writeSeparator() {
        if (needsComma) buffer.append(',');
        needsComma = false;
        return this;
    }

    public JsonBuilder reset() {
        needsComma = false;
        buffer.setLength(0);
        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

    private static String quote(String string) {
        if (string == null) {
            return "null";
        }
        // An empty string yields two quote characters without calling the shared escaper.
        if (string.length() <= 0) {
            return "\"\"";
        }
        return PlatformUtil.toJsonString(string);
    }
}
