/*
 * Keeps screen state in a flow that callers can observe and change through reducers, and supplies
 * the current state as a Bundle for saved state.
 */
package net.quaritor.connect.agent.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public abstract class BaseViewModel<S : BundleSerializable>(
    initState: S
) : ViewModel(), SavedStateProvider {

    private val stateFlow: MutableStateFlow<S> = MutableStateFlow(initState)

    // Serializes state updates
    private val mutex: Mutex = Mutex()

    /**
     * Converts only the value current when the registry asks, so later updates need another save.
     */
    override fun saveState(): Bundle = stateFlow.value.toBundle()

    public fun getStateFlow(): StateFlow<S> = stateFlow

    /**
     * Collection runs in viewModelScope and ends when the ViewModel is cleared; the returned Job
     * can cancel it sooner.
     */
    public inline fun observeStateChanges(crossinline observer: suspend (S) -> Unit): Job =
        viewModelScope.launch {
            getStateFlow().collect { observer(it) }
        }

    public suspend fun setState(reducer: S.() -> S) {
        // Without the lock, two callers could read the same value and one reducer's result would
        // be overwritten.
        mutex.withLock {
            stateFlow.value = stateFlow.value.reducer()
        }
    }
}
