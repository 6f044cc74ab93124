/*
 * Holds a progress fraction as GUI state and renders it as a filled run followed by an empty run,
 * each passed through its own style function and then joined into one component.
 */
package me.zentanix.honor.ui.progressbar

import me.zentanix.honor.ui.GuiState

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.TextComponent

import kotlin.math.floor

class ProgressBarState(progress: Float = 0f) : GuiState<Float>(progress) {
    fun make(
        fillingStyle: (TextComponent) -> Component = {it},
        emptyStyle: (TextComponent) -> Component = {it},
        filling: String = "=",
        empty: String = "-",
        size: Int = 10
    ): Component {

        // Floor rounds down, so progress 0.57 with size 10 gives 5 filled and 5 empty characters.
        val fillingCount = floor(this.value() * size).toInt()
        val textFilling = Component.text(mul(filling, fillingCount))
        val fillingComponent = fillingStyle(textFilling)

        val textEmpty = Component.text(mul(empty, size - fillingCount))
        val emptyComponent = emptyStyle(textEmpty)

        return fillingComponent.append(emptyComponent)
    }
}
