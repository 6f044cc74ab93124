/*
 * Opens the report screen for a player and completes the first argument with online player names.
 * Other senders get an error, and a player with no target gets false, so Bukkit prints the usage.
 * ReportGui gets every argument, the database and the reporter's id, and then mov is called with
 * "home".
 */
package me.zentanix.honor.command

import me.zentanix.honor.db.HonorDatabase
import me.zentanix.honor.minimessage
import org.bukkit.Bukkit
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player

class ReportCommand(private val honorDatabase: HonorDatabase) : CommandExecutor, TabCompleter {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("<red>Only players can report.".minimessage())
            return true
        }
        if (args.isEmpty()) return false
        ReportGui(args, honorDatabase, sender.uniqueId).mov("home")
        return true
    }

    override fun onTabComplete(sender: CommandSender, command: Command, alias: String, args: Array<String>): List<String> {
        if (args.size != 1) return emptyList()
        return Bukkit.getOnlinePlayers().map { it.name }.filter { it.startsWith(args[0], ignoreCase = true) }
    }
}
