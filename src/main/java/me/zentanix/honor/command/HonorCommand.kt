/*
 * Changes a player's honor by a signed amount and completes the command's arguments. onCommand
 * checks the amount and the optional deed before anything runs. It then reads, clamps to
 * -100..100, writes and logs in an IO coroutine, which also sends the reply. The changing mutex
 * covers that whole sequence, so separate commands apply one after another, each reading the value
 * the last one wrote.
 */
package me.zentanix.honor.command

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import me.zentanix.honor.db.HonorDatabase
import me.zentanix.honor.deed.Deed
import me.zentanix.honor.deed.DeedData
import me.zentanix.honor.minimessage
import org.bukkit.Bukkit
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player

class HonorCommand(private val honorDatabase: HonorDatabase) : CommandExecutor, TabCompleter {
    // One change at a time, so that no change reads a value that another is about to overwrite
    private val changing = Mutex()

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (args.size < 2) return false
        val amount = args[1].toIntOrNull()
        if (amount == null) {
            sender.sendMessage("<red>The amount must be a whole number, not ${args[1]}.".minimessage())
            return true
        }
        // With no third argument the change is logged as DeedData.ADMIN. Otherwise the id must
        // name a deed whose deed is Deed.INTERNAL, and an unknown or non-internal id leads to the
        // error below.
        val deed = if (args.size > 2) DeedData.byId(args[2])?.takeIf { it.deed == Deed.INTERNAL } else DeedData.ADMIN
        if (deed == null) {
            sender.sendMessage("<red>There is no internal deed ${args[2]}.".minimessage())
            return true
        }
        val target = Bukkit.getOfflinePlayer(args[0])
        CoroutineScope(Dispatchers.IO).launch {
            changing.withLock {
                val current = honorDatabase.get(target.uniqueId).await()
                val honor = (current + amount).coerceIn(-100, 100)
                honorDatabase.set(target.uniqueId, honor).join()
                // The impact logged is the real change after clamping: 5 plus -200 clamps to -100,
                // so -105 is logged. A console sender gives no reporter id.
                honorDatabase.record((sender as? Player)?.uniqueId, target.uniqueId, deed, honor - current)
                sender.sendMessage("<gray>${target.name ?: args[0]}'s honor is now <white>$honor<gray>.".minimessage())
            }
        }
        return true
    }

    override fun onTabComplete(sender: CommandSender, command: Command, alias: String, args: Array<String>): List<String> {
        val names = when (args.size) {
            1 -> Bukkit.getOnlinePlayers().map { it.name }
            3 -> DeedData.fromConfig.filter { it.deed == Deed.INTERNAL }.map { it.id }
            else -> emptyList()
        }
        return names.filter { it.startsWith(args.last(), ignoreCase = true) }
    }
}
