package net.quaritor.connect.agent.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Extension function to observe flow values with a lifecycle-aware subscription.
 */
inline fun <T> Flow<T>.observeWithLifeCycle(
    owner: LifecycleOwner,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline observer: suspend (T) -> Unit
): Job = owner.lifecycleScope.launch {
    // Collection is cancelled whenever the owner drops below minState and restarted with a fresh
    // collect when it returns.
    owner.lifecycle.repeatOnLifecycle(minState) {
        collect {
            observer(it)
        }
    }
}
