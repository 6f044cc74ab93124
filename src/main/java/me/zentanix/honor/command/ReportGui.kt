/*
 * Builds the player-bound report screens and registers each under a name with the router. "home"
 * shows a shimmer and progress bar as a fallback while a suspending component loads with the
 * command arguments, and renders buttons at slots 2 and 6 against a shared found state. "nuh_uh"
 * renders a time display built from last. "good" and "bad" spread the configured deeds of that
 * kind over pages of slots 10..16, with page buttons at 21 and 23 and a button at 22. The fields
 * are shared, mutable state that the closures reach through this@ReportGui, and a deed click acts
 * only once offlinePlayer is set.
 */
package me.zentanix.honor.command

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.zentanix.honor.GuiHandler
import me.zentanix.honor.SchedulerImpl
import me.zentanix.honor.minimessage
import me.zentanix.honor.db.HonorDatabase
import me.zentanix.honor.deed.Deed
import me.zentanix.honor.deed.DeedData
import me.zentanix.honor.ui.async.suspense
import me.zentanix.honor.ui.component
import me.zentanix.honor.ui.guiState
import me.zentanix.honor.ui.pagination.Pagination
import me.zentanix.honor.ui.pagination.pagination
import me.zentanix.honor.ui.progressbar.progressBar
import me.zentanix.honor.ui.route.Route
import me.zentanix.honor.ui.shimmer.shimmer
import me.zentanix.honor.uiex.PrettyTimeState
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder
import org.bukkit.Bukkit
import org.bukkit.OfflinePlayer

