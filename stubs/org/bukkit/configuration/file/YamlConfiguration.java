// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration c = new YamlConfiguration();
    if (file.isFile()) try (Reader r = new FileReader(file, StandardCharsets.UTF_8)) {
      // Non-map YAML stays empty silently; Bukkit logs an error.
      if (new Yaml().load(r) instanceof Map<?, ?> m) c.map = m;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return c;
  }
}
