package net.quaritor.connect.agent.ui

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty1

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Reads the latest value synchronously without subscribing.
     */
    fun <S : BundleSerializable> BaseViewModel<S>.currentState(): S = getStateFlow().value

    inline fun <reified S : BundleSerializable> BaseViewModel<S>.observeStateChanged(
        owner: LifecycleOwner = this@BaseActivity,
        minState: Lifecycle.State = Lifecycle.State.STARTED,
        noinline observer: (suspend (S) -> Unit)
    ): Job {
        val stateFlow = getStateFlow()
        return owner.lifecycleScope.launch {
            // Collection starts each time the owner reaches minState and is cancelled when it
            // drops below, so no updates are delivered while in the background.
            owner.repeatOnLifecycle(minState) {
                // State is re-collected on every restart, so the observer receives the current
                // state again after each return to the foreground.
                stateFlow.collect { observer(it) }
            }
        }
    }

    inline fun <reified S : BundleSerializable, P1> BaseViewModel<S>.observeStatePropertyChanged(
        prop1: KProperty1<S, P1>,
        owner: LifecycleOwner = this@BaseActivity,
        minState: Lifecycle.State = Lifecycle.State.STARTED,
        noinline collector: suspend (P1) -> Unit
    ): Job {
        // emit only when the selected property of the state changes
        val propertyFlow = getStateFlow().map { prop1.get(it) }.distinctUntilChanged()
        return owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(minState) {
                propertyFlow.collect { collector(it) }
            }
        }
    }
}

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
