// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInServer;

public class ItemStack {
  private final Material type;
  private int amount;
  private ItemMeta meta;

  public ItemStack(Material type) { this(type, 1); }
  public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
  public Material getType() { return type; }
  public int getAmount() { return amount; }

  public ItemMeta getItemMeta() {
    if (type == Material.AIR) return null;
    return meta != null ? meta.clone() : type == Material.PLAYER_HEAD ? new StandInServer.Skull() : new StandInServer.Meta();
  }

  /**
   * Accepts any meta for any type; Bukkit returns false for inapplicable meta.
   */
  public boolean setItemMeta(ItemMeta m) {
    meta = m == null ? null : m.clone();
    return true;
  }
}
