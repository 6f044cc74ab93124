// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.scheduler;

public interface BukkitTask {
  void cancel();
}
