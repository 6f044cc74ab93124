// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryEvent extends Event {
  private final InventoryView view;

  public InventoryEvent(InventoryView view) { this.view = view; }
  public InventoryView getView() { return view; }
  public Inventory getInventory() { return view.getTopInventory(); }
}
