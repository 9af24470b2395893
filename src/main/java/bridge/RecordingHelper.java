// The helper that a recording's callback reports to.
package bridge;

public final class RecordingHelper {
}
