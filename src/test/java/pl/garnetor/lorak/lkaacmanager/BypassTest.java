/*
 * Drives each bypass through console commands and checks which AAC violations it cancels, with
 * cancelled firing one violation and reading whether it was cancelled. Players come from join, so
 * PingBypass no longer exempts them, and ticks advances the clock that exemptions are counted
 * against. Coordinates, forces and durations depend on the bundled config.yml.
 */
package pl.garnetor.lorak.lkaacmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Each bypass from its event, as the console fires it, to the violations it cancels.
 */
class BypassTest extends StandInTest {

	@Test
	void areaIsASquareAroundItsCentre(){
		join("Area");
		run("tp Area 1010 64 990");
		assertTrue(cancelled("Area", "FLY"));
		assertTrue(cancelled("Area", "CRITICALS"));
		assertFalse(cancelled("Area", "KILLAURA"));
		// x 1010 z 990 is still exempt but x 1011 z 1000 is not, so the area's edge lies between x
		// 1010 and 1011.
		run("tp Area 1011 64 1000");
		assertFalse(cancelled("Area", "FLY"));
	}

	@Test
	void comboHitsAndLeavingCombo(){
		join("Victim");
		join("Damager");
		// With 10 no-damage ticks on both players the hit counts as a combo: the victim gets SPEED
		// exempt, and the damager gets KILLAURA and HEURISTICS.
		run("set Victim nodamageticks 10", "set Damager nodamageticks 10", "hit Damager Victim");
		assertTrue(cancelled("Victim", "SPEED"));
		assertTrue(cancelled("Damager", "KILLAURA"));
		assertTrue(run("heuristics Damager Aim 50").contains(": cancelled"));
		// The hit at 20 no-damage ticks ends the KILLAURA exemption, while the HEURISTICS one from
		// the first hit lasts until 100 ticks pass.
		run("set Damager nodamageticks 20", "hit Damager Victim");
		assertFalse(cancelled("Damager", "KILLAURA"));
		assertTrue(run("heuristics Damager Aim 50").contains(": cancelled"));
		ticks(100);
		assertTrue(run("heuristics Damager Aim 50").contains(": allowed"));
	}

	@Test
	void pearlExemptsPhaseUntilItsTicksRunOut(){
		join("Pearl");
		run("pearl Pearl 5 64 5");
		assertTrue(cancelled("Pearl", "PHASE"));
		ticks(40);
		assertFalse(cancelled("Pearl", "PHASE"));
	}

	@Test
	void jumppadIsAPlateOverASign(){
		// Only the plate with a sign post two blocks below it acts as a jumppad: stepping on it is
		// cancelled and exempts SPEED, while the plate without a sign does neither.
		run("setblock 20 64 20 GOLD_PLATE", "setblock 20 62 20 SIGN_POST", "setblock 21 64 20 GOLD_PLATE");
		join("Pad");
		join("Plate");
		run("tp Pad 20 64 20", "tp Plate 21 64 20");
		assertTrue(run("step Pad").contains("step Pad on GOLD_PLATE: cancelled"));
		assertTrue(cancelled("Pad", "SPEED"));
		assertTrue(run("step Plate").contains(": allowed"));
		assertFalse(cancelled("Plate", "SPEED"));
	}

	@Test
	void ladderCancelsCombatChecksAndKeepsHeuristicsExempt(){
		run("setblock 30 65 30 LADDER");
		join("Climber");
		// A ladder at y 65 above a player at y 64 cancels HITBOX but not CRITICALS. After the
		// player moves away, HITBOX is checked again while HEURISTICS stays exempt.
		run("tp Climber 30 64 30");
		assertTrue(cancelled("Climber", "HITBOX"));
		assertFalse(cancelled("Climber", "CRITICALS"));
		run("tp Climber 35 64 35");
		assertTrue(cancelled("Climber", "HEURISTICS"));
		assertFalse(cancelled("Climber", "HITBOX"));
	}

	@Test
	void logoutExemptsTheKiller(){
		join("Killer");
		join("Killed");
		run("kill Killer Killed");
		assertTrue(cancelled("Killer", "HITBOX"));
		assertFalse(cancelled("Killed", "HITBOX"));
	}

