/*
 * Gesture and animation states an image view can be in.
 */
package zoom;

public enum ZoomState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
