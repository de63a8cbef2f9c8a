package net.quaritor.connect.agent.ui

import android.os.Bundle
import java.io.Serializable

/**
 * A state that saves itself into a Bundle, under [KEY].
 */
interface BundleSerializable : Serializable {
    /**
     * The whole object is stored under KEY, so every field must be Serializable.
     */
    fun toBundle(): Bundle = Bundle().apply { putSerializable(KEY, this@BundleSerializable) }

    companion object {
        const val KEY = "state"
    }
}
