package me.DorbeRel.Kick;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Path config;
	
	@Before
	public void load() throws Exception
	{
		// The stubs report every message, join and kick with System.out, so capturing it is how
		// the tests see outcomes.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// The stub places the plug-in's data folder, named by plugin.yml, inside this temporary
		// root.
		config = plugins.getRoot().toPath().resolve("BotPreventer/config.yml");
		server = new Server();
		server.load(getClass().getClassLoader(), plugins.getRoot());
		// Only A is op, so C gets the permission refusal.
		run("op A");
	}
	
	private String run(String... lines)
	{
		out.reset();
		for(String line : lines)
		{
			server.run(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
	
	@Test
	public void enableWritesConfigAndKeepsKickMessage() throws Exception
	{
		assertEquals("UseShield: false\nJoinsInSpecificTime: 0\nAmountOfTheSpecificTime: 0\nKickMessage: '&b&LPlease Rejoin! Bot Preventer Kicked You!'\n", Files.readString(config));
		Files.writeString(config, "KickMessage: Bye\n");
		// Loading again on the same folder checks that a message the user set survives enabling.
		load();
		assertTrue(Files.readString(config).contains("KickMessage: Bye\n"));
	}
	
	@Test
	public void bpGivesHintHelpOrRefusal()
	{
		assertEquals("[A] \u00a79/bp help : Shows You The List Of The Available Commands\n", run("A: bp"));
		assertTrue(run("A: bp help").contains("/bp add (PlayerName)"));
		assertEquals("[C] \u00a7cYou Don't Have Permission To Excecute This Command!\n", run("C: bp"));
	}
	
	@Test
	public void enableKicksFirstLoginUntilEntryExpires()
	{
		assertTrue(run("A: bp enable").contains("Has Been Enabled!"));
		assertEquals("B joined\n", run("join B"));
		assertEquals("B was kicked: \u00a7b\u00a7lPlease Rejoin! Bot Preventer Kicked You!\n", run("tick 1"));
		// B joined at tick 0 and was kicked at tick 1. By tick 2400 a new login is let through,
		// and the extra tick shows no kick follows.
		assertEquals("B joined\n", run("tick 2399", "join B", "tick 1"));
		assertTrue(run("quit B", "join B", "tick 1").contains("kicked"));
	}
	
	@Test
	public void disabledLetsLoginsIn()
	{
		assertTrue(run("A: bp disable").contains("Has Been Disabled!"));
		assertEquals("B joined\n", run("join B", "tick 1"));
	}
	
	@Test
	public void addAndRemoveListedPlayers() throws Exception
	{
		run("A: bp enable", "bp add B");
		assertTrue(Files.readString(config).contains("PlayersNotToBeKicked:\n- B"));
		assertEquals("B joined\n", run("join B", "tick 1"));
		assertTrue(run("bp remove B").contains("Player B Removed"));
		assertFalse(Files.readString(config).contains("- B"));
		assertTrue(run("bp remove B").contains("Does Not Contain The Player B"));
	}
	
	@Test
	public void quitBeforeKickCancelsIt()
	{
		run("A: bp enable");
		// The quit comes before the tick the kick waits for, so no kick line appears.
		assertEquals("B joined\nB left\nB joined\n", run("join B", "quit B", "join B", "tick 1"));
	}
	
	@Test
	public void shieldPausesPreventerOnLoginBurst() throws Exception
	{
		Files.writeString(config, "UseShield: true\nJoinsInSpecificTime: 2\nAmountOfTheSpecificTime: 5\n");
		load();
		assertEquals("[A] \u00a7aShield Has Been Activated!\n", run("A: bp shield activate"));
		// B and C join 400 ticks apart, far beyond the configured span of 5, so the flag stays
		// set.
		run("A: bp enable", "join B", "tick 400", "join C");
		assertTrue(Main.usePlayerListener);
		// D joins on C's tick, making 2 joins together. Four ticks later the flag is off, and one
		// tick more turns it back on.
		run("join D", "tick 4");
		assertFalse(Main.usePlayerListener);
		run("tick 1");
		assertTrue(Main.usePlayerListener);
		assertEquals("[A] \u00a7cShield Has Been Deactivated!\n", run("A: bp shield deactivate"));
		// With the shield off, two joins on one tick leave the flag set.
		run("join E", "join F");
		assertTrue(Main.usePlayerListener);
	}
	
	@Test
	public void stopLetsGoOfPlugin()
	{
		run("stop");
		assertNull(Main.p);
	}
}
