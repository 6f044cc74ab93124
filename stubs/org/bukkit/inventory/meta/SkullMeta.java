// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.inventory.meta;

import com.destroystokyo.paper.profile.PlayerProfile;
import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
  boolean setOwningPlayer(OfflinePlayer owner);
  OfflinePlayer getOwningPlayer();
  void setPlayerProfile(PlayerProfile profile);
  PlayerProfile getPlayerProfile();
  SkullMeta clone();
}
