/*
 * Drives the EmailRegister plug-in through ConsoleSession and checks both what players see and the
 * config.yml left on disk. Each test gets a fresh temporary folder and must call start before type
 * or saved. A test may stop and start again to imitate a restart. The words after a name in a join
 * line are that player's permissions. Stored data is one key per player name plus an EMAILLIST of
 * subscribed addresses.
 */
package me.donut.emailregister;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ConsoleSession;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EmailRegisterTest {
	ConsoleSession console;

	@BeforeEach
	void setUp(@TempDir Path dir) {
		// Loading through EmailRegister's own class loader means plugin.yml and the bundled
		// config.yml come from the test classpath.
		console = new ConsoleSession(dir, EmailRegister.class);
	}

	@Test
	void subscribeStoresTheAddressAndRefusesItToOthersAfterARestart() throws Exception {
		// Null writes no config.yml first, so the plug-in starts from its bundled defaults alone.
		console.start(null);
		console.type("join Alice emailregister.use");
		assertEquals("Alice: §1[Server]§b Your email has been subscribed!\n", console.type("Alice /sub a@x.com"));
		// saved() reads the file, so passing here shows subscribe writes config.yml at once rather
		// than only on disable.
		assertEquals("a@x.com", console.saved().get("Alice"));
		assertEquals(List.of("a@x.com"), console.saved().get("EMAILLIST"));
		assertTrue(console.type("Alice /subscribe b@x.com").contains("You must unsubscribe your current email in order to update it!"));
		console.stop();

		// Bob's refusal after the restart shows EMAILLIST is read back from disk.
		console.start(null);
		assertTrue(console.type("join Bob emailregister.use", "Bob /subscribe a@x.com").contains("Bob: §1[Server] §bThat email has already been used!"));
		assertEquals(null, console.saved().get("Bob"));
		// The server prints the usage line only when onCommand returns false, with <command>
		// replaced by the typed label.
		assertTrue(console.type("Bob /subscribe").contains("Bob: §4You must include your email!\nBob: /subscribe <email>"));
		assertTrue(console.type("join Carl", "Carl /sub c@x.com").contains("Carl: §4You do not have permission to access that!"));
		assertEquals(null, console.saved().get("Carl"));
	}

	@Test
	void aRemovedOrEmptyEntryIsFreeToSubscribe() throws Exception {
		// Both the removal marker text and an empty string count as no address, so these players
		// may subscribe.
		console.start("Alice: Email Removed By User!\nBob: ''\n");
		console.type("join Alice emailregister.use", "Alice /sub a@x.com", "join Bob emailregister.use", "Bob /sub b@x.com");
		assertEquals("a@x.com", console.saved().get("Alice"));
		assertEquals("b@x.com", console.saved().get("Bob"));
	}

	@Test
	void unsubscribeRemovesOnlyTheSendersOwnAddress() throws Exception {
		console.start(null);
		console.type("join Alice emailregister.use", "Alice /sub a@x.com", "join Bob emailregister.use");
		assertTrue(console.type("Bob /unsub a@x.com").contains("Bob: §4That email dosn't belong to you!"));
		assertTrue(console.type("Alice /unsub").contains("Please include the email you would like to unsubscribe!"));
		assertTrue(console.type("join Carl", "Carl /unsub a@x.com").contains("Carl: §4You do not have permission to access that!"));
		// None of the refused attempts above changes EMAILLIST.
		assertEquals(List.of("a@x.com"), console.saved().get("EMAILLIST"));

		assertEquals("Alice: §1[Server]§b Your email has been unsubscribed!\n", console.type("Alice /unsub a@x.com"));
		// Unsubscribing keeps the player's key but overwrites it with the marker text, and frees
		// the address for Bob below.
		assertEquals("Email Removed By User!", console.saved().get("Alice"));
		assertEquals(List.of(), console.saved().get("EMAILLIST"));
		assertTrue(console.type("Bob /sub a@x.com").contains("Your email has been subscribed!"));
	}

	@Test
	void getemailShowsAStoredEntryToAnAdmin() throws Exception {
		console.start(null);
		console.type("join Alice emailregister.use emailregister.admin", "Alice /sub a@x.com");
		assertEquals("Alice: §1[Server] §bAlice's Email is: §fa@x.com\n", console.type("Alice /getemail Alice"));
		assertTrue(console.type("Alice /getemail Zed").contains("That Player dosn't exsist!"));
		assertTrue(console.type("Alice /getemail").contains("Please include a player name!"));
		assertTrue(console.type("Alice /getemail Alice Bob").contains("Error: Check your arguments!"));
		assertTrue(console.type("join Bob emailregister.use", "Bob /getemail Alice").contains("Bob: §4You do not have access to do that!"));
	}

	@Test
	void joiningPlayersAreRemindedOrWelcomed() throws Exception {
		console.start(null);
		assertEquals("Alice: §4You have not yet registered your email! §c/subscribe\n", console.type("join Alice emailregister.use"));
		console.type("Alice /sub a@x.com");
		// A stored entry silences the reminder, even when the rejoining player lists no
		// permissions.
		assertEquals("", console.type("join Alice"));
		console.stop();

		// Seeding rewrites config.yml and drops the earlier entries; with WELCOMEMSG true the
		// welcome replaces the reminder for a player with no entry.
		console.start("WELCOMEMSG: true\n");
		assertEquals("Bob: §1[Server]§b Welcome to the server!\n", console.type("join Bob"));
	}

	@Test
	void enableWritesTheDefaultsDisableSavesAndTheConsoleChangesNothing() throws Exception {
		console.start(null);
		assertEquals("Server", console.saved().get("SERVER_NAME"));
		assertEquals(false, console.saved().get("WELCOMEMSG"));
		// A console sender only gets the usage line, so onCommand returned false, and nothing is
		// stored.
		assertEquals("CONSOLE: /sub <email>\n", console.type("/sub a@x.com"));
		assertEquals(null, console.saved().get("EMAILLIST"));
		console.type("join Alice emailregister.use", "Alice /sub a@x.com");
		// Deleting the file before stop shows that disable writes the in-memory configuration
		// back.
		Files.delete(console.configFile());
		console.stop();
		assertEquals("a@x.com", console.saved().get("Alice"));
	}
}
