/*
 * Raw HashMap subtype, created as VisualModderCommand's static cache.
 */
package org.dordedor.blocklyMc;

import java.util.HashMap;

class PlayerSettingsMap extends HashMap {
}
