// The outcome of reading a capture device's PID data: its error code and its message
package model

class ParseResult<A, B>(@JvmField val first: A, @JvmField val second: B) {
    val code: A get() = first
    val message: B get() = second
}
