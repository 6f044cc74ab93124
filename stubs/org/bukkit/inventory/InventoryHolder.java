// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.inventory;

public interface InventoryHolder {
}
