package keyboard;

/**
 * The screen behind an InAppKeyboard: its enter key submits what was typed.
 */
public interface KeyboardSubmitListener {
    /** enter is true when the keypad's enter key was pressed. */
    void onSubmit(Boolean enter);
}
