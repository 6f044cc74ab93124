/*
 * Keeps a screen's slot count and builder, so each buildGui call makes a fresh Gui.
 */
package me.zentanix.honor.ui.route

import me.zentanix.honor.ui.Gui

class RoutedGui(val slots: Int, val parent: Route, val guiBuilder: Gui.(parent: Route) -> Unit) {
    internal fun buildGui(): Gui {
        val ret = Gui(slots)
        guiBuilder(ret, parent)
        return ret
    }
}
