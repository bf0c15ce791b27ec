/*
 * Names the formats whose lower-cased names buildPath uses as file extensions.
 */
package org.dordedor.blocklyMc.events;

public enum FileFormat {
    TXT,
    XML
}
