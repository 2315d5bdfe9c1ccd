package eltos.simpledialogfragment.form;

/**
 * Part of a small replacement for the form-dialog library: one text input field of a form.
 */
public class Input {

    final String key;
    String hint;
    private boolean required;
    private int minLength;

    private Input(String key) {
        this.key = key;
    }

    /** A field whose text the result holds under this key. */
    public static Input plain(String key) {
        return new Input(key);
    }

    public Input hint(String hint) {
        this.hint = hint;
        return this;
    }

    public Input required() {
        required = true;
        return this;
    }

    /** Least length. */
    public Input min(int minLength) {
        this.minLength = minLength;
        return this;
    }

    boolean isValid(String text) {
        return text.isEmpty() ? !required : text.length() >= minLength;
    }
}
