package me.zentanix.honor.ui.route

import java.util.UUID

import me.zentanix.honor.ui.Gui
import me.zentanix.honor.ui.GuiHandler
import org.bukkit.Bukkit

inline fun route(handler: GuiHandler, player: UUID, block: Route.() -> Unit): Route {
    val ret = Route(handler,player)
    block(ret)
    return ret
}

// The screens of one player, by name; each move builds the screen anew and opens it.
open class Route(private val handler: GuiHandler, private val player: UUID) {
    private val routes = mutableMapOf<String, RoutedGui>()

    fun gui(name: String, slots: Int = 27, builder: Gui.(parent: Route) -> Unit) {
        // Registering a name again replaces the earlier screen.
        routes[name] = RoutedGui(slots, this, builder)
    }

    fun mov(name: String) {
        // If the player is offline, nothing opens.
        val target = Bukkit.getPlayer(player) ?: return
        // An unregistered name throws here.
        handler.openTo(target, routes[name]!!.buildGui())
    }
}
