// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
  String getName();
  boolean isOp();
  void sendMessage(Component message);
}
