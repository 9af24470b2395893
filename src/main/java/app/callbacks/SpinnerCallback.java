package app.callbacks;

/**
 * The action that a dialog runs when its button is pressed. Its callers name the one method seven
 * ways (onResult, disable, execute, onPositiveClick, onCallback, onConfirm, submitPayment): each
 * implementer overrides the one it uses, and the others hand on around the ring to it.
 */
public interface SpinnerCallback extends action.ActionListener {
    /** As an AlertDialogBuilder's button action, it runs the one of the seven that its implementer overrides. */
    @Override
    default void action() {
        onResult();
    }

    default void onResult() {
        disable();
    }

    default void disable() {
        execute();
    }

    default void execute() {
        onPositiveClick();
    }

    default void onPositiveClick() {
        onCallback();
    }

    default void onCallback() {
        onConfirm();
    }

    default void onConfirm() {
        submitPayment();
    }

    default void submitPayment() {
        onResult();
    }
}
