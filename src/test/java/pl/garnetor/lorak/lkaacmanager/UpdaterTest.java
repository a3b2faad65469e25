/*
 * Tests /acmg name, which keeps the servername.yml values, and /acmg config, which reads an update
 * file from the config link and replaces each listed file whose SHA-256 sum differs. offer writes
 * an update file and an offered AAC config under remote/, then points the type and link at them
 * through file: URIs, so no network is used.
 */
package pl.garnetor.lorak.lkaacmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

/**
 * /acmg name and /acmg config, the update file and its files read through file: links.
 */
class UpdaterTest extends StandInTest {
	private static final String AAC="plugins/AAC/config.yml";

	private static void write(String path, String text) throws Exception {
		// The path is made absolute first, because a bare relative name such as "x.yml" has a null
		// parent.
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/** An update file of type "default" for the AAC config, and the name commands that point at it. */
	private static void offer(String text, String sum, String link) throws Exception {
		write("remote/aac.yml", text);
		// Without a given sum, the correct one is computed: the lowercase hex SHA-256 of the text,
		// two digits per byte.
		if(sum==null){
			StringBuilder hex=new StringBuilder();
			for(byte b:MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))hex.append(String.format("%02x", b));
			sum=hex.toString();
		}
		if(link==null)link=new File("remote/aac.yml").getAbsoluteFile().toURI().toString();
		// The update file nests the AAC path with its sum and link under configs and the type
		// default, using two spaces per YAML level.
		write("remote/update.yml", "configs:\n  default:\n    "+AAC+":\n      sum: "+sum+"\n      link: "+link+"\n");
		run("acmg name setType default", "acmg name setLink "+new File("remote/update.yml").getAbsoluteFile().toURI());
	}

	@Test
	void nameIsSavedAndReadBack(){
		// Only the saved First survives, because reload reads the file again and drops the unsaved
		// Second.
		run("acmg name setName First", "acmg name setType typ", "acmg name setLink link", "acmg name save", "acmg name setName Second");
		String out=run("acmg name reload", "acmg name print");
		assertTrue(out.contains("Server name: First"));
		assertTrue(out.contains("Config type: typ"));
		assertTrue(out.contains("Config link: link"));
	}

	@Test
	void configHelpReloadAndPrint() throws Exception {
		assertTrue(run("acmg config").contains("/acmg config print <filename>"));
		assertTrue(run("acmg c print plugins/lkaacmanager/config.yml").contains("AreaBypass:"));
		// print resolves the path from the working directory, so servername.yml on its own is not
		// found even though the plugin folder holds one.
		assertTrue(run("acmg config print servername.yml").contains("Nie odnaleziono pliku!servername.yml"));
		assertTrue(run("acmg config reload").contains("Plik plugins/AACAdditionPro/config.yml nie istnieje!"));
		// Reload reads the kept file's hash again, so a file that already matches the update is left.
		offer("fresh: 1\n", null, null);
		write(AAC, "old: 1\n");
		run("acmg config reload");
		write(AAC, "fresh: 1\n");
		run("acmg config reload");
		assertFalse(run("acmg config update").contains("Zaktualizowano"));
	}

	@Test
	void updateReplacesAChangedFile() throws Exception {
		write(AAC, "old: 1\n");
		offer("new: 2\n", null, null);
		assertTrue(run("acmg config update").contains("Zaktualizowano "+AAC));
		assertEquals("new: 2\n", read(AAC));
		assertFalse(run("acmg config update").contains("Zaktualizowano"));
	}

	@Test
	void updateLeavesTheFileOnABadSumOrLink() throws Exception {
		write(AAC, "old: 1\n");
		offer("bad: 3\n", "00ff", null);
		// A wrong sum and a link that cannot be read both leave the file with its old text.
		assertTrue(run("acmg config update").contains("Bledna suma kontrolna"));
		offer("bad: 3\n", null, "file:/no/such/file.yml");
		assertTrue(run("acmg config update").contains("Blad podczas  pobierania danych"));
		assertEquals("old: 1\n", read(AAC));
	}
}
