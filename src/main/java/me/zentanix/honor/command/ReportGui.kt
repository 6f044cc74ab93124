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
import me.zentanix.honor.ui.click
import me.zentanix.honor.ui.component
import me.zentanix.honor.ui.guiState
import me.zentanix.honor.ui.open
import me.zentanix.honor.ui.pagination.Pagination
import me.zentanix.honor.ui.pagination.pagination
import me.zentanix.honor.ui.progressbar.progressBar
import me.zentanix.honor.ui.route.Route
import me.zentanix.honor.ui.shimmer.shimmer
import me.zentanix.honor.uiex.PrettyTimeState
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.OfflinePlayer
import org.bukkit.inventory.ItemStack

class ReportGui(args: Array<String>, val honorDatabase: HonorDatabase, val uuid: UUID) :
    Route(GuiHandler, uuid) {

    var offlinePlayer: OfflinePlayer? = null
    var theScore: Int = 0
    var reports: List<Component> = emptyList()
    var last: Long = System.currentTimeMillis()

    init {

        gui("home", 9) { router ->
            val sh = shimmer(SchedulerImpl)
            val pgbr = progressBar(1f)
            val found = guiState(false)

            click { }
            open { }
            suspense(4, SchedulerImpl) {
                fallback {
                    hook(sh)
                    hook(pgbr)
                }
                suspendingComponent {
                    val target = Bukkit.getOfflinePlayer(args[0])
                    offlinePlayer = target
                    reports = recordsToComponents(target.uniqueId)
                    found.value = true
                    button {
                        router.navigate("home")
                    }
                    render {
                        ItemStack(Material.PLAYER_HEAD).apply {
                            editMeta {
                                it.displayName(minimessage("<white>${target.name ?: args[0]}"))
                                it.lore(reports)
                            }
                        }
                    }
                }
            }
            component(2) {
                val cfind by hook(found)

                button {
                    if (offlinePlayer == null) return@button
                    router.navigate("good")
                }
                render {
                    ItemStack(if (cfind) Material.LIME_DYE else Material.GRAY_DYE).apply {
                        editMeta { it.displayName(minimessage("<#2b9f00><bold>GOOD RELATION")) }
                    }
                }
            }
            component(6) {
                val cfind by hook(found)

                button {
                    if (offlinePlayer == null) return@button
                    router.navigate("bad")
                }
                render {
                    ItemStack(if (cfind) Material.RED_DYE else Material.GRAY_DYE).apply {
                        editMeta { it.displayName(minimessage("<red><bold>BAD RELATION")) }
                    }
                }
            }
        }
        gui("nuh_uh", 9) { _ ->

            val prettyTimeState = PrettyTimeState(last, this)

            open { }
            click { }
            component(4) {
                val prettyTime by hook(prettyTimeState)
                render {
                    ItemStack(Material.BARRIER).apply {
                        editMeta {
                            it.displayName(minimessage("<#8c0909>Nuh uh. Nice try."))
                            it.lore(
                                listOf(
                                    minimessage("<red>›› You've already reported this player, please wait $prettyTime."),
                                    minimessage("<red>›› And try to not abuse this system.")
                                )
                            )
                        }
                    }
                }
            }

        }

        gui("good") { router ->

            open { }
            click { }
            val paginationUpdateState = guiState(true)
            val pagination = pagination(10..16)
            fillPagination(DeedData.fromConfig.filter { it.deed == Deed.GOOD }.toMutableList(), pagination, 0, 10..16)

            pagination.changePage(0)

            component(22) {
                button {
                    router.navigate("home")
                }
                render {
                    ItemStack(Material.SPRUCE_DOOR).apply {
                        editMeta { it.displayName(minimessage("<red>Back")) }
                    }
                }
            }
            component(21) {
                var update by hook(paginationUpdateState)
                button {
                    if (pagination.canDecrease() && update) {
                        update = false
                        pagination.changePage(pagination.currentPage - 1)
                    }
                }
                render {
                    ItemStack(Material.SPRUCE_PRESSURE_PLATE).apply {
                        amount = pagination.currentPage + 1
                        editMeta { it.displayName(minimessage("<gray>Previous page")) }
                    }
                }
            }
            component(23) {
                var update by hook(paginationUpdateState)
                button {
                    if (pagination.canIncrease() && update) {
                        update = false
                        pagination.changePage(pagination.currentPage + 1)
                    }
                }
                render {
                    ItemStack(Material.SPRUCE_PRESSURE_PLATE).apply {
                        amount = pagination.currentPage + 1
                        editMeta { it.displayName(minimessage("<gray>Next page")) }
                    }
                }
            }
        }
        gui("bad") { router ->

            open { }
            click { }
            val paginationUpdateState = guiState(true)
            val pagination = pagination(10..16)
            fillPagination(DeedData.fromConfig.filter { it.deed == Deed.BAD }.toMutableList(), pagination, 0, 10..16)

            pagination.changePage(0)

            component(22) {
                button {
                    router.navigate("home")
                }
                render {
                    ItemStack(Material.SPRUCE_DOOR).apply {
                        editMeta { it.displayName(minimessage("<red>Back")) }
                    }
                }
            }
            component(21) {
                var update by hook(paginationUpdateState)
                button {
                    if (pagination.canDecrease() && update) {
                        update = false
                        pagination.changePage(pagination.currentPage - 1)
                    }
                }
                render {
                    ItemStack(Material.SPRUCE_PRESSURE_PLATE).apply {
                        amount = pagination.currentPage + 1
                        editMeta { it.displayName(minimessage("<gray>Previous page")) }
                    }
                }
            }
            component(23) {
                var update by hook(paginationUpdateState)
                button {
                    if (pagination.canIncrease() && update) {
                        update = false
                        pagination.changePage(pagination.currentPage + 1)
                    }
                }
                render {
                    ItemStack(Material.SPRUCE_PRESSURE_PLATE).apply {
                        amount = pagination.currentPage + 1
                        editMeta { it.displayName(minimessage("<gray>Next page")) }
                    }
                }
            }
        }

    }

    // Fills one page per call from the front of the list, recursing until the list is used up
    fun fillPagination(list: MutableList<DeedData>, pagination: Pagination, at: Int, range: IntRange) {
        val page = pagination.createNewPage(at)
        val iter = list.iterator()

        for (i in range) {
            if (!iter.hasNext()) return
            page[i] = component(i) {
                val hold = iter.next()

                button {
                    val player = Bukkit.getPlayer(uuid) ?: return@button
                    val target = offlinePlayer ?: return@button

                    player.closeInventory()

                    CoroutineScope(Dispatchers.IO).launch {
                        honorDatabase.addRecord(target.uniqueId, player.uniqueId.toString(), hold).await()
                        last = System.currentTimeMillis()
                        player.sendMessage(
                            minimessage(
                                "<gray>Reported <white>${target.name} <gray>reason <reason>",
                                Placeholder.component("reason", hold.label)
                            )
                        )
                    }
                }
                render {
                    ItemStack(Material.PAPER).apply {
                        editMeta { it.displayName(hold.label) }
                    }
                }
            }
            iter.remove()
        }

        if (list.isNotEmpty()) fillPagination(list, pagination, at + 1, range)
    }

    suspend fun recordsToComponents(uuid: UUID): List<Component> {
        return honorDatabase.getRecordFrom(uuid, 5).await().map {
            val impact = (if (it.impact > 0) "+" else "") + it.impact
            val by = if (it.by != "console") Bukkit.getOfflinePlayer(UUID.fromString(it.by)).name else "console"
            val reason = DeedData.byId(it.id) ?: DeedData.ADMIN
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
