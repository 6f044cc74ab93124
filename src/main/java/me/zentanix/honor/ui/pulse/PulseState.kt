/*
 * Carries a pulse shift and uses it to tint text: each colour is blended toward a copy at three
 * quarters of its brightness, and a component tree is rebuilt as a flat sequence with its coloured
 * parts recoloured.
 */
package me.zentanix.honor.ui.pulse

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.ComponentIteratorType
import net.kyori.adventure.text.ComponentLike
import net.kyori.adventure.text.TextComponent
import net.kyori.adventure.text.format.TextColor

class PulseState(val shift: Float) {
    fun color(color: TextColor): TextColor {
        // Integer math rounds down, so red 201 becomes 150.
        val darker = TextColor.color(
            color.red() * 3 / 4, color.green() * 3 / 4, color.blue() * 3 / 4
        )
        // Shift 0 keeps the original colour, shift 1 gives the darker one, and 0.5 lies halfway.
        val ret = TextColor.lerp(shift, color, darker)
        return ret
    }

    fun applyTo(component: ComponentLike): Component {
        var newComponent: Component = Component.empty()

        val iter = component.asComponent().iterator(ComponentIteratorType.DEPTH_FIRST)
        // Skip the root component itself
        iter.next()
        while (iter.hasNext()) {
            // Each part alone: the iterator visits its children after it
            val child = iter.next().children(emptyList())
            // Parts without a colour stay uncoloured, since the let then yields null.
            newComponent = newComponent.append(child.color(child.color()?.let { color(it) }))
        }

        return newComponent
    }

}
