package pl.garnetor.lorak.lkaacmanager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;

import standin.StandInServer;

/**
 * Starts the stand-in server once for the test JVM (one server per JVM, as on a real host) in the
 * working directory, with the built plugin jar in plugins/, and runs its console lines.
 */
public abstract class StandInTest {
	private static final ByteArrayOutputStream out=new ByteArrayOutputStream();
	protected static StandInServer server;
	protected static String startLog;

	@BeforeAll
	static void start() throws Exception {
		if(server!=null)return;
		delete(new File("plugins"));
		new File("plugins/lkaacmanager").mkdirs();
		Files.write(Paths.get("plugins/lkaacmanager/servername.yml"), "name: Test\n".getBytes(StandardCharsets.UTF_8));
		Files.copy(Paths.get(System.getProperty("pluginJar")), Paths.get("plugins/lkaacmanager.jar"));
		server=new StandInServer(new File("."), new PrintStream(out, true, "UTF-8"));
		startLog=run();
	}

	private static void delete(File f){
		File[] children=f.listFiles();
		if(children!=null)for(File c:children)delete(c);
		f.delete();
	}

	/** Runs console lines and gives what was printed since the last call. */
	protected static String run(String... lines){
		for(String l:lines)server.line(l);
		String printed=new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}

	protected static void ticks(int n){
		for(int i=0;i<n;i++)server.tick();
	}

	/** Joins a player whom PingBypass no longer exempts: ping 2, online for 10 ticks. */
	protected static void join(String name, String... permissions){
		run("join "+name+" "+String.join(" ", permissions), "set "+name+" ping 2");
		ticks(10);
	}

	/** Whether an AAC violation of the player is cancelled; if not, its VL rises. */
	protected static boolean cancelled(String name, String check){
		return run("violation "+name+" "+check).contains("violation "+name+" "+check+": cancelled");
	}
}
