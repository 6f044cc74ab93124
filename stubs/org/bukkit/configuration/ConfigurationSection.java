// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.configuration;

import java.util.*;

public interface ConfigurationSection {
  String getString(String path);
  int getInt(String path);
  long getLong(String path);
  List<String> getStringList(String path);
  ConfigurationSection getConfigurationSection(String path);
  Set<String> getKeys(boolean deep);
}
