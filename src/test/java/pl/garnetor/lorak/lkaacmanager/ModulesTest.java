/*
 * Tests the smaller modules through the console: hidden commands, debug lines, heuristics records
 * and notices, and /fixwater. An output line starting with "to <name>:" is a message to that
 * player, so its presence or absence shows who was told.
 */
package pl.garnetor.lorak.lkaacmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * AACHider, Debug, HeuristicsManager and /fixwater.
 */
class ModulesTest extends StandInTest {

	@Test
	void hiddenCommandBlockedForPlainPlayersOnly(){
		join("Hidden");
		join("Admin", "lkaac.admin");
		// A plain player's hidden command is cancelled before dispatch, so the server never calls
		// it unknown. An admin's command passes through to the server's unknown-command reply, and
		// the admin gets no message.
		String out=run("as Hidden aac reload");
		assertTrue(out.contains("to Hidden: \u00a7fNieznana komenda"));
		assertFalse(out.contains("Unknown command"));
		out=run("as Admin aac reload");
		assertTrue(out.contains("Unknown command: aac reload"));
		assertFalse(out.contains("to Admin"));
	}

	@Test
	void debugLinesReachDebugPlayersOnly(){
		join("Debugger", "lkaac.debug");
		join("Watched");
		String out=run("violation Watched KILLAURA");
		assertTrue(out.contains("to Debugger: \u00a78[\u00a76Debug\u00a78] \u00a77Watched \u00a7f-> \u00a76killaura \u00a7c(nie anulowano)"));
		assertFalse(out.contains("to Watched"));
		assertTrue(run("tp Watched 1000 64 1000", "violation Watched FLY").contains("fly \u00a7a(anulowano)"));
	}

	@Test
	void heuristicsRecordedAndNotifiedAtTheThreshold(){
		join("Heur");
		join("Other");
		assertFalse(run("heuristics Heur Aim 89").contains("notify"));
		assertTrue(run("heuristics Heur Aim 90").contains("bacm notify &4Heur &f-> &6Heuristics Aim &8(&790%&8)"));
		// The combo hit exempts HEURISTICS, so BypassManager cancels the Reach report and
		// HeuristicsManager, which ignores cancelled events, records nothing. Aim keeps its
		// highest confidence, 90, over two reports.
		run("set Heur nodamageticks 10", "hit Heur Other", "heuristics Heur Reach 95");
		String out=run("acmg info Heur");
		assertTrue(out.contains("Aim\u00a78: \u00a7c90% \u00a78(\u00a77x2"));
		assertFalse(out.contains("Reach"));
	}

	@Test
	void fixwaterResendsTheBlocksAround(){
		join("Swimmer");
		run("setblock 3 66 -3 WATER");
		String out=run("as Swimmer fixwater");
		assertEquals(7*5*7, out.split("to Swimmer: block ", -1).length-1);
		assertTrue(out.contains("to Swimmer: block 3 66 -3 WATER"));
		assertTrue(out.contains("Odswiezono bloki"));
		assertTrue(run("fixwater").contains("Ta komenda jest tylko dla graczy!"));
	}
}
