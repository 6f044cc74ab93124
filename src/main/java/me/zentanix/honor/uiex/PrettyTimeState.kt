/*
 * Keeps a countdown text toward last, a millisecond time compared with System.currentTimeMillis. A
 * repeating task re-runs format and stores the result in time, whose setter signals every hook.
 * Any inventory close on the gui cancels the task, without checking the viewer count.
 */
package me.zentanix.honor.uiex

import me.zentanix.honor.SchedulerImpl
import me.zentanix.honor.ui.ClosableState
import me.zentanix.honor.ui.Gui
import me.zentanix.honor.ui.GuiComposable
import me.zentanix.honor.ui.InternalGuiState
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryEvent
import org.bukkit.scheduler.BukkitTask

class PrettyTimeState(val last: Long, gui: Gui) : InternalGuiState<String>(), ClosableState {

    init {
        gui.guiComposable.add(object : GuiComposable {
            override fun react(it: InventoryEvent) {
                if (it !is InventoryCloseEvent) {
                    return
                }
                close()
            }
        })
    }


    var task: BukkitTask = SchedulerImpl.runRepeat {
        time = format()
    }

    var time: String = format()
        private set(value) {
            field = value
            hooks.forEach { it.signal() }
        }

    override fun value(): String {
        return time
    }

    override fun close() {
        task.cancel()
    }

    fun format(): String {
        val strb = StringBuffer()
        val diff = (last - System.currentTimeMillis())

        // A target that has already passed yields the literal -1 instead of text.
        if (diff < 0) return "-1"

        val diffSeconds = diff / 1000 % 60
        val diffMinutes = diff / (60 * 1000) % 60
        val diffHours = diff / (60 * 60 * 1000) % 24
        val diffDays = diff / (24 * 60 * 60 * 1000)

        // Example: a diff of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, so the result
        // is a day, a hour, a minute, and a second.
        if (diffDays >= 1) strb.append(if (diffDays <= 1) "a day, " else "$diffDays days, ")
        if (diffHours >= 1) strb.append(if (diffHours <= 1) "a hour, " else "$diffHours hours, ")
        if (diffMinutes >= 1) strb.append(if (diffMinutes <= 1) "a minute, " else "$diffMinutes minutes, ")

        // The and prefix depends only on minutes, so 1 hour, 0 minutes and 5 seconds produces a
        // hour, followed by 5 seconds with a leading space and no and.
        val secondsStr =
            if (diffSeconds == 1L)
                (if (diffMinutes >= 1) "and" else "") + " a second."
            else
                (if (diffMinutes >= 1) "and" else "") + " $diffSeconds seconds"

        strb.append(secondsStr)

        return strb.toString()
    }
}
