package action;

/**
 * What an AlertDialogBuilder button does when pressed. The callers name its one method action, run
 * or onAction: each implementer overrides the one it uses, and the other two hand on to it.
 */
public interface ActionListener {
    default void action() {
        run();
    }

    default void run() {
        onAction();
    }

    default void onAction() {
        action();
    }
}
