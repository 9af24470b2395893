// Test and start helper: the device's GPU answer that the image cropper asks for (its largest texture), which
// it asks through EGL, whose native library this host lacks; the tests and build/StartRun.java run with it.
package testing

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The image cropper's question to the GPU (`BitmapUtils.getMaxTextureSize`), answered as a phone's GPU answers it. */
@Implements(className = "com.canhub.cropper.BitmapUtils")
class DeviceGpu {
    @Implementation
    protected fun getMaxTextureSize(): Int = MAX_TEXTURE_SIZE

    companion object {
        /** GL_MAX_TEXTURE_SIZE of a common phone GPU (OpenGL ES 3). */
        const val MAX_TEXTURE_SIZE = 4096
    }
}
