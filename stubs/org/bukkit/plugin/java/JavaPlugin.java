// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
  private Server server;
  private File dataFolder;
  private Map<String, PluginCommand> commands;
  private FileConfiguration config;

  public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
    this.server = server;
    this.dataFolder = dataFolder;
    this.commands = commands;
  }

  public Server getServer() { return server; }
  public File getDataFolder() { return dataFolder; }
  public PluginCommand getCommand(String name) { return commands.get(name); }

  public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }

  /**
   * No defaults from the jar's config.yml are attached, so keys missing on disk read as null or
   * zero, unlike Bukkit.
   */
  public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

  public void saveDefaultConfig() {
    File f = new File(dataFolder, "config.yml");
    if (f.exists()) return;
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
      Files.copy(Objects.requireNonNull(in, "config.yml is not on the class path"), f.toPath());
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  public void onLoad() {}
  public void onEnable() {}
  public void onDisable() {}
}
