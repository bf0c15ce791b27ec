/*
 * Value key pairing a player name with an event type; equals and hashCode both use the two fields,
 * so keys built from the same name and type match in hash-based lookups.
 */
package org.dordedor.blocklyMc.events;

/**
 * The key for each registered event: the player's name and the event type.
 */
public class EventKey {
    // name of the player the event belongs to
    String playerName;
    EventType eventType;
    
    /**
     * No argument is checked; a null name or type is accepted, and equals and hashCode treat null
     * consistently.
     */
    public EventKey(String playerName, EventType eventType) {
        super();
        this.playerName = playerName;
        this.eventType = eventType;
        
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


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null field counts as 0, so a key with both fields null hashes to 31 * (31 * 1 + 0) + 0
        // = 961.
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
        // The exact class must match, so a subclass instance never equals a plain EventKey.
        if (getClass() != obj.getClass())
            return false;
        EventKey other = (EventKey) obj;
        // Reference comparison works because event types are enum constants, each existing once.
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
     * Returns a separate key with the same name and type, which equals this one.
     */
    public EventKey copy() {
    	    return new EventKey(this.playerName, this.eventType);
    }
    
    


}
