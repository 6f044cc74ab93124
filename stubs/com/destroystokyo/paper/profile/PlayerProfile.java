// Stand-in for the Paper API: only what Honor calls.
package com.destroystokyo.paper.profile;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import org.bukkit.profile.PlayerTextures;

public interface PlayerProfile {
  UUID getId();
  PlayerTextures getTextures();
  void setTextures(PlayerTextures textures);
  CompletableFuture<PlayerProfile> update();
}
