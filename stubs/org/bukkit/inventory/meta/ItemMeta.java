// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.inventory.meta;

import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.enchantments.Enchantment;

public interface ItemMeta extends Cloneable {
  void displayName(Component name);
  Component displayName();
  void lore(List<? extends Component> lore);
  List<Component> lore();
  boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
  ItemMeta clone();
}
