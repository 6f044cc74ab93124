// Stand-in for the Paper API: only what Honor calls.
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
  PluginManager getPluginManager();
  BukkitScheduler getScheduler();
  OfflinePlayer getOfflinePlayer(String name);
  OfflinePlayer getOfflinePlayer(UUID id);
  Player getPlayer(UUID id);
  Collection<? extends Player> getOnlinePlayers();
  Inventory createInventory(InventoryHolder owner, int size);
  PlayerProfile createProfile(UUID id);
}
