package tasks;

/** Work handed to another thread to run, which may fail. */
public interface CallableTask {
    void call() throws Exception;
}
