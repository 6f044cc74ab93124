// Stand-in for PlaceholderAPI: an expansion answers %identifier_params% placeholders.
package me.clip.placeholderapi.expansion;

import java.util.Locale;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
  public abstract String getIdentifier();
  public abstract String getAuthor();
  public abstract String getVersion();

  public boolean register() {
    PlaceholderAPI.EXPANSIONS.put(getIdentifier().toLowerCase(Locale.ROOT), this);
    return true;
  }

  public String onRequest(OfflinePlayer player, String params) {
    return onPlaceholderRequest(player instanceof Player p ? p : null, params);
  }

  public String onPlaceholderRequest(Player player, String params) { return null; }
}
