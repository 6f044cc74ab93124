// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.entity.HumanEntity;

public interface Inventory {
  int getSize();
  ItemStack getItem(int slot);
  void setItem(int slot, ItemStack item);
  List<HumanEntity> getViewers();
}
