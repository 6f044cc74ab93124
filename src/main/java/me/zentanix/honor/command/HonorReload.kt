/*
 * Reloads the plugin on command and confirms to the sender. Arguments are ignored and true is
 * always returned, so no usage message appears.
 */
package me.zentanix.honor.command

import me.zentanix.honor.HonorPlugin
import me.zentanix.honor.minimessage
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender

class HonorReload(private val plugin: HonorPlugin) : CommandExecutor {

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        plugin.reload()
        sender.sendMessage("<green>Honor was reloaded.".minimessage())
        return true
    }
}
