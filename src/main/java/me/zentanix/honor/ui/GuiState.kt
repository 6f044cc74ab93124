/*
 * A hooked value: setting it redraws every hooked component, and guiState creates one.
 */
package me.zentanix.honor.ui

open class GuiState<T>(private var state: T) : InternalGuiState<T>() {
    override fun value(): T {
        return state
    }

    fun value(new: T) {
        state = new
        hooks.forEach { it.signal() }
    }
}

fun <T> Gui.guiState(initial: T) = GuiState(initial)
