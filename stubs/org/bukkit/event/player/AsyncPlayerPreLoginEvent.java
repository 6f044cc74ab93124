// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.event.player;

import java.util.UUID;
import org.bukkit.event.Event;

public class AsyncPlayerPreLoginEvent extends Event {
  private final UUID id;

  public AsyncPlayerPreLoginEvent(UUID id) { this.id = id; }
  public UUID getUniqueId() { return id; }
}
