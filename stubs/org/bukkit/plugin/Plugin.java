// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
  Server getServer();
}
