/*
 * Waits five ticks after startup, then checks that LTask's static task is cancelled and the entity
 * limit factor equals Config.DEFAULT_ENTITY_FACTOR.
 */
package org.dordedor.blocklyMc.l;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.dordedor.blocklyMc.StandinTest;
import org.dordedor.blocklyMc.permission.Config;
import org.junit.jupiter.api.Test;

class LTaskTest extends StandinTest {

	@Test
	void withNoKeyTheTaskKeepsTheDefaultLimitAndStops() throws Exception {
		server.waitTicks(5);
		assertTrue(LTask.task.isCancelled());
		assertEquals(Config.DEFAULT_ENTITY_FACTOR, Config.getEntityLimitFactor());
	}
}
