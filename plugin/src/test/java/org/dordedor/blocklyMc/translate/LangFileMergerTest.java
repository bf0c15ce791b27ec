package org.dordedor.blocklyMc.translate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rule the language-file tool rests on: which entries of the game's language file it keeps. */
class LangFileMergerTest {

	@Test
	void keepsBlockItemAndEntityEntriesUnderShortKeysAndDropsTheRest(@TempDir Path dir) throws Exception {
		Path lang = dir.resolve("de_de.json");
		Files.writeString(lang, String.join("\n", "{",
				"  \"block.minecraft.oak_log\": \"Eichenstamm\",",
				"  \"block.minecraft.banner.base.black\": \"Schwarzer Grund\",",
				"  \"gui.done\": \"Fertig\",",
				"  \"item.minecraft.angler_pottery_shard\": \"Angler-Scherbe\",",
				"  \"item.minecraft.diamond\": \"Diamant\",",
				"  \"entity.minecraft.creeper\": \"Creeper\"",
				"}"));
		assertEquals(String.join(System.lineSeparator(),
				"  \"b_oak_log\": \"Eichenstamm\",",
				"  \"i_diamond\": \"Diamant\",",
				"  \"e_creeper\": \"Creeper\"", ""), LangFileMerger.abbreviateKeys(lang.toString()));
	}
}
