// The dispatcher that the screens' background loaders run on.
package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DatePickerListener {
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO
}
