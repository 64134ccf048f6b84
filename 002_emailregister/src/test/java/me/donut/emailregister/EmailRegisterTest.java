/*
 * Checks EmailRegister through ConsoleSession, reading config.yml back after each step: one key
 * per player holding their current address, and an EMAILLIST of addresses. Players here subscribe
 * without any permission.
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
		console = new ConsoleSession(dir, EmailRegister.class);
	}

	@Test
	void subscribeStoresTheAddressAndListsOnlyTheCurrentOne() throws Exception {
		console.start(null);
		console.type("join Alice");
		assertEquals("Alice: §1[Server]§b Your email has been subscribed!\n", console.type("Alice /subscribe a@x.com"));
		// Switching to b and back to a leaves only a in EMAILLIST, so a replaced address leaves
		// the list.
		console.type("Alice /subscribe b@x.com", "Alice /subscribe a@x.com");
		assertEquals("a@x.com", console.saved().get("Alice"));
		assertEquals(List.of("a@x.com"), console.saved().get("EMAILLIST"));
		assertTrue(console.type("Alice /subscribe").contains("Alice: §4You must include your email!\nAlice: /subscribe <email>"));
	}

	@Test
	void unsubscribeEmptiesTheEntryAndDropsTheGivenOwnAddress() throws Exception {
		console.start(null);
		console.type("join Alice", "join Bob", "Alice /subscribe a@x.com", "Bob /subscribe b@x.com");
		assertEquals("Alice: §1[Server]§b Your email has been unsubscribed!\n", console.type("Alice /unsubscribe b@x.com"));
		assertEquals("", console.saved().get("Alice"));
		assertEquals(List.of("a@x.com", "b@x.com"), console.saved().get("EMAILLIST"));
		// Bob's own address is dropped, and the later bare unsubscribe leaves the list as it is.
		console.type("Bob /unsubscribe b@x.com", "Bob /unsubscribe");
		assertEquals(List.of("a@x.com"), console.saved().get("EMAILLIST"));
	}

	@Test
	void onlyPlayersWithNoEntryAreRemindedUnlessWelcomed() throws Exception {
		// Bob's empty entry counts as registered here, so only Alice, who has no key, is reminded.
		console.start("Bob: ''\n");
		assertEquals("Alice: §4You have not yet registered your email! /subscribe\n", console.type("join Alice"));
		assertEquals("", console.type("join Bob"));
		console.stop();

		// Seeding rewrites config.yml; with WELCOMEMSG true a player with no entry is greeted
		// instead of reminded.
		console.start("WELCOMEMSG: true\n");
		assertEquals("Carl: §1[Server]§b Welcome to the server!\n", console.type("join Carl"));
	}

	@Test
	void enableWritesTheDefaultsDisableSavesAndTheConsoleChangesNothing() throws Exception {
		console.start(null);
		assertEquals("Welcome to the server!", console.saved().get("WELCOMEMSGTXT"));
		assertEquals("CONSOLE: /subscribe <email>\n", console.type("/subscribe a@x.com"));
		assertEquals(null, console.saved().get("EMAILLIST"));
		console.type("join Alice", "Alice /subscribe a@x.com");
		// With the file gone, the address found after stop comes from the configuration kept in
		// memory.
		Files.delete(console.configFile());
		console.stop();
		assertEquals("a@x.com", console.saved().get("Alice"));
	}
}
