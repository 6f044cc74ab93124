// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.event.inventory;

import net.kyori.adventure.text.Component;
import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends InventoryEvent {
  private Component title;

  public InventoryOpenEvent(InventoryView view) { super(view); }
  public void titleOverride(Component title) { this.title = title; }
  public Component titleOverride() { return title; }
}
