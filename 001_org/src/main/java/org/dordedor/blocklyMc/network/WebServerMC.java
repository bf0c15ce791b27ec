/*
 * Runs an embedded JDK HTTP server that serves the editor's static resources from the classpath
 * and accepts program submissions from players. MyHandler.handle dispatches on the exact request
 * path: /EXE stores a submitted script and its XML form, /LOG returns a player's stored code,
 * /WORLDS and /WORLDCMD are handed to WorldManager, and every other path is served as a resource.
 * Parameters are cut out of the raw POST body by finding a quoted name and reading up to the next
 * "---" marker. The static server and thread pool link starWebserver to stopWebserver. Command
 * storage either writes locally and refreshes per-player caches, or writes a "_REMOTE" temp file
 * and uploads it over FTP.
 */
package org.dordedor.blocklyMc.network;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.dordedor.blocklyMc.ScriptGenerator;
import org.dordedor.blocklyMc.TabCompletionCache;
import org.dordedor.blocklyMc.codestore.CodeLogStore;
import org.dordedor.blocklyMc.config.PluginParameters;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.events.FileFormat;
import org.dordedor.blocklyMc.events.PersistenceFiles;
import org.dordedor.blocklyMc.events.PersistenceManager;
import org.dordedor.blocklyMc.worlds.WorldManager;

public class WebServerMC {

	/**
	 * Suffix added to the player name to build the temporary file written before an FTP upload.
	 * For player "Steve" the temp file is named from "Steve_REMOTE", while the upload target uses
	 * "Steve".
	 */
	private static final String ENDING_FOR_COMMAND_FILES_TO_UPLOAD = "_REMOTE";
	/**
	 * Shared with stopWebserver, which uses the server and pool only if starWebserver got as far
	 * as creating the server.
	 */
	private static HttpServer httpServer;
	private static ExecutorService httpThreadPool;
	private static final Logger LOGGER = Logger.getLogger(WebServerMC.class.getName());
	
