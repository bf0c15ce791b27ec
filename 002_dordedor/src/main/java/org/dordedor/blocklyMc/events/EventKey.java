package org.dordedor.blocklyMc.events;

import org.dordedor.python.EventType;

/**
 * represents the key to be able to find a file for event. a playername is associated with an event type
 */
public class EventKey {
    /// the player this key represents
    String playerName;
    /// the event this key represents
    EventType eventType;

    /**
     * Two keys are equal when both the event type and the player name match. Names compare
     * case-sensitively, and null names are allowed.
     */
    public EventKey(String playerName, EventType eventId) {
        this.playerName = playerName;
        this.eventType = eventId;
    }
    public String getPlayerName() {
        return playerName;
    }
    public EventType getEventType() {
        return eventType;
    }
    @Override
    public String toString() {
        return "EventKey [playername=" + playerName + ", eventId=" + eventType + "]";
    }
    /**
     * Built from the same two fields as equals, so equal keys always hash alike. The fields are
     * mutable, so a key must not change while it is stored in a hash map.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((eventType == null) ? 0 : eventType.hashCode());
        result = prime * result + ((playerName == null) ? 0 : playerName.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        EventKey other = (EventKey) obj;
        if (eventType != other.eventType)
            return false;
        if (playerName == null) {
            if (other.playerName != null)
                return false;
        } else if (!playerName.equals(other.playerName))
            return false;
        return true;
    }

    /**
     * Returns a new EventKey with the same player name and event type
     * @return a new EventKey with the same field values
     */
    public EventKey copy() {
        // Strings and enum constants are immutable, so sharing them gives a fully independent key.
        return new EventKey(playerName, eventType);
    }
}
