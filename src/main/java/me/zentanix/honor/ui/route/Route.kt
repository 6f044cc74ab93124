package me.zentanix.honor.ui.route

import java.util.UUID

import me.zentanix.honor.ui.GuiHandler

inline fun route(handler: GuiHandler, player: UUID, block: Route.() -> Unit): Route {
    val ret = Route(handler,player)
    block(ret)
    return ret
}
