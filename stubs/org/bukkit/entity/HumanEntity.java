// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.inventory.*;

public interface HumanEntity {
  UUID getUniqueId();
  String getName();
  InventoryView openInventory(Inventory inventory);
  void closeInventory();
}
