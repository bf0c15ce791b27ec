package org.dordedor.blocklyMc.events;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.dordedor.blocklyMc.EntityTracker;
import org.dordedor.blocklyMc.VisualModderPlugin;

/**
 * Makes a Minecraft entity "talk" by showing text as its custom name.
 * 
 * <p>
 * An entity whose custom name contains the {@link #TALK_MARKER} is a talking
 * entity; it talks when a player clicks on it (see {@link EventListenerMC}).
 * The text uttered is the one attached to the entity by {@link EntityTracker}.
 * </p>
 * <p>
 * The text is split into sentences at dots and each sentence into parts at commas.
 * Each part is displayed as the entity's name for a short delay.
 * That way, one can emulate dialogs instead of just uttering full sentences at once.
 * </p>
 * <p>
 * The non-player entity is, for the duration of the utterance, prohibited to move by
 * switching off its artificial intelligence.
 * </p>
 */
public class MobTalkTask extends BukkitRunnable {

	private static final String BLANK = " ";
	/**
	 * Each part stays visible for 1.8 seconds.
	 */
	private static final int SPEECH_DELAY_MS = 1800;
	/**
	 * split takes a regular expression. An unescaped dot would match every character.
	 */
	public static final String SENTENCE_SEPARATOR = "\\.";
	public static final String PART_SEPARATOR = ",";
	public static final String TALK_MARKER = "\u00f0\u0178\u2014\u00a8"; // UTF-8 bytes of the speech bubble U+1F5E8 read as cp1252
	private static final Logger LOGGER = Logger.getLogger(MobTalkTask.class.getName());
	
	LivingEntity entity = null;
	Player player = null;
	/**
	 * hadAI and originalName are captured before any change, so the finally block restores the
	 * state from before the speech.
	 */
	boolean hadAI = false;
	String originalName = null;
	
	public MobTalkTask(LivingEntity entity) {
		super();
		this.entity = entity;
		this.hadAI = entity.hasAI();
		this.originalName = entity.getCustomName();
	}
	
	/**
	 * For the given entity, retrieve the plain-text string representing the sentences to
	 * be uttered. Add some delay after each utterance.
	 * 
	 * <p>
	 * If this entity (mob) has no "custom name" or if the name does not contain the
	 * marker for talking mobs, nothing is done.
	 * </p>
	 * <p>
	 * Each dot and each comma in the text represents a pause when the mob (entity) is talking.
	 * </p>
	 */
	public void run() {
		if (this.originalName == null || ! this.originalName.contains(TALK_MARKER)) {
			return;
		}
		
		// this mob should talk; get the sentence
		String speech = EntityTracker.getTag(entity);
		if (speech == null) {
			LOGGER.warning("talking entity " + this.entity.getType() + " has no text attached and cannot talk");
		} else {
			// The task sleeps between parts off the main thread; the entity is changed on the main
			// thread.
			Bukkit.getScheduler().runTask(VisualModderPlugin.getPlugin(), () -> this.entity.setAI(false));
			// Example: "Hello, friend. Bye" shows "Hello", " friend" and " Bye" for 1.8 seconds
			// each, about 5.4 seconds in all.
			String sentences[] = speech.split(MobTalkTask.SENTENCE_SEPARATOR);
			try {
				for (String sentence: sentences) {
					String parts[] = sentence.split(MobTalkTask.PART_SEPARATOR);
					for (String part: parts) {
						// Two separators in a row give an empty part, which is shown as a single
						// blank.
						if (part.length() == 0) {
							part = BLANK;
						}
						String shown = part;
						Bukkit.getScheduler().runTask(VisualModderPlugin.getPlugin(), () -> this.entity.setCustomName(shown));
						Thread.sleep(SPEECH_DELAY_MS);
					}
				}
			} catch (InterruptedException e) {
				// stop talking; the entity is restored below
			} finally {
				// Runs on interruption too, so the entity always gets its AI and name back once
				// text was found.
				Bukkit.getScheduler().runTask(VisualModderPlugin.getPlugin(), () -> {
					this.entity.setAI(this.hadAI);
					this.entity.setCustomName(this.originalName);
				});
			}
		}
		
		
	}

}
