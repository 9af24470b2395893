// A recording's listener: the helper it reports to.
package bridge;

public final class RecordingCallback {
    public final RecordingHelper helper;

    public RecordingCallback(RecordingHelper helper) {
        this.helper = helper;
    }
}
