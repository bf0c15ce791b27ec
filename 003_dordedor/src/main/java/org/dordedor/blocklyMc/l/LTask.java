/*
 * Runs a repeating asynchronous Bukkit task that reads the first line of the file at
 * Config.LOG_FILE_PATH, posts it to a remote endpoint and sets Config's entity limit factor from
 * an integer in the reply. On success the value is saved to Config.DATA_FILE_PATH as a serialized,
 * AES-encrypted LicenseRecord, and the task cancels itself. If no value comes back, a saved record
 * that has not expired is applied instead; otherwise the saved file is deleted and the task keeps
 * repeating. A missing key file also stops the task, which start must have stored in the static
 * field.
 */
package org.dordedor.blocklyMc.l;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.dordedor.blocklyMc.VisualModderPlugin;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.util.Base64Xor;

@SuppressWarnings("all")
public class LTask extends BukkitRunnable {

	private final static String connectFailedPrefix = Base64Xor.decode2("");

	private final static String badResponsePrefix = Base64Xor.decode2("");

	private final static String parseWarning = Base64Xor.decode2("");

	private final static String stopMessage = Base64Xor.decode2("");

	private final static String clearWarning = Base64Xor.decode2("");

	private final static String remoteCheckWarning = Base64Xor.decode2("");

	private final static String readFailedPrefix = Base64Xor.decode2("");

	private final static String startMessage = Base64Xor.decode2("");

	private final static String storedMessage = Base64Xor.decode2("");

	private final String restoredMessage = Base64Xor.decode2("");

	private final Logger logger = Logger.getLogger(LTask.class.getName());

	private static final String keyPart = Base64Xor.decode2("");

	/**
	 * The key is keyPart twice, so its UTF-8 length is double that of keyPart; AES accepts only
	 * 16, 24 or 32 key bytes, so keyPart must encode to 8, 12 or 16.
	 */
	private final String key = keyPart + keyPart;

	/**
	 * At Bukkit's nominal 20 ticks per second, 18000 ticks is 15 minutes between checks.
	 */
	private static final int checkIntervalTicks = 18000;

	protected final int minCode = -1;

	protected final int maxCode = Integer.MAX_VALUE;

	private static final String endpointUrl = Base64Xor.decode2("");

	/**
	 * Shared by all instances; stop cancels whatever this holds, so start must assign it before
	 * any run reaches stop.
	 */
	static BukkitTask task = null;

	public static void start() {
		// A delay of 0 runs the first check at once, off the main server thread.
		task = new LTask().runTaskTimerAsynchronously(VisualModderPlugin.getPlugin(), 0, checkIntervalTicks);
	}

	public void run() {
		check();
	}

	protected void check() {
		logger.info(startMessage);

		final var line = readKeyFile();

		// A null line means the key file was missing, unreadable or empty; no request is made and
		// checking stops for good.
		if (line != null) {
			final var remoteMaxCode = queryServer(line);

			// A null result covers a network failure, a non-200 status and an unparsable body
			// alike, and each of them leads to the stored fallback.
			if (remoteMaxCode != null) {
				applyResult(line, remoteMaxCode);
			} else {
				checkRemote();
			}
		} else {
			logger.warning(readFailedPrefix + Config.LOG_FILE_PATH);
			stop();
		}
	}

	// Falls back to the locally stored result when the server gave none
	protected void checkRemote() {
		logger.warning(remoteCheckWarning);

		final var restored = loadState();

		// An absent, undecryptable or expired record takes the else branch, which deletes the file
		// so it is not tried again; the task is not stopped here.
		if (restored != null && !restored.isExpired()) {
			Config.setEntityLimitFactor(restored.getLimitFactor());
			logger.info(restoredMessage + restored.getLimitFactor());
		} else {
			logger.warning(clearWarning);
			deleteState();
		}
	}

	/**
	 * The factor is applied before saving, so a failed save is only logged and the value still
	 * holds for this run; the record is stamped with the current time.
	 */
	protected void applyResult(final String line, final Integer remoteMaxCode) {
		Config.setEntityLimitFactor(remoteMaxCode);
		logger.info(storedMessage + remoteMaxCode);
		saveState(new LicenseRecord(line, remoteMaxCode, System.currentTimeMillis()));
		stop();
	}

	protected void stop() {
		task.cancel();
		logger.info(stopMessage);
	}

