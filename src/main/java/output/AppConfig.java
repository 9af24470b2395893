package output;

/** Where a stack trace is written, one line a call. */
public abstract class AppConfig {
    public abstract void write(String text);
}
