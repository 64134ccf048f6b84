/*
 * Checks EmailRegister through ConsoleSession and the config.yml it leaves. Each player's key
 * holds a list of every subscribe argument. A Data section holds per-player profile fields.
 */
package me.donut.emailregister;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.ConsoleSession;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EmailRegisterTest {
	ConsoleSession console;

	@BeforeEach
	void setUp(@TempDir Path dir) {
		console = new ConsoleSession(dir, EmailRegister.class);
	}

	@Test
	void subscribeStoresEveryArgumentAsAList() throws Exception {
		console.start(null);
		console.type("join Alice");
		assertEquals("Alice: §1[Server]§9 Your email has been subscribed!\n", console.type("Alice /subscribe a@x.com work"));
		assertEquals(List.of("a@x.com", "work"), console.saved().get("Alice"));
		assertTrue(console.type("Alice /subscribe").contains("Alice: §4You must include your email!"));
	}

	@Test
	void unsubscribeEmptiesTheListAndTakesNoArguments() throws Exception {
		console.start(null);
		console.type("join Alice", "Alice /subscribe a@x.com");
		// Any argument makes unsubscribe refuse, and the entry stays as it was.
		assertTrue(console.type("Alice /unsubscribe a@x.com").contains("Alice: §4Arguments are not accepted on this command!"));
		assertEquals(List.of("a@x.com"), console.saved().get("Alice"));
		assertEquals("Alice: §1[Server]§9 Your email has been unsubscribed!\n", console.type("Alice /unsubscribe"));
		// The key stays, holding an empty list.
		assertEquals(List.of(), console.saved().get("Alice"));
	}

	@Test
	void joinRemindsUnregisteredPlayersOnlyWhileWelcomeMessagesAreOn() throws Exception {
		console.start(null);
		assertEquals("Alice: §4You have not yet registered your E-mail with the server!§6 /subscribe\n", console.type("join Alice"));
		console.type("Alice /subscribe a@x.com");
		assertEquals("", console.type("join Alice"));
		console.stop();

		// Seeding rewrites config.yml, so Alice has no entry again; she goes unreminded only
		// because WELCOMEMSG is false.
		console.start("WELCOMEMSG: false\n");
		assertEquals("", console.type("join Alice"));
	}

	@Test
	void joinFillsOnlyTheMissingDataFieldsWithNone() throws Exception {
		// Only Steam is seeded; joining must add the other fields without touching it.
		console.start("Data:\n  Alice:\n    Steam: alice77\n");
		console.type("join Alice");
		// saved() returns plain nested maps, hence the casts from Data down to the player.
		Map<?, ?> alice = (Map<?, ?>) ((Map<?, ?>) console.saved().get("Data")).get("Alice");
		assertEquals("alice77", alice.get("Steam"));
		// The field name is the assertion message, so a failure names the field that lacked None.
		for (String field : List.of("Email", "Skype", "Facebook", "Twitter", "Tumblr", "Instagram", "Snapchat"))
			assertEquals("None", alice.get(field), field);
	}

	@Test
	void enableWritesTheDefaultsDisableSavesAndTheConsoleChangesNothing() throws Exception {
		console.start(null);
		// The bundled default turns welcome messages on.
		assertEquals(true, console.saved().get("WELCOMEMSG"));
		assertEquals("CONSOLE: /subscribe <email>\n", console.type("/subscribe a@x.com"));
		console.type("join Alice", "Alice /subscribe a@x.com");
		// Deleting the file before stop shows disable writes the in-memory list back.
		Files.delete(console.configFile());
		console.stop();
		assertEquals(List.of("a@x.com"), console.saved().get("Alice"));
	}
}