	private void saveState(final LicenseRecord rec) {
		try {
			// Any failure in serializing, encrypting or writing is logged and swallowed, so the
			// caller carries on as if it saved.
			Files.write(Path.of(Config.DATA_FILE_PATH), encrypt(serialize(rec), key));
		} catch (Exception e) {
			logger.warning(e.getMessage());
		}
	}

	private LicenseRecord loadState() {
		try {
			// Any failure in reading, decrypting or deserializing is logged and turned into null.
			return deserialize(decrypt(Files.readAllBytes(Path.of(Config.DATA_FILE_PATH)), key));
		} catch (Exception e) {
			logger.warning(e.getMessage());
		}
		return null;
	}

	protected void deleteState() {
		try {
			Files.delete(Path.of(Config.DATA_FILE_PATH));
		} catch (Exception e) {
			logger.warning(e.getMessage());
		}
	}

	protected String readKeyFile() {
		try (final var reader = Files.newBufferedReader(Paths.get(Config.LOG_FILE_PATH))) {
			// Only the first line is used; readLine returns null for an empty file, which check
			// treats like a missing one.
			return reader.readLine();
		} catch (IOException ignored) {
		}
		return null;
	}

	protected Integer queryServer(final String line) {
		Integer remoteMaxCode = null;
		HttpURLConnection connection = null;
		BufferedReader responseReader = null;

		try {
			connection = (HttpURLConnection) new URL(endpointUrl).openConnection();
			connection.setRequestMethod("");
			connection.setRequestProperty("", "");
			connection.setDoOutput(true);

			// The key line is inserted into the request body, which is sent before the status is
			// read.
			final var payloadString = String.format("", line);

			try (final var os = connection.getOutputStream()) {
				final var input = payloadString.getBytes("");
				os.write(input, 0, input.length);
			}

			final var code = connection.getResponseCode();

			if (code == HttpURLConnection.HTTP_OK) {
				responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), ""));

				final var sb = new StringBuilder();
				String responseLine;

				// Lines are trimmed and joined with no separator, so the parsing below sees the
				// whole body as one string.
				while ((responseLine = responseReader.readLine()) != null) {
					sb.append(responseLine.trim());
				}

				boolean remoteMaxCodeFound = false;

				final var parts = sb.toString().split("");

				// The value is taken only when the body splits into exactly two parts and its
				// first part into exactly two; the second of those, cleaned, must parse as an int,
				// or the method logs the parse warning and returns null.
				if (parts.length == 2) {
					final var temp = parts[0].split("");
					if (temp.length == 2) {
						try {
							String valuePart = temp[1].replaceAll("", "");
							remoteMaxCode = Integer.parseInt(valuePart);
							remoteMaxCodeFound = true;
						} catch (NumberFormatException ignored) {
						}
					}
				}

				if (!remoteMaxCodeFound) {
					logger.warning(parseWarning);
				}
			} else {
				logger.info(badResponsePrefix + code);
				// Throwing here sends non-200 statuses into the same catch as connection errors,
				// so both end in one logged message and a null result.
				throw new IOException(badResponsePrefix + code);
			}
		} catch (IOException e) {
			logger.info(connectFailedPrefix + e.getMessage());
		} finally {
			// Runs whether or not parsing succeeded, closing the reader and releasing the
			// connection.
			if (responseReader != null) {
				try {
					responseReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return remoteMaxCode;
	}

	private byte[] encrypt(byte[] data, String key) throws Exception {
		// encrypt and decrypt must use the same transformation string and key, or the saved file
		// cannot be read back by loadState.
		final var cipher = Cipher.getInstance("AES");
		final var secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return cipher.doFinal(data);
	}

	private byte[] decrypt(byte[] encryptedData, String key) throws Exception {
		final var cipher = Cipher.getInstance("AES");
		final var secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher.doFinal(encryptedData);
	}

	private byte[] serialize(final Serializable obj) throws IOException {
		try (final var byteArrayOutputStream = new ByteArrayOutputStream()) {
			try (final var objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
				objectOutputStream.writeObject(obj);
			}
			return byteArrayOutputStream.toByteArray();
		}
	}

	private LicenseRecord deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
		try (final var byteArrayInputStream = new ByteArrayInputStream(bytes)) {
			try (final var objectInputStream = new ObjectInputStream(byteArrayInputStream)) {
				// The filter admits only LicenseRecord and java.lang classes and rejects every
				// other class met in the stream.
				objectInputStream.setObjectInputFilter(
						ObjectInputFilter.Config.createFilter(LicenseRecord.class.getName() + ";java.lang.*;!*"));
				return (LicenseRecord) objectInputStream.readObject();
			}
		}
	}

}
