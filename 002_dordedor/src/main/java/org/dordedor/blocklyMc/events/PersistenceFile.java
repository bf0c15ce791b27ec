package org.dordedor.blocklyMc.events;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Saves the content of a given file to disk in order to restore it later.
 *
 */
public class PersistenceFile {

    private static final Logger LOGGER = Logger.getLogger(PersistenceFile.class.getName());

    /**
     * Save the given code to the given file
     *
     * @param path the path where the file should reside. The parent directories will be created automatically.
     * @param code the text to store inside the file
     * @return true if the file persisted correctly
     */
    public static boolean writeFile(Path path, String code) {
        boolean done = true;
        String pathString = path.toString();
        try {
            // create the parent directory structure for the given path in case it doesn't already exist so that we can write the file
            Files.createDirectories(path.getParent());
            // Files.write without options creates or truncates the file, so old content is
            // replaced entirely. getBytes uses the platform default charset, as readFile does, and
            // the two must stay matched.
            Files.write(path, code.getBytes());

        } catch (IOException e) {
            done = false;
            LOGGER.log(Level.SEVERE, "Could not create the persistence file " + pathString + "--" + e.getMessage());
        }
        return done;
    }

    /**
     * Read the file given by path and return it's content. If the file does not exist an empty String is returned.
     *
     * @param path the path of the file to read
     * @return a String with the content of the file or "" if the file does not exist or could not be read
     */
    public static String readFile(Path path) {
        // An existing empty file also yields "", so callers cannot tell it apart from a missing or
        // unreadable file.
        String content = "";
        try {
            if (Files.exists(path)) {
                content = new String(Files.readAllBytes(path));
            } else {
                LOGGER.log(Level.INFO, "Failed to read not existing file " + path.toString());
            }
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Could not read the persistence file " + path.toString() + "--" + e.getCause());
        }
        return content;
    }

    /**
     * Builds the path to find the file for the given name and persistence format inside the single data folder
     * @param name the name of the file, lower-cased in the resulting path
     * @param workspaceDirectory the path that is the root for the single workspace where all data files are located. Joined with "/".
     * @param format the format that indicates if the file is XML or TXT
     * @return a Path for the given arguments
     */
    public static Path buildPath(String name, String workspaceDirectory, PersistenceFormat format) {
        // For example, buildPath("Tower", "ws", TXT) gives ws/tower.txt. Because the name is
        // lower-cased, "Tower" and "tower" share one file.
        return Paths.get(workspaceDirectory + "/" + name.toLowerCase() + "." + format.name().toLowerCase());
    }


}
