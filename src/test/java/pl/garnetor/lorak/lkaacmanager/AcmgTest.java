/*
 * Tests /acmg through the console of the shared test server: status, per-player info with levels
 * and heuristics, help and reload by permission, reload of an edited config, warnings, the
 * listener list, and setting levels. Each test joins its own players because the server and its
 * state are shared by every test class in the JVM.
 */
package pl.garnetor.lorak.lkaacmanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import de.photon.AACAdditionPro.api.AACAdditionProApi;
import me.konsolas.aac.api.AACAPIProvider;

/**
 * /acmg as the console and as players types it.
 */
class AcmgTest extends StandInTest {

	@Test
	void statusShowsVersionPlayersAndBypasses(){
		join("Status");
		String out=run("acmg");
		assertTrue(out.contains("Wersja: 1.0"));
		// Any positive count passes, because players joined by other tests on the same server can
		// still be online.
		assertTrue(out.matches("(?s).*BypassManager: \u00a7a[1-9][0-9]* graczy.*"));
		assertTrue(out.contains("WorldProtectionBypass: \u00a7awlaczony"));
	}

	@Test
	void infoShowsLevelsAndHeuristics(){
		join("Info");
		run("violation Info KILLAURA", "apviolation Info ESP", "heuristics Info Aim 70");
		String out=run("acmg info Info");
		assertTrue(out.contains("killaura\u00a77: 1VL"));
		// Checks that never got a level are left out of the info listing.
		assertFalse(out.contains("fly\u00a77"));
		assertTrue(out.contains("Aim\u00a78: \u00a7c70%"));
		assertTrue(out.contains("ESP\u00a77: 1VL"));
		assertTrue(run("acmg i Nobody").contains("Nie znaleziono gracza"));
		// The finally block reloads both APIs so that later tests, which share the same static
		// flags, still find them loaded. AddOn is unloaded first so that its own message is
		// checked while AAC is still loaded.
		try{
			AACAdditionProApi.setLoaded(false);
			assertTrue(run("acmg info Info").contains("AACAdditionPro API nie jest zaladowane!"));
			AACAPIProvider.setAPILoaded(false);
			assertTrue(run("acmg info Info").contains("AAC API Nie jest zaladowane!"));
		}finally{
			AACAPIProvider.setAPILoaded(true);
			AACAdditionProApi.setLoaded(true);
		}
	}

	@Test
	void accessByPermission(){
		join("Guest");
		join("Watcher", "lkaac.debug");
		// A player with neither permission gets a plain reply instead of the usage. lkaac.debug is
		// enough for help but not for reload, which gets the invalid-command usage and never
		// reloads.
		assertTrue(run("as Guest acmg help").contains("to Guest: \u00a7fWpisz \u00a76/pomoc"));
		assertTrue(run("as Watcher acmg help").contains("to Watcher: \u00a7c/acmg <setvl|setvlap> <nick> <check> <level>"));
		String out=run("as Watcher acmg reload");
		assertTrue(out.contains("Nieprawidlowa komenda!"));
		assertTrue(out.contains("to Watcher: /acmg [help|info <nick>|"));
		assertFalse(out.contains("Przeladowano"));
	}

	@Test
	void reloadAppliesTheChangedConfig() throws Exception {
		// The test edits the config.yml the plugin wrote out. The finally block writes the
		// original back and reloads, so later tests again see the bundled values.
		Path cfg=Paths.get("plugins/lkaacmanager/config.yml");
		byte[] original=Files.readAllBytes(cfg);
		join("Reload");
		try{
			// Each replace needs the exact text of the bundled config. If the layout changes, a
			// replace does nothing and the asserts below fail.
			Files.write(cfg, new String(original, StandardCharsets.UTF_8)
					.replace("SoupBypass:\n  enabled: true", "SoupBypass:\n  enabled: false")
					.replace("radius: 10", "radius: 20")
					.replace("  - aac\n", "  - aac\n  - tajne\n")
					.replace("notifyConfidence: 90", "notifyConfidence: 50").getBytes(StandardCharsets.UTF_8));
			assertTrue(run("acmg reload").contains("Przeladowano config!"));
			// After the reload, soup no longer exempts SPEED, x 1020 falls inside the widened
			// area, the added label is hidden, and a 60% report passes the lowered threshold of
			// 50.
			run("rightclick Reload MUSHROOM_SOUP");
			assertFalse(cancelled("Reload", "SPEED"));
			assertTrue(run("tp Reload 1020 64 1000", "acmg").contains("SoupBypass: \u00a7cwylaczony"));
			assertTrue(cancelled("Reload", "FLY"));
			assertTrue(run("as Reload tajne").contains("to Reload: \u00a7fNieznana komenda"));
			assertTrue(run("heuristics Reload Reach 60").contains("bacm notify"));
		}finally{
			Files.write(cfg, original);
			run("acmg reload");
		}
		// Soup exempting SPEED again shows that the restoring reload took effect.
		run("rightclick Reload MUSHROOM_SOUP");
		assertTrue(cancelled("Reload", "SPEED"));
	}

	@Test
	void warningsList(){
		assertTrue(run("acmg w").contains("WARNINGS:"));
	}

	@Test
	void getHandlersListsTheListeningClasses(){
		String out=run("acmg getHandlers");
		assertTrue(out.contains("Listeners for: \u00a76AAC.PlayerViolationEvent"));
		assertTrue(out.contains("pl.garnetor.lorak.lkaacmanager.modules.BypassManager"));
		assertTrue(out.contains("pl.garnetor.lorak.lkaacmanager.bypasses.AreaBypass"));
		assertTrue(out.contains("pl.garnetor.lorak.lkaacmanager.modules.HeuristicsManager"));
		assertTrue(out.contains("pl.garnetor.lorak.lkaacmanager.bypasses.PingBypass"));
	}

	@Test
	void setvlAndSetvlap(){
		join("Levels");
		assertTrue(run("acmg setvl Levels fly 5").contains("Ustawiono poziom!"));
		assertTrue(run("acmg setvlap Levels tower 3").contains("Ustawiono poziom!"));
		String out=run("acmg info Levels");
		// setvl takes AAC check names and setvlap takes AddOn module names; info lists the latter
		// in the upper case of their ModuleType names.
		assertTrue(out.contains("fly\u00a77: 5VL"));
		assertTrue(out.contains("TOWER\u00a77: 3VL"));
		assertTrue(run("acmg setvl Nobody fly 1").contains("Nie znaleziono gracza! Nobody"));
		assertTrue(run("acmg setvl Levels fly x").contains("VL musi byc liczba!"));
		assertTrue(run("acmg setvl Levels nocheck 1").contains("Nie znaleziono checka nocheck"));
		// The (AACAP) prefix tells the AddOn lookup's error apart from the AAC one.
		assertTrue(run("acmg setvlap Levels nocheck 1").contains("(AACAP) Nie znaleziono checka nocheck"));
		try{
			AACAPIProvider.setAPILoaded(false);
			assertTrue(run("acmg setvl Levels fly 1").contains("AAC API nie zostalo jeszcze zaladowane!"));
		}finally{
			AACAPIProvider.setAPILoaded(true);
		}
	}
}
