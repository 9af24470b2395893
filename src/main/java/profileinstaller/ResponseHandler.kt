/*
 * Gathers unrelated callbacks behind one class whose page animation is chosen by type. The
 * companion builds p5.j_2 values from UTF-8 text, hex, Base64 or a copy of a byte array. The
 * instance methods animate pages by position, log profile-installer results and rebuild registered
 * components around new factories. The remaining callbacks are empty.
 */
package profileinstaller

import android.util.Log
import android.view.View

import androidx.core.view.A

import com.google.firebase.components.ComponentRegistrar

import org.json.JSONObject

class ResponseHandler(val type: Int) : t3.i, c3.a_2, A, g0.b_2, N0.a_2 {

    companion object {

        @JvmField
        var sInstance: ResponseHandler? = null

        /**
         * Encodes a string using UTF-8.
         */
        @JvmStatic
        fun String.encodeUtf8(): p5.j_2 {
            val byteString = p5.j_2(toByteArray(Charsets.UTF_8))
            byteString.k = this
            return byteString
        }

        @JvmStatic
        fun decodeHex(hex: String): p5.j_2 {
            // An odd length fails here with IllegalArgumentException, so every output byte has two
            // input characters.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // The value q5.b_2.a gives for the first character of a pair fills the high four
                // bits and the second the low four.
                val d1 = q5.b_2.a(hex[i * 2]) shl 4
                val d2 = q5.b_2.a(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return p5.j_2(result)
        }

        /**
         * Decodes Base64 in the standard or the URL-safe alphabet.
         * Returns null when the input holds an invalid character or a truncated group.
         */
        @JvmStatic
        fun String.decodeBase64(): p5.j_2? {
            // Ignore trailing padding and whitespace
            var limit = length
            // Only trailing padding and whitespace are trimmed; an input made only of these yields
            // an empty result.
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // Sized at 6 bits per character up to limit, e.g. 8 characters give 6 bytes and 6 give
            // 4; inner whitespace makes it larger than needed.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = this[pos].code
                val bits: Int
                // 'A' to 'Z' give 0 to 25, 'a' (97) gives 97 - 71 = 26, '0' (48) gives 48 + 4 =
                // 52, '+' or '-' give 62 and '/' or '_' give 63, so both alphabets are accepted.
                if (c in 65..90) {
                    bits = c - 65
                } else if (c in 97..122) {
                    bits = c - 71
                } else if (c in 48..57) {
                    bits = c + 4
                } else if (c == 43 || c == 45) {
                    bits = 62
                } else if (c == 47 || c == 95) {
                    bits = 63
                } else if (c == 10 || c == 13 || c == 32 || c == 9) {
                    // Inner whitespace is skipped without counting toward a group; any other
                    // character, including an inner '=', returns null.
                    continue
                } else {
                    return null
                }
                word = word shl 6 or bits
                inCount++
                // Every four characters give three bytes
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            // Flush the remaining partial group
            when (inCount % 4) {
                // One leftover character holds only 6 bits, too few for a byte.
                1 -> return null
                2 -> {
                    // Two leftover characters hold 12 bits; shifting left 12 then right 16 leaves
                    // their top 8 as one byte.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    // Three leftover characters hold 18 bits; shifting by 6 makes 24 so the top
                    // two bytes can be taken.
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }

            // Trimmed only when skipped whitespace left the buffer partly unused.
            val bytes = if (outCount == out.size) out else out.copyOf(outCount)
            return p5.j_2(bytes)
        }

        @JvmStatic
        fun of(bytes: ByteArray): p5.j_2 {
            val byteCount = bytes.size
            a.a_2.g(bytes.size, 0, byteCount)
            // The bytes are copied, so later writes to the caller's array do not reach the result.
            return p5.j_2(bytes.copyOfRange(0, byteCount))
        }
    }

    private fun skipTransform(view: View, position: Float) {}

    // Page transformer; the animation depends on type
    override fun a(view: View, position: Float) {
        when (type) {
            2 -> {
                // Offsetting by -position times width holds the page in place while it shrinks and
                // spins, e.g. at position -0.25 scale is 0.75 and rotation 90 degrees; past 0.5
                // either way it is hidden.
                view.translationX = -position * view.width
                if (Math.abs(position) <= 0.5) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 1.0f - Math.abs(position)
                    view.scaleY = 1.0f - Math.abs(position)
                } else if (Math.abs(position) > 0.5) {
                    view.visibility = View.GONE
                }
                if (position < -1.0f) {
                    view.alpha = 0.0f
                } else if (position <= 0.0f) {
                    view.alpha = 1.0f
                    view.rotation = Math.abs(position) * 360.0f
                } else if (position <= 1.0f) {
                    view.alpha = 1.0f
                    view.rotation = Math.abs(position) * -360.0f
                } else {
                    view.alpha = 0.0f
                }
            }
            3 -> {
                if (position < -1.0f) {
                    view.alpha = 0.0f
                } else if (position <= 0.0f) {
                    view.alpha = 1.0f
                    // The page turns about its right edge at or left of 0 and its left edge right
                    // of it, reaching 90 degrees at position ±1.
                    view.pivotX = view.width.toFloat()
                    view.rotationY = Math.abs(position) * -90.0f
                } else if (position <= 1.0f) {
                    view.alpha = 1.0f
                    view.pivotX = 0.0f
                    view.rotationY = Math.abs(position) * 90.0f
                } else {
                    view.alpha = 0.0f
                }
            }
            4 -> {
                view.translationX = -position * view.width
                // The test here is strict, so at exactly 0.5 neither branch runs and the page
                // keeps its earlier visibility and scale.
                if (Math.abs(position) < 0.5) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 1.0f - Math.abs(position)
                    view.scaleY = 1.0f - Math.abs(position)
                } else if (Math.abs(position) > 0.5) {
                    view.visibility = View.GONE
                }
                if (position < -1.0f) {
                    view.alpha = 0.0f
                } else if (position <= 0.0f) {
                    view.alpha = 1.0f
                    // Rotation grows with the seventh power of |position|: at 0.5 it is 36000 /
                    // 128 = 281.25 degrees, at 1 a full 36000.
                    view.rotation = Math.abs(position) * Math.abs(position) * Math.abs(position) *
                        Math.abs(position) * Math.abs(position) * Math.abs(position) *
                        Math.abs(position) * 36000.0f
                } else if (position <= 1.0f) {
                    view.alpha = 1.0f
                    view.rotation = Math.abs(position) * Math.abs(position) * Math.abs(position) *
                        Math.abs(position) * Math.abs(position) * Math.abs(position) *
                        Math.abs(position) * -36000.0f
                } else {
                    view.alpha = 0.0f
                }
            }
            5 -> {}
            else -> {
                if (position < -1.0f) {
                    view.alpha = 0.0f
                } else if (position <= 1.0f) {
                    // Scale never drops below 0.65 and alpha below 0.3, e.g. at position 0.5 scale
                    // is 0.65 and alpha 0.5.
                    view.scaleX = Math.max(0.65f, 1.0f - Math.abs(position))
                    view.scaleY = Math.max(0.65f, 1.0f - Math.abs(position))
                    view.alpha = Math.max(0.3f, 1.0f - Math.abs(position))
                } else {
                    view.alpha = 0.0f
                }
            }
        }
    }

    override fun b() {}

    override fun e() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun f(resultCode: Int, data: Any?) {
        val resultDescription: String
        resultDescription = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable?, so data must be a
        // Throwable or null for them; unnamed codes such as 9 log an empty message.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultDescription, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultDescription)
        }
    }

    override fun g(json: JSONObject) {}

    // Rebuilds every named component with a factory wrapped around the original one
    @Suppress("UNCHECKED_CAST")
    fun wrapComponents(registrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        // The components list is cast to c2.b_2 values and order is kept. Components whose a is
        // null are added unchanged. Every other component is copied with all fields kept except
        // the factory, which becomes a D2.a_2 built from the name and the original.
        for (component in registrar.components as List<c2.b_2>) {
            var current = component
            val name = current.a
            if (name != null) {
                val factory = D2.a_2(0, name, current)
                current = c2.b_2(name, current.b, current.c, current.d, current.e, factory, current.g)
            }
            list.add(current)
        }
        return list
    }

    override fun onScrollLimit(inputDeviceId: Int, source: Int, axis: Int, isStart: Boolean) {}
    override fun onScrollProgress(inputDeviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {}
}
