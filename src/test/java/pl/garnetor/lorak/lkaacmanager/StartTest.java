/*
 * Checks the plugin's start from its jar: the load message, a first file check that already names
 * the server from servername.yml, the bundled config written out with enabled true for each of the
 * 12 bypasses, and the executors of both commands.
 */
package pl.garnetor.lorak.lkaacmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import pl.garnetor.lorak.lkaacmanager.bypasses.Bypass;
import pl.garnetor.lorak.lkaacmanager.commands.CommandAcmg;
import pl.garnetor.lorak.lkaacmanager.commands.CommandFixwater;

class StartTest extends StandInTest {

	@Test
	void enablesFromItsJarWithTheBundledConfig(){
		assertTrue(startLog.contains("[lkaacmanager] lkaacmanager loaded!"));
		// The first file check already names the server from servername.yml.
		assertTrue(startLog.contains("bacm notify &4Plik plugins/AAC/config.yml nie istnieje! Zglos to koniecznie do AdminOne/AdminTwo. Server: Test"));
		lkAACManager plugin=(lkAACManager) Bukkit.getPluginManager().getPlugin("lkaacmanager");
		YamlConfiguration written=YamlConfiguration.loadConfiguration(new File("plugins/lkaacmanager/config.yml"));
		assertEquals(12, plugin.getBypasses().size());
		for(Bypass b:plugin.getBypasses()){
			// getBoolean gives false for a missing key, so a bypass without an enabled entry in
			// the written config fails here, as does one that is off at runtime.
			assertTrue(written.getBoolean(b.getName()+".enabled"), b.getName());
			assertTrue(b.isEnabled(), b.getName());
		}
		assertTrue(server.getPluginCommand("acmg").getExecutor() instanceof CommandAcmg);
		assertTrue(server.getPluginCommand("fixwater").getExecutor() instanceof CommandFixwater);
	}
}
