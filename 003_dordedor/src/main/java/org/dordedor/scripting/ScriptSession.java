/*
 * Holds the state of one script run: the player, the start, current and mark locations, the
 * triggering event, the last recorded line number and the text the script printed. The runner
 * binds one instance as both stdout and stderr, so Python output arrives through write.
 */
package org.dordedor.scripting;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.dordedor.blocklyMc.CommandUtils;

public class ScriptSession {

	private Player player;
	private Location startLocation;
	private Location currentLocation;
	private Location markLocation;
	private int lineNumber;
	private static final int MAX_OUTPUT_LENGTH = 50000; 
	private final StringBuilder output = new StringBuilder();
	private static final int MAX_LINE_LENGTH = 10000; 
	private Event event = null;

	public Player getPlayer() {
		return player;
	}
	public void setPlayer(Player player) {
		this.player = player;
	}
	public Location getStartLocation() {
		return startLocation;
	}
	public void setStartLocation(Location startLocation) {
		this.startLocation = startLocation;
	}
	public Location getCurrentLocation() {
		return currentLocation;
	}
	public void setCurrentLocation(Location currentLocation) {
		this.currentLocation = currentLocation;
	}
	public Location getMarkLocation() {
		return markLocation;
	}
	public void setMarkLocation(Location markLocation) {
		this.markLocation = markLocation;
	}
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	public int getLineNumber() {
		return lineNumber;
	}

	/**
	 * Cuts each piece to 10000 characters plus "..." and sends it to the player at once. Pieces
	 * stop being kept or sent once the buffer reaches 50000 characters, but the check happens
	 * before appending, so a buffer at 49999 can still take a 10003-character piece.
	 */
	public void write(String message) {
		String text = message;
		if (text.length() > MAX_LINE_LENGTH) {
			text = text.substring(0, MAX_LINE_LENGTH) + "...";
		}
		if (output.length() < MAX_OUTPUT_LENGTH) {
			CommandUtils.sendMessage(player,text);
			output.append(text);
		}
	}

	/**
	 * Empty so that flush calls on the redirected streams succeed.
	 */
	public void flush() {

	}

	public String getOutput() {
		return output.toString();
	}
	public Event getEvent() {
		return event;
	}
	public void setEvent(Event event) {
		this.event = event;
	}

}
