/*
 * Coroutine callback that, whenever it runs, only moves the router to the route named "nuh_uh".
 */
package me.zentanix.honor.command

import kotlinx.coroutines.CoroutineScope
import me.zentanix.honor.ui.route.Route

class ReportGuiClosure1x3x2x1(
    private val router: Route
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        router.mov("nuh_uh")
    }
}
