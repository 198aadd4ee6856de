package common;

/**
 * A dialog's message text.
 */
public final class DialogMessage {
    public final String text;

    public DialogMessage(String text) {
        this.text = text;
    }
}
