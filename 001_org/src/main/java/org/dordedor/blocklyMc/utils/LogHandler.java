/*
 * Keeps a text log per player under a given directory. openLogFile clears old .log and .lck files
 * and attaches a fresh FileHandler to the player's named logger, logPlayerMessage writes through
 * that logger, readLogFile returns the file as one string, and closeLogFile detaches and closes
 * the handler. Loggers are found by name, so calls with one player name share one logger.
 */
package org.dordedor.blocklyMc.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LogHandler {

	private static final int MAX_LOG_FILE_SIZE = 1024 * 64;
	private final static Logger LOGGER = Logger.getLogger(LogHandler.class.getName());
	private final static String LOGFILETYPE = ".log";
	private final static String LOCKFILETYPE = ".lck";

	/**
	 * Removes and closes only FileHandler instances; any other handlers on the logger are kept.
	 */
	public static void resetHandlers(Logger log) {
		for (Handler h : log.getHandlers()) {
			if (h instanceof FileHandler) {// file Handler
				log.removeHandler(h);
				h.close();
			}
		}
	}

	public static void openLogFile(String path, String playerName) {
		String filePath = getFilePath(path, playerName);
		// Old log and lock files go first, so each session starts from an empty file.
		deleteFile(filePath);
		deleteFile(getLockPath(path, playerName));

		createFile(filePath);

		Logger playerLog = LogHandler.getPlayerLogger(playerName);
		// Dropping earlier file handlers keeps a repeated open from writing each record to two
		// files.
		LogHandler.resetHandlers(playerLog);

		FileHandler handler = null;
		try {
			// Caps the file at 1024 * 64 = 65536 bytes with a single file in the rotation.
			handler = new FileHandler(filePath, MAX_LOG_FILE_SIZE, 1);
			handler.setFormatter(new Formatter() {
				@Override
				public String format(LogRecord record) {
					// Writes only the message text, one record per line, with no timestamp or
					// level.
					return record.getMessage() + "\n";
				}
			});
			playerLog.addHandler(handler);
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Fail to create logger handler", e);
		}
	}

	public static String readLogFile(String path, String playerName) {
		StringBuffer allText = new StringBuffer();
		String filePath = getFilePath(path, playerName);

		List<String> lines = Collections.emptyList();
		try {
			lines = Files.readAllLines(Paths.get(filePath), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// On a read failure the returned text is the exception message instead of the file
			// contents.
			allText.append(e.getMessage());
		}
		for (String line : lines) {
			allText.append(line);
			allText.append('\n');
		}
		return allText.toString();
	}

	protected static void createFile(String filePath) {
		File file = new File(filePath);
		try {
			file.createNewFile();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Failed to create logger file", filePath);
		}
	}

	protected static void deleteFile(String filePath) {
		File file = new File(filePath);
		file.delete();
	}

	public static void closeLogFile(String path, String playerName) {

		Logger playerLog = LogHandler.getPlayerLogger(playerName);
		LogHandler.resetHandlers(playerLog);
	}

	protected static String getFilePath(String path, String playerName) {
		return path + "/" + playerName + LOGFILETYPE;
	}

	protected static String getLockPath(String path, String playerName) {
		return path + "/" + playerName + LOCKFILETYPE;
	}

	public static Logger getPlayerLogger(String playerName) {
		Logger playerLog = Logger.getLogger(LogHandler.class.getName() + "." + playerName);
		// Set on every lookup so FINER messages from logPlayerMessage pass the logger's level
		// check.
		playerLog.setLevel(Level.FINER);
		return playerLog;
	}

	public static void logPlayerMessage(Logger playerLog, String logMessage) {
		playerLog.log(Level.FINER, logMessage);
	}
}
