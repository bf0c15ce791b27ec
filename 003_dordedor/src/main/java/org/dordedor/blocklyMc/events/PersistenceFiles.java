/*
 * Reads and writes whole text files at paths built from a folder, a file name and a FileFormat.
 * I/O failures are logged rather than thrown. Writers get back a success flag, and readers get the
 * content or an empty string.
 */
package org.dordedor.blocklyMc.events;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PersistenceFiles {

	private final static Logger logger = Logger.getLogger(PersistenceFiles.class.getName());

    /**
     * Creates any missing parent folders first, then writes the text in the platform default
     * charset, replacing any existing content; the method returns false only when an IOException
     * was caught.
     */
    public static boolean writeFile(Path filePath, String content) {

    	boolean written = true;
    	String file = filePath.toString();
    	try {
    		Files.createDirectories(filePath.getParent());
			Files.write(filePath, content.getBytes());
		} catch (IOException e) {
            written = false;
			logger.log(Level.SEVERE, "Could not create the persistence file " +file+ "--" +e.getMessage());
		}
    	return written;
    }



    /**
     * Gives "" for a missing file, for a read error and for an empty file alike, so callers cannot
     * tell these cases apart from the result.
     */
    public static String readFile(Path filePath) {
        String result = "";
        try {
            if (Files.exists(filePath)) {
                result = new String(Files.readAllBytes(filePath));
            }
            else {
                logger.log(Level.INFO, "Failed to read not existing file " + filePath.toString());
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "Could not read the persistence file " +filePath.toString()+ "--" + e.getCause());
        }
        return result;
    }


    /**
     * Example: ("Home", "data", XML) gives data/home.xml; only the file name and extension are
     * lower-cased, and the folder is kept as given.
     */
    public static Path buildPath(String fileName, String folder, FileFormat fileFormat) {
        return Paths.get(folder + "/" + fileName.toLowerCase() + "." + fileFormat.name().toLowerCase());
    }
}
