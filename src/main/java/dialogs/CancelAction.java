package dialogs;

/** The shared helper of the permission dialogs, made once on first need; kind tells its use. */
public final class CancelAction {
    public static CancelAction instance;
    public final int kind;

    public CancelAction(int kind) {
        this.kind = kind;
    }
}
