/*
 * Runs the plug-in through Bukkit.main, feeding console lines (joins, waits, commands) as standard
 * input and checking the captured standard output. Each run starts with no config file on disk,
 * and the atFirstRead hook lets a test change that file after enabling.
 */
package me.nordanex.rankannouncer;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Test;

public class RankAnnouncerPluginTest {
	private static final File CONFIG = new File("plugins/RankAnnouncer/config.yml");
	private static final String DISABLED = "§c[x] RankAnnouncer v1.0 by SampleDev has disabled.\n";
	/**
	 * Alice and Bob share the staff group under different letter cases, Carl is a member, and only
	 * Alice is op.
	 */
	private static final String PLAYERS = "join Alice Staff &c op\njoin Bob STAFF &9\njoin Carl Member &7\n";
	// Runs once the plug-in is enabled.
	private Runnable atFirstRead = () -> {};
	
	private String run(String input, String... args) throws Exception {
		CONFIG.delete();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()) {
			public int read(byte[] b, int off, int len) {
				// Input is first read only after onEnable returns, so the hook at position 0 runs
				// between enabling and the first input line.
				if (pos == 0) {
					atFirstRead.run();
				}
				return super.read(b, off, len);
			}
		});
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(args);
		return out.toString("UTF-8");
	}
	
	@Test
	public void enableAndDisable() throws Exception {
		assertEquals("§a[x] RankAnnouncer v1.0 by SampleDev has enabled.\n" + DISABLED, run(""));
		assertTrue(CONFIG.exists());
	}
	
	@Test
	public void help() throws Exception {
		assertTrue(run(PLAYERS + "Alice /rankannouncer\n").contains("[to Alice] §6/rankannouncer reload"));
	}
	
	@Test
	public void broadcast() throws Exception {
		String line = "§6Staff online: §cAlice§7, §9Bob\n";
		assertTrue(run(PLAYERS + "Alice /rankannouncer broadcast\n").contains("[to Alice] " + line + "[to Bob] " + line + "[to Carl] " + line));
		assertFalse(run("join Carl Member &7 op\nCarl /rankannouncer broadcast\n").contains("[to"));
	}
	
	@Test
	public void refusals() throws Exception {
		assertTrue(run(PLAYERS + "Carl /rankannouncer\n/rankannouncer\n").contains("[to Carl] §6[RankAnnouncer] §7§cNo permission.\n[to Carl] /rankannouncer [broadcast|reload]\n§cPlayers only.\n/rankannouncer [broadcast|reload]\n"));
	}
	
	@Test
	public void interval() throws Exception {
		// Each console /rankannouncer prints Players only, which splits the output at 299, 301,
		// 599 and 601 seconds. Only the 299–301 and 599–601 parts may hold the announcement.
		String[] parts = run(PLAYERS + "wait 299\n/rankannouncer\nwait 2\n/rankannouncer\nwait 298\n/rankannouncer\nwait 2\n").split("Players only");
		for (int i = 0; i < 4; i++) {
			assertEquals(i % 2 == 1, parts[i].contains("Staff online"));
		}
	}
	
	@Test
	public void reload() throws Exception {
		String reload = "join Carl Member &7 op\nCarl /rankannouncer reload\nCarl /rankannouncer broadcast\n";
		File edited = new File("edited.yml");
		Files.writeString(edited.toPath(), "Messages: {PREFIX: '>', RELOAD: Reread}\nAnnouncement: {Rank: member, Message: ['%PLAYERS%']}");
		// The edited file is swapped in after enabling, so only the reload command can see it. Its
		// Rank member matches Carl's group, Member.
		atFirstRead = () -> edited.renameTo(CONFIG);
		assertTrue(run(reload).contains("[to Carl] >Reread\n[to Carl] §7Carl\n"));
		// Deleting the file after enabling checks that the commands that follow recreate it.
		atFirstRead = CONFIG::delete;
		run(reload);
		assertTrue(CONFIG.exists());
	}
	
	@Test
	public void withoutVault() throws Exception {
		assertTrue(run(PLAYERS + "wait 400\n", "no-vault").endsWith("disabling..\n" + DISABLED));
	}
}
