package org.dordedor.blocklyMc.events;

import java.util.logging.Logger;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.dordedor.blocklyMc.EntityTracker;

/**
 * the thread that makes the mob talk
 *
 */
public class MobTalkTask extends BukkitRunnable {

    private static final String SPACE = " ";
    private static final int TALK_DELAY_MILLIS = 1800;
    
    public static final String SENTENCE_SEPARATOR = "\\.";
    public static final String PHRASE_SEPARATOR = ",";

    public static final String TALK_MARKER = "\uD83D\uDCAC";

    private static final Logger LOGGER = Logger.getLogger(MobTalkTask.class.getName());

    LivingEntity entity = null;
    Player player = null;
    boolean originalAI = false;
    String originalCustomName = null;


    /**
     * Name and AI are captured now, before run, so finally restores the state from before talking.
     * A click during talking captures the current phrase as the name. Unless that phrase contains
     * the marker, the new task then does nothing.
     */
    public MobTalkTask(LivingEntity e) {
        entity = e;
        originalAI = entity.hasAI();
        originalCustomName = entity.getCustomName();
    }

    public void run() {
        if (originalCustomName != null && originalCustomName.contains(TALK_MARKER)) {
            // it contains the marker meaning this entity can talk
            entity.setAI(false);

            // this entity has text attached that it will say
            String talk = EntityTracker.getTag(entity);
            if (talk != null) {
                // by separating the sentences, the entity will not say an infinite sentence that goes over different lines
                String[] sentences = talk.split(SENTENCE_SEPARATOR);
                try {
                    for(String sentence : sentences) {
                        String[] phrases = sentence.split(PHRASE_SEPARATOR);
                        for(String phrase : phrases) {
                            // Empty phrases, as from "a,,b", show a single space for the same
                            // delay.
                            if (phrase.length() == 0) {
                                phrase = SPACE;
                            }

                            entity.setCustomName(phrase);
                            Thread.sleep(TALK_DELAY_MILLIS);
                        }
                    }

                } catch (InterruptedException e) {
                    // stop talking; the original state is restored below
                } finally {
                    entity.setAI(originalAI);
                    entity.setCustomName(originalCustomName);
                }
            } else {
                LOGGER.warning("talking entity " + entity.getType() + " has no text attached and cannot talk");
            }
        }
    }
}
