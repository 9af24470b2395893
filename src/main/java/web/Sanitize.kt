// Encodes a value before the local tables keep it (app.codec.StringSanitizer).
package web

import app.codec.StringSanitizer

fun String?.sanitize(): String = StringSanitizer.encode(this ?: "")
