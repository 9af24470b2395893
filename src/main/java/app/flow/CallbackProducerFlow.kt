/*
 * Wraps a producer flow so that, once the producer block finishes, the channel must already be
 * closed. collect runs the parent's collection and then throws IllegalStateException with a
 * guidance message if the send channel is still open. create builds another instance of this
 * class, so copies made with a new context or buffer keep the check.
 */
package app.flow

import app.channel.ChannelCoroutine
import app.channel.ChannelScope
import app.channel.FlowBufferConfig
import app.function.FlowScope
import kotlin.coroutines.CoroutineContext

/**
 * Producer flow that requires its block to leave the channel closed once it returns.
 */
class CallbackProducerFlow<T>(
    val scope: FlowScope,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: FlowBufferConfig
) : ProducerFlow<T>(scope, context, capacity, onBufferOverflow) {

    override suspend fun collect(channel: ChannelScope<T>) {
        super.collect(channel)
        // The check runs only after super.collect returns normally. The cast assumes the channel
        // passed in is a ChannelCoroutine.
        check((channel as ChannelCoroutine<*>).sendChannel.isClosed()) {
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details."
        }
    }

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: FlowBufferConfig
    ): ProducerFlow<T> =
        CallbackProducerFlow(scope, context, capacity, onBufferOverflow)
}
