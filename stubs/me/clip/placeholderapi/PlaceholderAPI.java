// Stand-in for PlaceholderAPI: fills %identifier_params% through the registered expansions.
package me.clip.placeholderapi;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {
  public static final Map<String, PlaceholderExpansion> EXPANSIONS = new ConcurrentHashMap<>();
  private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_\\s]+)_([^%]+)%");

  public static String setPlaceholders(OfflinePlayer player, String text) {
    return PLACEHOLDER.matcher(text).replaceAll(m -> {
      PlaceholderExpansion e = EXPANSIONS.get(m.group(1).toLowerCase(Locale.ROOT));
      String r = e == null ? null : e.onRequest(player, m.group(2));
      return Matcher.quoteReplacement(r == null ? m.group() : r);
    });
  }
}
