/*
 * Raw ArrayList subclass that adds no members and only gives the list its own type name.
 */
package org.dordedor.blocklyMc;

import java.util.ArrayList;

class BlockPlacementList extends ArrayList {
	
}
