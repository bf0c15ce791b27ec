/*
 * Holds mutable state: the player, three locations, the last reported line number, the last event,
 * and a capped text buffer that write appends to and getCapturedOutput returns. No setter
 * validates its value, and each getter returns null until set.
 */
package org.dordedor.python;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SessionContext {

    private static final int MAX_OUTPUT_LENGTH = 50000;
    private static final int MAX_LINE_LENGTH = 10000;
    private Player player;
    private Location startLocation;
    private Location nextLocation;
    private Location markLocation;
    private int lastLine;
    private final StringBuilder output = new StringBuilder();
    private Event lastEvent = null;

    // --- Player Management ---
    public Player getPlayer() { return player; }
    public void setPlayer(Player player) { this.player = player; }

    // --- Location Management ---
    public Location getStartLocation() { return startLocation; }
    public void setStartLocation(Location startLocation) { this.startLocation = startLocation; }

    public Location getNextLocation() { return nextLocation; }
    public void setNextLocation(Location nextLocation) { this.nextLocation = nextLocation; }

    public Location getMarkLocation() { return markLocation; }
    public void setMarkLocation(Location markLocation) { this.markLocation = markLocation; }

    // --- Logging Support ---
    public void logLine(int lastLine) {
        this.lastLine = lastLine;
    }

    public int getLastLine() {
        return lastLine;
    }

    /**
     * A 12000-character text is cut to its first 10000 characters plus "...", giving 10003. The
     * total cap is checked before appending, so the buffer can pass 50000: at length 49999 a
     * 10003-character piece still goes in, giving 60002. From 50000 on, every later write is
     * dropped silently. A null text throws NullPointerException.
     */
    public void write(String text) {
        if (text.length() > MAX_LINE_LENGTH)
            text = text.substring(0, MAX_LINE_LENGTH) + "...";
        if (output.length() < MAX_OUTPUT_LENGTH)
            output.append(text);
    }

    /**
     * Does nothing; the buffer is kept and only read by getCapturedOutput.
     */
    public void flush() {
    }

    public String getCapturedOutput() {
        return output.toString();
    }

    public Event getLastEvent() {  return lastEvent;  }
    public void setLastEvent(Event lastEvent) { this.lastEvent = lastEvent; }


}
