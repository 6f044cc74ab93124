// Stand-in Paper server host: runs the plugin of plugin.yml on one server thread ticking 20 times a second.
package standin;

import com.destroystokyo.paper.profile.PlayerProfile;
import java.io.File;
import java.lang.reflect.*;
import java.net.URL;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.profile.PlayerTextures;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, PluginManager, BukkitScheduler {
  final File dir;
  final Map<String, PluginCommand> commands = new HashMap<>();
  final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();
  final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong((Task t) -> t.at).thenComparingInt(t -> t.id));
  final AtomicInteger ids = new AtomicInteger();
  final List<P> online = new CopyOnWriteArrayList<>();
  final Map<UUID, OfflinePlayer> known = new ConcurrentHashMap<>();
  final Set<String> ops = ConcurrentHashMap.newKeySet();
  final Map<String, List<String>> messages = new HashMap<>();
  final CommandSender console = new CommandSender() {
    public String getName() { return "CONSOLE"; }
    public boolean isOp() { return true; }
    public void sendMessage(Component m) { message(getName(), m); }
  };
  volatile boolean running;
  volatile long tick;
  Thread thread;
  JavaPlugin plugin;

  public StandInServer(File serverDir) { dir = serverDir; }

  @SuppressWarnings("unchecked")
  public void start() {
    Bukkit.setServer(this);
    running = true;
    thread = new Thread(this::loop, "Server thread");
    thread.setDaemon(true);
    thread.start();
    Map<String, Object> yml = new Yaml().load(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream("plugin.yml"), "no plugin.yml"));
    String name = (String) yml.get("name");
    ((Map<String, Map<String, String>>) yml.getOrDefault("commands", Map.of())).forEach((k, v) -> {
      Map<String, String> c = v == null ? Map.of() : v;
      commands.put(k, new PluginCommand(k, c.get("usage"), c.get("permission")));
    });
    File data = new File(dir, "plugins/" + name);
    data.mkdirs();
    call(() -> {
      plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
      plugin.init(this, data, commands);
      plugin.onLoad();
      plugin.onEnable();
      return null;
    });
  }

  public void stop() {
    try {
      call(Executors.callable(() -> { if (plugin != null) plugin.onDisable(); }));
    } finally {
      synchronized (tasks) { tasks.forEach(Task::cancel); tasks.clear(); }
      running = false;
      try { thread.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }
  }

  private void loop() {
    for (long next = System.nanoTime(); running; LockSupport.parkNanos((next += 50_000_000) - System.nanoTime())) {
      tick++;
      for (Task t; (t = due()) != null; ) if (!t.cancelled) {
        if (t.period > 0) add(t, t.period);
        try { t.run.run(); } catch (Throwable e) { e.printStackTrace(); }
      }
    }
  }

  private Task due() {
    synchronized (tasks) { return !tasks.isEmpty() && tasks.peek().at <= tick ? tasks.poll() : null; }
  }

  private Task add(Task t, long delay) {
    synchronized (tasks) { t.at = tick + Math.max(1, delay); tasks.add(t); }
    return t;
  }

  public BukkitTask runTask(Plugin p, Runnable r) { return add(new Task(r, 0), 1); }
  public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(new Task(r, 0), delay); }
  public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(new Task(r, Math.max(1, period)), delay); }

  public <T> T call(Callable<T> action) { return at(1, action); }
  public void waitTicks(int n) { at(n, () -> null); }

  private <T> T at(long delay, Callable<T> action) {
    if (!running) throw new IllegalStateException("server not running");
    CompletableFuture<T> f = new CompletableFuture<>();
    Runnable r = () -> {
      try { f.complete(action.call()); } catch (Throwable e) { f.completeExceptionally(e); }
    };
    if (Thread.currentThread() == thread) r.run(); else add(new Task(r, 0), delay);
    try { return f.join(); } catch (CompletionException e) { throw sneaky(e.getCause()); }
  }

  @SuppressWarnings("unchecked")
  private static <E extends Throwable> E sneaky(Throwable e) throws E { throw (E) e; }

  public PluginManager getPluginManager() { return this; }
  public BukkitScheduler getScheduler() { return this; }

  public void registerEvents(Listener l, Plugin p) {
    Set<Method> ms = new LinkedHashSet<>(List.of(l.getClass().getMethods()));
    ms.addAll(List.of(l.getClass().getDeclaredMethods()));
    for (Method m : ms) if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
      m.setAccessible(true);
      handlers.add(Map.entry(l, m));
    }
  }

  /**
   * Handlers run in registration order with no priorities or ignoreCancelled, and there is no
   * thread check: Bukkit throws when a synchronous event is called off the main thread.
   */
  public void callEvent(Event e) {
    for (Map.Entry<Listener, Method> h : handlers) if (h.getValue().getParameterTypes()[0].isInstance(e)) try {
      h.getValue().invoke(h.getKey(), e);
    } catch (Exception x) {
      (x instanceof InvocationTargetException ? x.getCause() : x).printStackTrace();
    }
  }

  /**
   * Names always map to the offline-mode UUID; an online-mode server resolves them through the
   * profile service instead.
   */
  private static UUID uuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)); }

  public OfflinePlayer getOfflinePlayer(String name) {
    Player p = getPlayer(name);
    if (p != null) return p;
    for (OfflinePlayer o : known.values()) if (name.equalsIgnoreCase(o.getName())) return o;
    return known.computeIfAbsent(uuid(name), id -> new Off(name, id));
  }

  public OfflinePlayer getOfflinePlayer(UUID id) {
    Player p = getPlayer(id);
    return p != null ? p : known.getOrDefault(id, new Off(null, id));
  }

  public Player getPlayer(UUID id) {
    for (P p : online) if (p.id.equals(id)) return p;
    return null;
  }

  /**
   * Exact names only, ignoring case; Bukkit's getPlayer(String) also matches the closest name
   * starting with the text.
   */
  public Player getPlayer(String name) {
    for (P p : online) if (p.name.equalsIgnoreCase(name)) return p;
    return null;
  }

  /**
   * A snapshot copy; Bukkit returns a live unmodifiable view.
   */
  public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online); }

  public Inventory createInventory(InventoryHolder owner, int size) {
    if (size < 9 || size > 54 || size % 9 > 0) throw new IllegalArgumentException("inventory size " + size);
    return new Inv(size);
  }

  public PlayerProfile createProfile(UUID id) { return new Profile(id); }

  public Player join(String name) {
    UUID id = uuid(name);
    // Only AsyncPlayerPreLoginEvent fires, on the caller's thread; no login or join event follows,
    // unlike a real server.
    callEvent(new AsyncPlayerPreLoginEvent(id));
    return call(() -> {
      Player p = getPlayer(id);
      if (p == null) online.add((P) (p = new P(name, id)));
      return p;
    });
  }

  public void op(String name) { call(() -> ops.add(name.toLowerCase())); }

  private P player(String name) {
    Player p = getPlayer(name);
    if (p == null) throw new IllegalArgumentException(name + " is not online");
    return (P) p;
  }

  private static String plain(Component c) { return PlainTextComponentSerializer.plainText().serialize(c); }

  private synchronized void message(String to, Component m) {
    System.out.println("[" + to + "] " + plain(m));
    messages.computeIfAbsent(to.toLowerCase(), k -> new ArrayList<>()).add(plain(m));
  }

  public synchronized List<String> messages(String name) { return new ArrayList<>(messages.getOrDefault(name.toLowerCase(), List.of())); }

  private CommandSender sender(String who) { return who.equalsIgnoreCase("console") ? console : player(who); }

  public void command(String who, String line) {
    call(Executors.callable(() -> {
      CommandSender s = sender(who);
      String[] w = line.strip().replaceFirst("^/", "").split(" ");
      PluginCommand c = commands.get(w[0].toLowerCase());
      // Any declared permission requires op here; Bukkit checks the sender's permission, which
      // plugin.yml defaults or a permissions plugin can grant to non-ops.
      String reply = c == null ? "Unknown command."
          : c.getPermission() != null && !s.isOp() ? "You do not have permission to use this command."
          : c.getExecutor() != null && c.getExecutor().onCommand(s, c, c.getName(), Arrays.copyOfRange(w, 1, w.length)) ? null
          : c.getUsage().replace("<command>", c.getName());
      if (reply != null) s.sendMessage(Component.text(reply));
    }));
  }

  public List<String> tab(String who, String line) {
    return call(() -> {
      String[] w = line.stripLeading().replaceFirst("^/", "").split(" ", -1);
      PluginCommand c = commands.get(w[0].toLowerCase());
      List<String> r = c == null || c.getTabCompleter() == null ? null
          : c.getTabCompleter().onTabComplete(sender(who), c, w[0], Arrays.copyOfRange(w, 1, w.length));
      // Null gives an empty list; Bukkit would first try an executor that is a TabCompleter, then
      // offer matching online player names.
      return r == null ? List.of() : r;
    });
  }

  public String view(String name) {
    return call(() -> {
      InventoryView v = player(name).view;
      if (v == null) return "(nothing open)";
      Inventory inv = v.getTopInventory();
      String out = plain(v.title()) + " (" + inv.getSize() + " slots)";
      for (int i = 0; i < inv.getSize(); i++) {
        ItemStack it = inv.getItem(i);
        if (it == null) continue;
        ItemMeta m = it.getItemMeta();
        out += "\n" + i + " " + it.getType() + " x" + it.getAmount() + " " + (m.displayName() == null ? "" : plain(m.displayName()));
        for (Component l : m.lore() == null ? List.<Component>of() : m.lore()) out += " | " + plain(l);
      }
      return out;
    });
  }

  // Slots past the screen's are the player's own inventory.
  public void click(String name, int rawSlot) {
    call(Executors.callable(() -> {
      InventoryView v = player(name).view;
      if (v == null) throw new IllegalStateException(name + " has nothing open");
      InventoryClickEvent e = new InventoryClickEvent(v, rawSlot);
      callEvent(e);
      // An uncancelled click on a top slot only empties it; a real server would move the item to
      // the cursor.
      if (!e.isCancelled() && rawSlot < v.getTopInventory().getSize()) v.getTopInventory().setItem(rawSlot, null);
    }));
  }

  public void close(String name) { call(Executors.callable(() -> player(name).closeInventory())); }

  public String papi(String name, String text) { return call(() -> me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(getOfflinePlayer(name), text)); }

  private final class Task implements BukkitTask {
    final Runnable run;
    final long period;
    final int id = ids.incrementAndGet();
    long at;
    volatile boolean cancelled;

    Task(Runnable run, long period) { this.run = run; this.period = period; }
    public void cancel() { cancelled = true; }
  }

  private record Off(String getName, UUID getUniqueId) implements OfflinePlayer {}

  private record View(Inventory getTopInventory, HumanEntity getPlayer, Component title) implements InventoryView {}

  private final class P implements Player {
    final String name;
    final UUID id;
    InventoryView view;

    P(String name, UUID id) { this.name = name; this.id = id; }
    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    public boolean isOp() { return ops.contains(name.toLowerCase()); }
    public void sendMessage(Component m) { message(name, m); }

    public InventoryView openInventory(Inventory inv) {
      closeInventory();
      // The open event cannot be cancelled here; Paper's InventoryOpenEvent can, which stops the
      // inventory opening.
      InventoryOpenEvent e = new InventoryOpenEvent(new View(inv, this, Inv.CHEST));
      callEvent(e);
      ((Inv) inv).viewers.add(this);
      return view = new View(inv, this, e.titleOverride() != null ? e.titleOverride() : Inv.CHEST);
    }

    public void closeInventory() {
      InventoryView v = view;
      if (v == null) return;
      view = null;
      callEvent(new InventoryCloseEvent(v));
      ((Inv) v.getTopInventory()).viewers.remove(this);
    }
  }

  private static final class Inv implements Inventory {
    static final Component CHEST = Component.text("Chest");
    final ItemStack[] items;
    final List<HumanEntity> viewers = new ArrayList<>();

    Inv(int size) { items = new ItemStack[size]; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public List<HumanEntity> getViewers() { return new ArrayList<>(viewers); }

    public void setItem(int slot, ItemStack s) {
      items[slot] = s == null || s.getType() == Material.AIR ? null : new ItemStack(s.getType(), s.getAmount());
      if (items[slot] != null) items[slot].setItemMeta(s.getItemMeta());
    }
  }

  public static class Meta implements ItemMeta {
    private Component name;
    private List<Component> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public void displayName(Component name) { this.name = name; }
    public Component displayName() { return name; }
    public void lore(List<? extends Component> lore) { this.lore = lore == null ? null : List.copyOf(lore); }
    public List<Component> lore() { return lore == null ? null : new ArrayList<>(lore); }
    /**
     * Any level is stored whatever ignoreLevelRestriction says; Bukkit refuses levels outside the
     * enchantment's range unless that flag is true.
     */
    public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) { return !Integer.valueOf(level).equals(enchants.put(e, level)); }

    public Meta clone() {
      try {
        Meta m = (Meta) super.clone();
        m.enchants = new LinkedHashMap<>(enchants);
        return m;
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }
  }

  public static final class Skull extends Meta implements SkullMeta {
    private OfflinePlayer owner;
    private PlayerProfile profile;

    /**
     * The profile is left untouched; Bukkit's skull meta also takes the owner's profile, so
     * getPlayerProfile would return it.
     */
    public boolean setOwningPlayer(OfflinePlayer owner) { this.owner = owner; return true; }
    public OfflinePlayer getOwningPlayer() { return owner; }
    public void setPlayerProfile(PlayerProfile profile) { this.profile = profile; }
    public PlayerProfile getPlayerProfile() { return profile; }
    public Skull clone() { return (Skull) super.clone(); }
  }

  private static final class Profile implements PlayerProfile, PlayerTextures {
    private final UUID id;
    private URL skin;

    Profile(UUID id) { this.id = id; }
    public URL getSkin() { return skin; }
    public void setSkin(URL skin) { this.skin = skin; }
    public PlayerTextures getTextures() { Profile t = new Profile(id); t.skin = skin; return t; }
    public void setTextures(PlayerTextures t) { skin = t == null ? null : t.getSkin(); }
    /**
     * Completes at once with this profile unchanged; Paper fetches missing name and textures from
     * the session service.
     */
    public CompletableFuture<PlayerProfile> update() { return CompletableFuture.completedFuture(this); }
  }
}
