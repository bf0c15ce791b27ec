package org.dordedor.blocklyMc.events;

/**
 * the file format used for persistence
 *
 */
public enum PersistenceFormat {
    /// text file format
    TXT,
    /// xml file format
    XML

}
