package me.zentanix.honor.ui

import java.util.concurrent.CopyOnWriteArrayList

// A state that components read; every hook is signalled when it changes.
abstract class InternalGuiState<T> {
    /**
     * Copy-on-write, so hooks may be added while a change is signalling them.
     */
    val hooks: MutableList<ComponentState<*>> = CopyOnWriteArrayList()

    abstract fun value(): T
}
