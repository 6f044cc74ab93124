// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
