// Stand-in for the Paper API: only what Honor calls.
package org.bukkit;

import java.util.Locale;

/**
 * Other material names give null here; Bukkit knows them all.
 */
public enum Material {
  AIR, DIRT, PLAYER_HEAD, SKELETON_SKULL, LIME_DYE, GRAY_DYE, RED_DYE, BARRIER, SPRUCE_DOOR, SPRUCE_PRESSURE_PLATE,
  PAPER, RED_CONCRETE, GREEN_CONCRETE, ARROW, EMERALD, BREAD, DIAMOND, TNT, IRON_SWORD, LAVA_BUCKET, NAME_TAG, COMMAND_BLOCK;

  public static Material matchMaterial(String name) {
    String n = name.trim().toUpperCase(Locale.ROOT).replaceAll("\\s+", "_");
    try {
      return valueOf(n.startsWith("MINECRAFT:") ? n.substring(10) : n);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
