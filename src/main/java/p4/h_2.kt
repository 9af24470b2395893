// The coroutine context (a dispatcher) that the factories hand out and build scopes on: Kotlin's CoroutineContext under the name they use.
package p4

typealias h_2 = kotlin.coroutines.CoroutineContext
