// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
  URL getSkin();
  void setSkin(URL skin);
}
