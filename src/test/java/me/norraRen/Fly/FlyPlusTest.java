/*
 * Drives the FlyPlus plug-in through the stub server and checks what it prints. start writes
 * config.yml first, sends standard output into a buffer, loads the plug-in from the classes
 * directory, and has Alice and Bob join the world named world, with only Alice made an operator.
 * Each test then types console lines and compares the captured lines with the expected ones.
 */
package me.norraRen.Fly;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class FlyPlusTest {
	/**
	 * ALICE and BOB are the "[name] " prefix from Player.sendMessage plus the plug-in's prefix.
	 * OFF is Alice's reply to any /fly when her world is not listed.
	 */
	static final String ALICE = "[Alice] §0[§fFlyPlus§0]§r: ", BOB = "[Bob] §0[§fFlyPlus§0]§r: ", WORLD = "Enabled-Worlds: [world]",
			DENIED = BOB + "§cYou are not permitted to do this.!", OFF = ALICE + "§4FlyPlus is disabled in this world!";
	final Path config = Path.of("plugins/FlyPlus/config.yml");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream console = System.out;
	Server server;

	List<String> start(String yaml) throws Exception {
		Files.createDirectories(config.getParent());
		Files.writeString(config, yaml);
		// Output is redirected before load, so the plug-in's enable message is captured too.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server();
		server.load("classes");
		// The join and op lines print nothing, so the returned list holds only what the plug-in
		// printed while enabling.
		return type("join Alice world", "join Bob world", "op Alice");
	}

	List<String> type(String... lines) throws Exception {
		for (String line : lines) server.type(line);
		List<String> said = out.toString(UTF_8).lines().toList();
		// The buffer is cleared so the next call returns only lines printed after this one.
		out.reset();
		return said;
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	@Test
	void enableWritesDefaultsAndKeepsSetValues() throws Exception {
		assertEquals(List.of("[FlyPlus] Enabled!"), start("Enable-Message: hi"));
		Map<String, Object> file = new Yaml().load(Files.readString(config));
		// The file holds 11 keys: the one key written here, with its value "hi" kept, plus the
		// defaults that the plug-in filled in on save.
		assertEquals(List.of(11, "hi"), List.of(file.size(), file.get("Enable-Message")));
	}

	@Test
	void disableOnStop() throws Exception {
		start(WORLD);
		System.setIn(new ByteArrayInputStream("stop".getBytes()));
		// main builds a second server, loads the plug-in again, reads "stop" and disables every
		// plug-in. type() with no lines returns all of that output. Index 0 is the second enable
		// message, so the disable message is at index 1.
		Server.main(new String[] {"classes"});
		assertEquals("[FlyPlus] Disabled!", type().get(1));
	}

	@Test
	void flyTogglesOwnFlight() throws Exception {
		start(WORLD);
		// Each toggle first prints the stub's "can fly" line and then the plug-in's message. Bob
		// is not an operator, so he is refused. The console sender prints straight to output, with
		// no name prefix.
		assertEquals(List.of("Alice can fly: true", ALICE + "§2Fly enabled!", "Alice can fly: false", ALICE + "§4Fly disabled!", DENIED, "Only players can use /fly."),
				type("Alice /fly", "Alice /fly", "Bob /fly", "console /fly"));
	}

	@Test
	void flyNameTogglesAnotherPlayer() throws Exception {
		start(WORLD);
		// Names are looked up in lower case, so bob and BOB both find Bob, and the second call
		// turns his flight off again.
		assertEquals(List.of("Bob can fly: true", ALICE + "§2Fly enabled for Bob!", BOB + "§2Fly enabled by Alice!",
				"Bob can fly: false", ALICE + "§4Fly disabled for Bob!", BOB + "§4Fly disabled by Alice!",
				ALICE + "§4That player is not online!", DENIED), type("Alice /fly bob", "Alice /fly BOB", "Alice /fly Nobody", "Bob /fly alice"));
	}

	@Test
	void reloadReadsTheEditedFile() throws Exception {
		start(WORLD);
		// The saved file's &2 codes become &a. The next /fly then shows §a instead of §2, which
		// proves that reload read the edited file.
		Files.writeString(config, Files.readString(config).replace("&2", "&a"));
		assertEquals(List.of(ALICE + "§aConfig Reloaded!", "Alice can fly: true", ALICE + "§aFly enabled!", DENIED),
				type("Alice /fly reload", "Alice /fly", "Bob /fly reload"));
	}

	@Test
	void helpListsTheUsages() throws Exception {
		start(WORLD);
		List<String> said = type("Alice /fly help", "Bob /fly help");
		// Seven lines are printed: six help lines for Alice, then Bob's refusal at index 6.
		assertEquals(List.of(7, "[Alice] §b/fly help || See help page.", DENIED), List.of(said.size(), said.get(4), said.get(6)));
	}

	@Test
	void everyFlyIsRefusedInAnUnlistedWorld() throws Exception {
		// An empty config leaves Enabled-Worlds at its default, which does not list world, so
		// every form of /fly is refused.
		start("");
		assertEquals(List.of(OFF, OFF, OFF, OFF), type("Alice /fly", "Alice /fly bob", "Alice /fly reload", "Alice /fly help"));
	}

	@Test
	void worldChangeTakesOnlyFlyGivenFlightIntoAnUnlistedWorld() throws Exception {
		start("Enabled-Worlds: [world, end]");
		type("Alice /fly");
		// Alice moves into the listed world end, and Bob, who was never given flight, moves into
		// the unlisted nether. Neither change prints anything.
		assertEquals(List.of(), type("world Alice end", "world Bob nether"));
		// Only when Alice, who was given flight, enters an unlisted world is her flight removed
		// and the refusal sent.
		assertEquals(List.of("Alice can fly: false", OFF), type("world Alice nether"));
	}
}
