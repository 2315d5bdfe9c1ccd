package eltos.simpledialogfragment.a;

/**
 * Part of a small replacement for the form-dialog library: one text input field of a form.
 */
public class c {

    final String key;
    String hint;
    private boolean required;
    private int minLength;

    private c(String key) {
        this.key = key;
    }

    /** A field whose text the result holds under this key. */
    public static c a(String key) {
        return new c(key);
    }

    /** Hint. */
    public c b(String hint) {
        this.hint = hint;
        return this;
    }

    /** Required. */
    public c b() {
        required = true;
        return this;
    }

    /** Least length. */
    public c a(int minLength) {
        this.minLength = minLength;
        return this;
    }

    boolean isValid(String text) {
        return text.isEmpty() ? !required : text.length() >= minLength;
    }
}
