// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
  public static final Enchantment THORNS = new Enchantment() {
    public String toString() { return "thorns"; }
  };
}
