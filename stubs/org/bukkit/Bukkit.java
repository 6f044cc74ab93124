// Stand-in for the Paper API: only what Honor calls.
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public final class Bukkit {
  private static volatile Server server;

  /**
   * Here a later call replaces the server; Bukkit's setServer refuses once one is set.
   */
  public static void setServer(Server s) { server = s; }
  public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
  public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
  public static Player getPlayer(UUID id) { return server.getPlayer(id); }
  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
  public static Inventory createInventory(InventoryHolder owner, int size) { return server.createInventory(owner, size); }
  public static PlayerProfile createProfile(UUID id) { return server.createProfile(id); }
}
