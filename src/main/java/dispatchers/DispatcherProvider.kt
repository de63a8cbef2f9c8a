package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the agent runs its work on.
 */
interface DispatcherProvider {
    /**
     * Kept behind an interface so other dispatchers, such as test ones, can be supplied.
     */
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}

/**
 * The application's dispatchers: blocking I/O and CPU-bound work.
 */
class DefaultDispatcherProvider : DispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val default: CoroutineDispatcher = Dispatchers.Default
}
