/*
 * Runs the plugin end to end through the standin Console: each test gets an empty temporary root
 * and a Console that enables the plugin over it. type() feeds lines in order and returns what they
 * printed. Lines starting "[name]" are messages to that player, "<name>" lines are chat after the
 * plugin's handler ran, and "[console]" lines are messages to the console. Saved state is checked
 * in config.yml directly, or by restarting a Console over the same root.
 */
package me.CalveZo.ChatColour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Drives the plugin through the console stand-in, as a server owner would. */
class ChatColourTest {

	/**
	 * Opens every plugin message; the console prints messages as they are sent, so the
	 * section-sign codes appear raw.
	 */
	private static final String PREFIX = "§8[§aC§bh§ca§dt§1C§2o§3l§4o§5u§6r§8] ";
	private static final String LACKING = PREFIX + "§7You are lacking permissions.\n";

	@TempDir
	File root;

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Console server;

	/** Loads plugin.yml from the classpath and enables the plugin over root. */
	@BeforeEach
	void start() throws Exception {
		// UTF-8 is used on both sides so the section signs survive the trip through bytes and back
		// in type.
		server = new Console(root, getClass().getClassLoader(), new PrintStream(output, true, StandardCharsets.UTF_8));
	}

	/** Types the lines and returns what they printed. */
	private String type(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.type(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	private Path config() {
		return root.toPath().resolve("plugins/ChatColour/config.yml");
	}

	@Test
	void firstEnableWritesConfigAndRestartFindsColour() throws Exception {
		assertTrue(Files.exists(config()));
		type("op Al", "Al: /chatcolour green");
		server.stop();
		// The new Console over the same root has no ops or grants, yet Al's chat is green: the
		// colour comes back from the file under a UUID derived from the name alone.
		start();
		assertEquals("<Al> §ahello again\n", type("Al: hello again"));
	}

	@Test
	void playerSetsOwnColour() throws Exception {
		assertEquals("[Ann] " + PREFIX + "§7Your chat colour is now c!\n<Ann> §chi\n<Bo> hi\n",
				type("perm Ann Chatcolour.use", "perm Ann Chatcolour.red", "Ann: /chatcolour &c", "Ann: hi", "Bo: hi"));
		// Computed as ConsolePlayer.getUniqueId does. The file is read without stop, so setting a
		// colour must save at once, in the block layout FileConfiguration.save writes.
		String uuid = UUID.nameUUIDFromBytes("Ann".getBytes(StandardCharsets.UTF_8)).toString();
		assertTrue(Files.readString(config()).contains(uuid + ":\n  Colour: c\n"));
	}

	@Test
	void adminSetsOnlinePlayersColour() throws Exception {
		// Admin Ann's red reaches Bob as a message to him and colours his chat; Nobody never typed
		// a line, so getPlayer gives null.
		assertEquals("[Bob] " + PREFIX + "§7Your chat colour is now c!\n<Bob> §cx\n[Ann] " + PREFIX + "§7No one has that username, sorry.\n",
				type("perm Ann Chatcolour.use", "perm Ann Chatcolour.red", "perm Ann ChatColour.admin", "op Bob",
						"Ann: /chatcolour red Bob", "Bob: x", "Ann: /chatcolour red Nobody"));
	}

	@Test
	void resetClearsColourAndDisableSavesIt() throws Exception {
		type("op Al", "Al: /chatcolour green", "Al: /chatcolour reset");
		assertEquals("<Al> x\n", type("Al: x"));
		server.stop();
		assertFalse(Files.readString(config()).contains("Colour"));
	}

	@Test
	void listsAnswerThoseWhoMayUseThem() throws Exception {
		String out = type("op Al", "Al: /chatcolour permissions", "Al: /chatcolour help", "perm Cy Chatcolour.use", "Cy: /chatcolour colours");
		assertTrue(out.contains("\nAdmin perms & Set other's Colour/font - ChatColour.admin\n"));
		assertTrue(out.contains("§3/Chatcolour §bcolours §8- §7List all colours\n"));
		assertTrue(out.contains("[Cy] §a&a§r§b &b§r§c &c§r§d &d\n"));
		assertEquals("[Cy] " + LACKING, type("Cy: /chatcolour help"));
	}

	@Test
	void refusals() throws Exception {
		// Without the red node, Dan and Eve are refused, and Eve also gets the admin hint; an
		// unknown word, no argument and three arguments each get a help pointer; the console is
		// refused outright.
		assertEquals("[Dan] " + LACKING + "[Dan] " + LACKING
				+ "[Eve] " + LACKING + "[Eve] " + PREFIX + "§7As you are an admin, if you need help regarding permissions type /Chatcolour permissions\n"
				+ "[Dan] " + PREFIX + "§7Do /chatcolour help for help\n"
				+ "[Dan] " + PREFIX + "§7Invalid arguments! Type /chatcolour help for help\n"
				+ "[Dan] " + PREFIX + "§7Invalid arguments! Type /chatcolour help for help\n"
				+ "[console] Player only command\n",
				type("Dan: /chatcolour red", "perm Dan Chatcolour.use", "Dan: /chatcolour red",
						"perm Eve Chatcolour.use", "perm Eve ChatColour.admin", "Eve: /chatcolour red",
						"Dan: /chatcolour blah", "Dan: /chatcolour", "Dan: /chatcolour a b c", "/chatcolour red"));
	}

	@Test
	void colourGroupNodeGrantsColours() throws Exception {
		// Fay holds no colour node herself, so blue must come from a child that plugin.yml
		// declares under ChatColour.Colours, which perm expands.
		assertEquals("[Fay] " + PREFIX + "§7Your chat colour is now 9!\n",
				type("perm Fay Chatcolour.use", "perm Fay ChatColour.Colours", "Fay: /chatcolour blue"));
	}
}
