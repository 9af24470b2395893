package action;

/**
 * What an AlertDialogBuilder button does when pressed. The callers name its one method action, run,
 * onAction or runRequest: each implementer overrides the one it uses, and the others hand on to it.
 */
public interface ActionListener {
    default void action() {
        run();
    }

    default void run() {
        onAction();
    }

    default void onAction() {
        runRequest();
    }

    default void runRequest() {
        action();
    }
}
