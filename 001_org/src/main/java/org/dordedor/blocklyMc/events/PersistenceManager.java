package org.dordedor.blocklyMc.events;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Manage the creation of persistence files to store the blockly scripts
 * saved by the player
 * 
 * Workspaces created with version number in relation to the current version of the
 * workspace
 * - current: workspace used to run and saves changes made in the web page
 *     workspace.txt
 * - version 0 is always a copy of the current workspace as a backup
 *     workspace_BKP0.txt
 * - next version are older versions
 *     workspace_BKP1.txt
 *     workspace_BKP2.txt
 *     ...
 */
public class PersistenceManager {
  public enum FileType {
    TXT, XML
  }

  // Highest backup index shifted up on each save
  private static final int NUMBER_OF_BACKUPS_TO_KEEP = 3;
  private static final String BACKUP_FILE = "_BKP";
  
  // Logger
  private static final Logger LOGGER = Logger
      .getLogger(PersistenceManager.class.getName());

  private static HashMap<String, FileTime> lastModified = new HashMap<>();

  /**
   * Create the persistence file and if the option is on, create previous files
   * @param file
   * @param commands
   * @param versioning
   * @return true if function work, false if an I/O was raised
   */
  public static boolean createPersistenceFile(Path file, String commands, boolean versioning) {
    boolean success = true;
    String orgName = file.toString();

    try {
      Files.createDirectories(file.getParent());
      if(versioning) {
        // shift existing backups up by one, then move the current file to backup 0
        String addText = BACKUP_FILE;
        for(int i = NUMBER_OF_BACKUPS_TO_KEEP; i >= 0; i --) {
          Path origin = getNameForVersion(orgName, addText + i);
          Path target = getNameForVersion(orgName, addText + (i + 1));
          if (Files.exists(origin)) {
            Files.move(origin,  target, StandardCopyOption.REPLACE_EXISTING);         
          }
        }
        if (Files.exists(file)) {
          Path target = getNameForVersion(orgName, addText + 0);
          Files.move(file, target, StandardCopyOption.REPLACE_EXISTING);     
        }
      }

      // store current file
      Files.write(file, commands.getBytes());

    } catch (IOException e) {
      success = false;
      System.out.println("Could not create the persistence file " + orgName);
    }
    return success;
  }
  
  /**
   * Return a new file name from original name
   * @param orgName - workspace file name
   * @param addText - text to be added to file name
   * @return new file name
   */
  private static Path getNameForVersion(String orgName, String addText) {
    int dotPos = orgName.lastIndexOf('.');
    return Paths.get(
        orgName.substring(0, dotPos)
        +addText
        +orgName.substring(dotPos));
  }

  public static String readPersistenceFile(Path file) {
    try {
      return new String(Files.readAllBytes(file));

    } catch (IOException e) {
      System.out
          .println("Could not read the persistence file " + file.toString());
      return "";
    }
  }

  public static FileTime getLastModifiedTime(Path file) {
    try {
      return Files.getLastModifiedTime(file);
    } catch (IOException e) {
      System.out
          .println("Could not read the persistence file " + file.toString());
      return null;
    }
  }
  
  public static Path getPath(String playerName, String persistenceFilePath, FileType fileType) {
    return Paths
        .get(persistenceFilePath+"/"+playerName+ "." + fileType.name().toLowerCase());
  }

}