	@Test
	void pingExemptsNewPlayersForMultiplierTimesPing(){
		join("Lag");
		run("set Lag ping 100");
		assertTrue(cancelled("Lag", "SPEED"));
		assertFalse(cancelled("Lag", "KILLAURA"));
		// 500 ticks outlast the SPEED exemption that a ping of 100 gave.
		ticks(500);
		assertFalse(cancelled("Lag", "SPEED"));
		run("set Lag ping 1");
		assertTrue(cancelled("Lag", "SPEED"));
	}

	@Test
	void tooHighPingIsKickedAfterMinOnlineTime(){
		join("Spoof");
		run("set Spoof ping 2000");
		// Before the minimum online time, a 2000 ping brings no kick. Once 120 more ticks pass,
		// the next violation sends a notice and a kick through the networkmanager command, which
		// the console echoes in full as unknown.
		assertFalse(run("violation Spoof KILLAURA").contains("kick"));
		ticks(120);
		String out=run("violation Spoof KILLAURA");
		assertTrue(out.contains("Unknown command: networkmanager send-message bacm notify &4Spoof &f-> &6PingSpoof(C) &8(&7Ping=2000 | TPS=20.0&8)"));
		assertTrue(out.contains("Unknown command: networkmanager send-message bacm kick Spoof -1 Zbyt wysoki ping!"));
	}

	@Test
	void punchOnlyForWeakPunchShots(){
		join("Weak");
		join("Strong");
		join("Plain");
		// Only a punch shot at force 0.2 exempts FLY; force 0.5 with punch, or 0.2 without punch,
		// does not.
		run("shoot Weak 0.2 punch", "shoot Strong 0.5 punch", "shoot Plain 0.2");
		assertTrue(cancelled("Weak", "FLY"));
		assertFalse(cancelled("Strong", "FLY"));
		assertFalse(cancelled("Plain", "FLY"));
	}

	@Test
	void soupExemptsSpeed(){
		join("Soup");
		run("rightclick Soup MUSHROOM_SOUP");
		assertTrue(cancelled("Soup", "SPEED"));
		assertFalse(cancelled("Soup", "FLY"));
	}

	@Test
	void shorterExemptionNeverCutsALongerOne(){
		join("Both");
		run("shoot Both 0.1 punch", "rightclick Both MUSHROOM_SOUP");
		// SPEED is still exempt after 30 ticks and not after 40, because
		// PlayerBypassInfo.addBypass keeps the later of two ends rather than the last one set.
		ticks(30);
		assertTrue(cancelled("Both", "SPEED"));
		ticks(10);
		assertFalse(cancelled("Both", "SPEED"));
	}

	@Test
	void voidDeathOnlyForTheDeadBelowZero(){
		join("Void");
		run("tp Void 0 -5 0");
		assertFalse(cancelled("Void", "MOVE"));
		// Only a dead player below y 0 gets MOVE and PHASE exempt; at y 5 the same dead player is
		// checked again.
		run("set Void dead true");
		assertTrue(cancelled("Void", "MOVE"));
		assertTrue(cancelled("Void", "PHASE"));
		run("tp Void 0 5 0");
		assertFalse(cancelled("Void", "MOVE"));
	}

	@Test
	void worldLoadExemptsEveryone(){
		join("Loader");
		run("loadworld nether");
		assertTrue(cancelled("Loader", "MOVE"));
		assertTrue(cancelled("Loader", "BADPACKETS"));
	}

	@Test
	void deniedBuildingUnderThePlayer(){
		join("Builder");
		join("Allowed");
		join("Beside");
		// A denied placement at y 63 counts as under the player and exempts JESUS; an allowed one
		// at y 63, or a denied one at y 64 beside the player, does not.
		run("place Builder 1 63 0 STONE denied", "place Allowed 1 63 0 STONE", "place Beside 1 64 0 STONE denied");
		assertTrue(cancelled("Builder", "JESUS"));
		assertFalse(cancelled("Allowed", "JESUS"));
		assertFalse(cancelled("Beside", "JESUS"));
	}

	@Test
	void deniedBucketNearThePlayerResendsTheBlocks(){
		join("Bucket");
		String out=run("bucket Bucket 1 65 1 UP denied");
		// 7*5*7 = 245 counts one resent block per position of a box 7 wide, 5 high and 7 deep, the
		// same box that /fixwater resends.
		assertEquals(7*5*7, out.split("to Bucket: block ", -1).length-1);
		assertTrue(cancelled("Bucket", "NOFALL"));
	}
}
