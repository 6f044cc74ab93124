/*
 * Colours each letter between dark gray and white by its distance from shift. The ComponentLike
 * overload first joins the plain text of the component's text parts, so the component's own
 * colours are lost.
 */
package me.zentanix.honor.ui.shimmer

import kotlin.math.abs
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.ComponentIteratorType
import net.kyori.adventure.text.ComponentLike
import net.kyori.adventure.text.TextComponent
import net.kyori.adventure.text.format.NamedTextColor
import net.kyori.adventure.text.format.TextColor

// A light sweeping over a text: shift 0..1 is where the light stands along it.
class ShimmerState(val shift: Float) {
    fun applyTo(text: String): Component {
        val builder = Component.text()
        text.forEachIndexed { i, c ->
            val position = if (text.length > 1) i / (text.length - 1f) else 0f
            // Light falls to zero a quarter of the text away: with shift 0.5, position 0.5 is
            // white, 0.625 is halfway and 0.75 is dark gray.
            val light = (1 - abs(position - shift) * 4).coerceIn(0f, 1f)
            builder.append(Component.text(c.toString(), TextColor.lerp(light, NamedTextColor.DARK_GRAY, NamedTextColor.WHITE)))
        }
        return builder.build()
    }

    fun applyTo(component: ComponentLike): Component {
        val text = StringBuilder()
        component.asComponent().iterator(ComponentIteratorType.DEPTH_FIRST).forEach {
            if (it is TextComponent) text.append(it.content())
        }
        return applyTo(text.toString())
    }
}
