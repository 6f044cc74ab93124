// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.configuration;

import java.util.*;

public class MemorySection implements ConfigurationSection {
  protected Map<?, ?> map = Map.of();

  private Object get(String path) {
    Object o = map;
    for (String k : path.split("\\.")) o = o instanceof Map<?, ?> m ? m.get(k) : null;
    return o;
  }

  public String getString(String path) {
    Object o = get(path);
    return o == null || o instanceof Map ? null : o.toString();
  }

  public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
  public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }

  public List<String> getStringList(String path) {
    List<String> l = new ArrayList<>();
    if (get(path) instanceof List<?> s) for (Object o : s) if (o != null) l.add(o.toString());
    return l;
  }

  public ConfigurationSection getConfigurationSection(String path) {
    if (!(get(path) instanceof Map<?, ?> m)) return null;
    MemorySection s = new MemorySection();
    s.map = m;
    return s;
  }

  /**
   * Ignores deep and gives only top-level keys; Bukkit with true also lists nested paths such as
   * a.b.
   */
  public Set<String> getKeys(boolean deep) {
    Set<String> keys = new LinkedHashSet<>();
    for (Object k : map.keySet()) keys.add(k + "");
    return keys;
  }
}