	/**
	 * Binds on all interfaces at the configured port, with backlog 0, which lets the system pick
	 * its default. An IOException such as a port already in use is only printed, so httpServer
	 * stays unset and a later stop does nothing.
	 */
	public static void starWebserver() {
		try {
			int port = Config.getHttpPort();
			httpServer = HttpServer.create(new InetSocketAddress(port), 0);
			httpServer.createContext("/", new MyHandler());
			// Up to 20 requests are handled at once, each on its own pool thread.
			httpThreadPool = Executors.newFixedThreadPool(20);
			httpServer.setExecutor(httpThreadPool);
			LOGGER.log(Level.INFO, new StringBuilder("Starting webserver at http://<minecraft Address>:")
																										.append(Config.getHttpPort())
																										.toString());
			httpServer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void stopWebserver() {
		if (httpServer != null) {
			// A delay of 0 closes the listener without waiting for exchanges in progress, and
			// shutdownNow then interrupts the pool threads still running them.
			httpServer.stop(0);
			httpThreadPool.shutdownNow();
			LOGGER.log(Level.INFO, new StringBuilder("Stopping webserver at http://<minecraft Address>:")
			.append(Config.getHttpPort())
			.append(" is now closed").toString());
		}
	}

	/**
	 * Handler for webserver requests
	 */
	static class MyHandler implements HttpHandler {

		/**
		 * Prefixes that begin each /EXE and /LOG reply, so the client can tell success, warning
		 * and failure apart by the start of the text.
		 */
		private static final String ERROR = "ERROR:";

		private static final String WARN = "WARN:";

		private static final String OK = "OK:";

		/**
		 * Requests whose path starts with this are logged with the client's host and port.
		 */
		private static final String EDITOR_MINECRAFT_INDEX_HTML = "/editor/minecraft/index.html";

		/**
		 * Each marker includes its quotes as they appear in the body. A value starts right after
		 * the closing quote and ends at the next "---". For example, the body `"Playername"
		 * Steve\n---` gives " Steve\n", which trims to "Steve".
		 */
		private static final String EXECODE = "\"EXECODE\"";
		private static final String XMLCODE = "\"XMLCODE\"";
		private static final String PLAYER_NAME_PARAM = "\"Playername\"";
		private static final String LANGUAGE_SELECTION_PARAM = "\"langsel\"";
		private static final String FTP_LINK_PARAM = "\"FtpLink\"";
		
		private static final String PARAM_END_TAG = "---";
		
		/**
		 * Compared against the whole body length, so all parameters count toward the limit, not
		 * only the code.
		 */
		private static final int MAX_PROGRAM_LENGTH=1000000;	

		@Override
		public void handle(HttpExchange httpCall) throws IOException {

			URI url = httpCall.getRequestURI();
			// The full URI string, query included, is matched, so "/EXE?x=1" is not treated as
			// /EXE and is served as a resource instead.
			String urlString = url.toString();

			if ("/EXE".equals(urlString)) {
				handleExecute(httpCall);
			} else if("/LOG".equals(urlString)) {
				handleLogRequest(httpCall);
			} else if ("/WORLDS".equals(urlString)) {
				WorldManager.listWorlds(httpCall);
			} else if ("/WORLDCMD".equals(urlString)) {
				WorldManager.runWorldCommand(httpCall);
			} else {
				// strip out http parameters if any
				String urlWithoutParams = urlString;
				// Drops the query before the resource lookup, so "/editor/a.js?v=2" becomes
				// "/editor/a.js".
				int startParams = urlString.indexOf('?');
				if (startParams >= 0) {
					urlWithoutParams = urlString.substring(0, startParams);
				}
				readWebSiteFromLocal(httpCall, urlWithoutParams);
			}

		}
		
		private void handleLogRequest(HttpExchange httpCall) throws IOException {
			String response = "";
			if ("post".equalsIgnoreCase(httpCall.getRequestMethod())) {
				try {
					String line = parseCall(httpCall);
					int playerParamPos = line.indexOf(PLAYER_NAME_PARAM);
					if (playerParamPos == -1) {
						response = ERROR+" Missing player name";
						
					} else {
						// If no "---" follows the name, indexOf returns -1 and substring throws.
						// The catch below turns that into an ERROR reply carrying the exception
						// message.
						String playerName = line.substring(playerParamPos + PLAYER_NAME_PARAM.length(), line.indexOf(PARAM_END_TAG, playerParamPos)).trim();
						// Rejects names with path separators, a colon, NUL or "..", so the name
						// can only be used as a single file name.
						if (isPlainFileName(playerName)) {
							response = CodeLogStore.getAll(playerName);
						} else {
							response = ERROR+" Invalid player name";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					response = ERROR+" "+e.getMessage();
				}
			} else {
				// A non-POST request still gets status 200, with this text as the body.
				response = "invalid call";
			}
			
			respondWithMessage(httpCall, response);
		}

		private void handleExecute(HttpExchange httpCall) throws IOException {
			String response = "This is the response";
			if ("post".equalsIgnoreCase(httpCall.getRequestMethod())) {
				try {
					String line = parseCall(httpCall);

					String playerLanguage = readPlayerLanguage(line);
					
					// Stays null when the body has no FtpLink parameter, which selects local
					// storage.
					String ftpLink = readFtpLink(line); // only when external server

					int playerParamPos = line.indexOf(PLAYER_NAME_PARAM);
					if (playerParamPos == -1) {
						response = ERROR+" Missing player name";
						
					} else if (line.length() > MAX_PROGRAM_LENGTH) {
						response = ERROR+" Program too long. Max is "+MAX_PROGRAM_LENGTH+" chars";
						
					} else {
						int execodePos = line.indexOf(EXECODE);
						int xmlcodePos = line.indexOf(XMLCODE);
												
						if (execodePos == -1 || xmlcodePos == -1) {
							response = ERROR+" Invalid call parameters";
							
						} else {
							// Code and XML are not trimmed, so their leading space and trailing
							// newline before "---" are stored as is.
							String code = line.substring(execodePos + EXECODE.length(), line.indexOf(PARAM_END_TAG, execodePos));
							String xmlCode = line.substring(xmlcodePos + XMLCODE.length(), line.indexOf(PARAM_END_TAG, xmlcodePos));
							String playername = line.substring(playerParamPos + PLAYER_NAME_PARAM.length(), line.indexOf(PARAM_END_TAG, playerParamPos)).trim();

							if (!isPlainFileName(playername)) {
								// Returns early, so unlike the other error paths this one skips
								// the FINE log of the response.
								respondWithMessage(httpCall, ERROR+" Invalid player name");
								return;
							}
						
							LOGGER.log(Level.FINE, new StringBuilder("Successfully stored command for player: ")
																					.append(playername)
																					.append(" with ip ")
																					.append(httpCall.getRemoteAddress().getAddress().getHostName())
																					.append(" and port ")
																					.append(httpCall.getRemoteAddress().getPort())
																					.append(" LANG=")
																					.append(playerLanguage).toString());

							// Both stores run regardless of each other's result. A failed XML
							// store is reported ahead of the command result even when the commands
							// were stored.
							boolean storeSuccess = storeCommandCode(playername, code, ftpLink);
							boolean xmlStoreSuccess = storeXMLcode(playername, xmlCode);
							
							if (!xmlStoreSuccess) {
								response = ERROR+" Could not store the XML program";
							} else if (storeSuccess) {
								if (isForRemoteFtpUpload(ftpLink)) {
									response = OK+" Commands are uploaded to the remote server";
								} else {
									// The command file is already written at this point; an
									// offline player only turns the reply into a warning.
									boolean isOnline = isPlayerOnline(playername);
									if (isOnline) {
										response = OK+" Player is online";
									} else {
										response = WARN+" Player not online";
									}

								}
							} else {
								if (isForRemoteFtpUpload(ftpLink)) {
									response = ERROR+" Could not upload commands to the remote server";
								} else {
									response = ERROR+" Could not store the command file";
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					response = ERROR+" "+e.getMessage();
				}
			} else {
				response = "invalid call";
			}
			
			LOGGER.log(Level.FINE, new StringBuilder("response to http call is: ")
																			.append(response).toString());

			respondWithMessage(httpCall, response);
		}

		private static boolean isPlainFileName(String name) {
			// For example, "Steve" passes, while "a/b", "C:x" and "..x" fail.
			return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(':') < 0
					&& name.indexOf('\0') < 0 && !name.contains("..");
		}

		protected boolean isPlayerOnline(String playername) {
			// Name match is exact and case-sensitive.
			Collection<? extends Player> allPlayers = Bukkit.getOnlinePlayers();
			boolean isOnline = false;
			for (Player player : allPlayers) {
				if (player.getName().equals(playername)) {
					isOnline = true;
					break;
				}
			}
			return isOnline;
		}

		/**
		 * Reads the body as UTF-8 line by line and puts "\n" after every line, so CRLF becomes LF
		 * and a final newline is added even if the body lacked one. An empty body yields "".
		 */
		protected String parseCall(HttpExchange httpCall) throws UnsupportedEncodingException, IOException {
			InputStreamReader isr = new InputStreamReader(httpCall.getRequestBody(), "utf-8");
			BufferedReader br = new BufferedReader(isr);
			StringBuffer inBuffer = new StringBuffer();

			String oneLine = br.readLine();
			while (oneLine != null) {
				inBuffer.append(oneLine);
				inBuffer.append("\n");
				oneLine = br.readLine();
			}

			return inBuffer.toString();
		}

		protected String readFtpLink(String line) {
			int ftpLinkParamPos = line.indexOf(FTP_LINK_PARAM);// only when external server
			String ftpLink = null;
			if (ftpLinkParamPos > -1) { // external server
				// An empty value trims to "", which isForRemoteFtpUpload treats the same as no
				// link.
				ftpLink = line.substring(ftpLinkParamPos + FTP_LINK_PARAM.length(), line.indexOf(PARAM_END_TAG, ftpLinkParamPos)).trim();
			}
			return ftpLink;
		}

		protected String readPlayerLanguage(String line) {
			int languageParamPos = line.indexOf(LANGUAGE_SELECTION_PARAM);
			// Used only in the log message when the client sends no langsel parameter.
			String playerLanguage = "unknown";
			if (languageParamPos > -1) {
				playerLanguage = line.substring(languageParamPos + LANGUAGE_SELECTION_PARAM.length(), line.indexOf(PARAM_END_TAG, languageParamPos)).trim();
			}
			return playerLanguage;
		}

		/**
		 * The content type is guessed from the path as a local file, while the bytes come from the
		 * classpath resource at that same absolute path.
		 */
		private void readWebSiteFromLocal(HttpExchange httpCall, String localUrl) {

			System.out.println(new StringBuilder("requested url:  ").append(localUrl).toString());
			
				Path path = null;
				String contentType = null;
				
				File file = new File(localUrl);
		        try {
		            path = file.toPath();
					System.out.println(new StringBuilder("requested filepath='").append(path).append("'").toString());

					if (localUrl.endsWith(".js")) {
						System.out.println(new StringBuilder("ending with javasript")
								.append(contentType).toString());
					}
					// probeContentType may return null for unknown types; only .js gets a
					// fallback, and other unknown types go out with a null type.
					contentType = Files.probeContentType(path);
					if ((contentType == null) && localUrl.endsWith(".js")) {
						// fall back to a javascript type when none was detected
						contentType = "text/javascript";
					}
		        } catch (IOException ioException) {
					System.out.println(new StringBuilder("File type not detected for ").append(localUrl).toString());
				}
				
				System.out.println(new StringBuilder("------------contentType ").append(contentType).toString());
				
				try (InputStream in = this.getClass().getResourceAsStream(localUrl)) {
					// Status 404 when no resource exists, and the body is then left empty.
					setResponseHeaders(httpCall, contentType, in != null ? 200 : 404);

					OutputStream os = httpCall.getResponseBody();

					if (localUrl.startsWith(EDITOR_MINECRAFT_INDEX_HTML)) {
						LOGGER.log(Level.INFO, new StringBuilder("loaded index page for ip ").append(httpCall.getRemoteAddress().getAddress().getHostName())
								.append(" and port ").append(httpCall.getRemoteAddress().getPort()).toString());	
					}

					if (in != null) {
						byte[] buf = new byte[1024];
						int count = 0;
						// Copies in 1 KB chunks until read returns -1 at end of stream.
						while ((count = in.read(buf)) >= 0) {
							os.write(buf, 0, count);
						}
					} else {
						LOGGER.log(Level.SEVERE, new StringBuilder("Could not load the resource: ")
								.append(localUrl).toString());
					}
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing in finally ends the exchange even when sending the headers or
					// copying the body throws.
					httpCall.close();
				}
		}

		private void setResponseHeaders(HttpExchange httpCall, String contentType, int status) throws IOException {
			//set the default Response headers
			Headers responseHeaders = httpCall.getResponseHeaders();
			responseHeaders.set("Content-Type", contentType);

			// Length 0 tells the server to use chunked encoding, since the resource size is not
			// known in advance.
			httpCall.sendResponseHeaders(status, 0);
		}

		private void respondWithMessage(HttpExchange httpCall, String message) throws IOException {

			// Uses the platform default charset, and the declared length is the byte count, which
			// can differ from the character count for non-ASCII text.
			byte[] resp = message.getBytes();

			httpCall.sendResponseHeaders(200, resp.length);
			OutputStream os = httpCall.getResponseBody();
			os.write(resp);
			os.close();
		}

	}

	/**
	 * The XML goes into the programs folder under a path built from the player name with the XML
	 * file type.
	 */
	static boolean storeXMLcode(String playerName, String xmlcode) {
		Path path = PersistenceManager.getPath(playerName, "./plugins/visualmodder/data/programs",
				PersistenceManager.FileType.XML);
		return PersistenceManager.createPersistenceFile(path, xmlcode, true);
	}

	static boolean storeCommandCode(String playerName, String code, String externalServerFtpLink) {
		boolean success = true;
		// The script is generated before the storage choice, so the local file and the uploaded
		// file hold the same content.
		String script = ScriptGenerator.generateScript(code, playerName);

		Path path = PersistenceFiles.buildPath(playerName, Config.COMMANDS_DIRECTORY, FileFormat.TXT);

		if (isForRemoteFtpUpload(externalServerFtpLink)) { // remote server upload
			// store the command into a file just for upload
			Path tempPath = PersistenceFiles.buildPath(new StringBuilder(String.valueOf(playerName))
					.append(ENDING_FOR_COMMAND_FILES_TO_UPLOAD).toString(), 
					Config.COMMANDS_DIRECTORY,
					FileFormat.TXT);
			// The upload is attempted only if the temp write succeeded, and it targets the
			// player's normal command path on the remote side.
			success = PersistenceFiles.writeFile(tempPath, script);
			if (success) {
				success = FtpUploader.upload(tempPath, path, externalServerFtpLink);
				LOGGER.log(Level.FINE, new StringBuilder("stored remote commands for player ").append(playerName).toString());
			}
		} else {
			
			// The code log and tab completions are updated even when this write fails, and the
			// returned flag reflects only the write.
			success = PersistenceFiles.writeFile(path, script);
			CodeLogStore.setCode(playerName, script);
			// Completions come from function names in the submitted code, not in the generated
			// script.
			TabCompletionCache.setCompletions(playerName, ScriptGenerator.collectFunctionNames(code));
			LOGGER.log(Level.FINE, new StringBuilder("stored commands locally for player ").append(playerName).toString());
		}

		return success;
	}

	protected static boolean isForRemoteFtpUpload(String externalServerFtpLink) {
		// Null or empty means local storage; any other text counts as an FTP link.
		if ((externalServerFtpLink != null) && (externalServerFtpLink.length() > 0)) {
			return true;
		} else {
			return false;
		}
	}

}
