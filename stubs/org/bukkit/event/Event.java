// Stand-in for the Paper API: only what Honor calls.
package org.bukkit.event;

public abstract class Event {
}
