// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.command;

public final class PluginCommand extends Command {
  private CommandExecutor executor;
  private TabCompleter completer;

  public PluginCommand(String name, String usage, String permission) { super(name, usage, permission); }
  /**
   * Null stays null; Bukkit substitutes the owning plugin instead.
   */
  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
  public CommandExecutor getExecutor() { return executor; }
  public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
  public TabCompleter getTabCompleter() { return completer; }
}
