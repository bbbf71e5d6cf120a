package app.text;

/**
 * Builds a text by appending values in turn; a null value is written as "null", as string
 * concatenation does.
 */
public final class TextBuilder {

    public final StringBuilder builder;

    public TextBuilder(String start) {
        builder = new StringBuilder(start);
    }

    /**
     * Start a new text
     *
     * @param start the text to begin with
     * @return the new builder
     */
    public static TextBuilder of(String start) {
        return new TextBuilder(start);
    }

    /**
     * Append a value's text
     *
     * @param value the value to append
     * @return this builder for further appends
     */
    public TextBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
