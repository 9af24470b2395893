// Takes the error of a failed request (a Throwable) and reports it to the screen that made it.
package app.errors

interface ErrorConsumer {
    fun accept(error: Any?)
}
