// Stand-in for the Paper API: only what Honor calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
  String getName();
  UUID getUniqueId();
}
