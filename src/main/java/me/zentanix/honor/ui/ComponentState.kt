package me.zentanix.honor.ui

import kotlin.reflect.KProperty

// A state as one component sees it: reading gives the state's value, a change renders the component again.
class ComponentState<T>(private val component: GuiComponentBuilder, private val state: InternalGuiState<T>) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = state.value()

    /**
     * Setting works only when the state is a GuiState. Any other InternalGuiState fails the cast.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        (state as GuiState<T>).value(value)
    }

    fun signal() {
        component.draw()
    }
}
