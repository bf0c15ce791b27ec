/*
 * Raw ArrayList subtype that adds no members of its own.
 */
package org.dordedor.blocklyMc;

import java.util.ArrayList;

class DefinitionList extends ArrayList {
}
