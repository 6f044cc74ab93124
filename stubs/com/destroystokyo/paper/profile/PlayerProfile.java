// Stand-in for the Paper API: only what Honor calls.
package com.destroystokyo.paper.profile;

import java.util.concurrent.CompletableFuture;
import org.bukkit.profile.PlayerTextures;

public interface PlayerProfile {
  PlayerTextures getTextures();
  void setTextures(PlayerTextures textures);
  CompletableFuture<PlayerProfile> update();
}