class ReportGui(args: Array<String>, val honorDatabase: HonorDatabase, val uuid: UUID) :
    Route(GuiHandler, uuid) {

    /**
     * Stays null until set elsewhere, and while it is null every deed button returns without doing
     * anything.
     */
    var offlinePlayer: OfflinePlayer? = null
    var theScore: Int = 0
    var reports: List<Component> = emptyList()
    /**
     * Holds the construction time until changed, and the "nuh_uh" screen reads it when its
     * PrettyTimeState is built.
     */
    var last: Long = System.currentTimeMillis()

    init {

        gui("home", 9) { router ->
            val sh = shimmer(SchedulerImpl)
            val pgbr = progressBar(1f)
            val found = guiState(false)

            guiComposable.add(ReportGuiInvokeInlinedClickClosure1x1())
            guiComposable.add(ReportGuiInvokeInlinedOpenClosure1x1())
            // The fallback shares the progress bar with the suspending component, which also gets
            // found, the arguments and the router.
            suspense(4, SchedulerImpl) {
                fallback(ReportGuiClosure1x3x1(sh, pgbr))
                suspendingComponent(ReportGuiClosure1x3x2(pgbr, found, this@ReportGui, args, router))
            }
            component(2) {
                button(ReportGuiClosure1x5x1(this@ReportGui, router))
                // Both home buttons render through a hook on found, so they can redraw when the
                // suspending component changes it.
                render(ReportGuiClosure1x5x2(this@ReportGui, hook(found)))
            }
            component(6) {
                button(ReportGuiClosure1x4x1(this@ReportGui, router))
                render(ReportGuiClosure1x4x2(this@ReportGui, hook(found)))
            }
        }
        gui("nuh_uh", 9) { _ ->

            val prettyTimeState = PrettyTimeState(last, this)

            guiComposable.add(ReportGuiInvokeInlinedOpenClosure2x1())
            guiComposable.add(ReportGuiInvokeInlinedClickClosure2x1())
            component(4) {
                render(ReportGuiClosure2x3x1(prettyTimeState, hook(prettyTimeState)))
            }

        }

        gui("good") { router ->

            guiComposable.add(ReportGuiInvokeInlinedOpenClosure3x1())
            guiComposable.add(ReportGuiInvokeInlinedClickClosure3x1())
            val paginationUpdateState = guiState(true)
            val pagination = pagination(10..16)
            // The filter and toMutableList give a fresh list, so fillPagination can remove entries
            // without touching DeedData.fromConfig.
            fillPagination(DeedData.fromConfig.filter { it.deed == Deed.GOOD }.toMutableList(), pagination, 0, 10..16)

            // Runs only after every page has been created by the recursive fill.
            pagination.changePage(0)

            component(22) {
                button(ReportGuiClosure3x4x1(router))
                render(ReportGuiClosure3x4x2)
            }
            component(21) {
                // Both page buttons share the same update-state hook, so a page change from either
                // one triggers a redraw.
                button(ReportGuiClosure3x5x1(pagination, hook(paginationUpdateState)))
                render(ReportGuiClosure3x5x2(pagination))
            }
            component(23) {
                button(ReportGuiClosure3x6x1(pagination, hook(paginationUpdateState)))
                render(ReportGuiClosure3x6x2(pagination))
            }
        }
        gui("bad") { router ->

            guiComposable.add(ReportGuiInvokeInlinedOpenClosure4x1())
            guiComposable.add(ReportGuiInvokeInlinedClickClosure4x1())
            val paginationUpdateState = guiState(true)
            val pagination = pagination(10..16)
            fillPagination(DeedData.fromConfig.filter { it.deed == Deed.BAD }.toMutableList(), pagination, 0, 10..16)

            pagination.changePage(0)

            component(22) {
                button(ReportGuiClosure4x4x1(router))
                render(ReportGuiClosure4x4x2)
            }
            component(21) {
                button(ReportGuiClosure4x5x1(pagination, hook(paginationUpdateState)))
                render(ReportGuiClosure4x5x2(pagination))
            }
            component(23) {
                button(ReportGuiClosure4x6x1(pagination, hook(paginationUpdateState)))
                render(ReportGuiClosure4x6x2(pagination))
            }
        }

    }

    // Fills one page per call from the front of the list, recursing until the list is used up
    fun fillPagination(list: MutableList<DeedData>, pagination: Pagination, at: Int, range: IntRange) {
        // Example: with 16 deeds and slots 10..16, page 0 takes 7, page 1 takes 7 and page 2 takes
        // the last 2.
        val page = pagination.createNewPage(at)
        val iter = list.iterator()

        for (i in range) {
            // Returning here also skips the recursion, which is correct only because the list is
            // already empty.
            if (!iter.hasNext()) return
            page[i] = component(i) {
                val hold = iter.next()

                button {
                    // Returns silently if the viewer is offline or no target has been chosen.
                    val player = Bukkit.getPlayer(uuid) ?: return@button
                    val target = offlinePlayer ?: return@button

                    player.closeInventory()

                    // The deed taken for this slot is passed to a coroutine on the IO dispatcher
                    // after the inventory closes.
                    CoroutineScope(Dispatchers.IO).launch(block = ReportGuiFillPaginationClosure1x1x1(this@ReportGui, target, player, hold))
                }
                render(ReportGuiFillPaginationClosure1x2(hold))
            }
            // Removing each placed deed shrinks the list, so the recursive call starts from the
            // first entry not yet shown.
            iter.remove()
        }

        if (list.isNotEmpty()) fillPagination(list, pagination, at + 1, range)
    }

    suspend fun recordsToComponents(uuid: UUID): List<Component> {
        // Awaits the database lookup for uuid and turns each record into one formatted line.
        return honorDatabase.getRecordFrom(uuid, 5).await().map {
            // Example: 3 becomes "+3", -2 stays "-2", and 0 gets no sign and is shown in red.
            val impact = (if (it.impact > 0) "+" else "") + it.impact
            // Any value other than "console" is parsed as a UUID, and UUID.fromString throws on a
            // malformed string.
            val by = if (it.by != "console") Bukkit.getOfflinePlayer(UUID.fromString(it.by)).name else "console"
            // Record ids that match no configured deed are labelled as ADMIN.
            val reason = DeedData.byId(it.id) ?: DeedData.ADMIN
            // The reason label is inserted as a component placeholder, so its own styling survives
            // inside the message.
            minimessage(
                "<${if (it.impact > 0) "green" else "red"}>$impact" + " <gray>by <white>$by" + " <gray>reason <reason>",

                Placeholder.component("reason", reason.label)
            )
        }.toMutableList()
    }

    companion object {

        const val HEAD_PROFILE_UUID = "d1b7e929-761c-40d0-ae69-d1da1333fe9f"

    }
}
