// Takes a value that a task hands on when it runs.
package app.web

interface ValueConsumer {
    fun accept(value: Any?)
}
