/*
 * Stand-in for the Bukkit server, written from the ChatColour plugin's calls; not the real server.
 * A console that loads one plugin as a server does and lets typed lines act as its players:
 *   op NAME          NAME is online and holds every node
 *   perm NAME NODE   NAME is online and holds NODE, and the children that plugin.yml declares for it
 *   NAME: TEXT       NAME types TEXT: a command when it starts with '/', else chat
 *   /TEXT            the console types that command
 *   stop             the plugin is disabled, as at the end of the input
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console implements Server, PluginManager {

	private record Handler(Listener listener, Method method) {
	}

	private final PrintStream out;
	private final Map<String, Object> description;
	private final JavaPlugin plugin;
	private final List<Handler> handlers = new ArrayList<>();
	private final Map<String, ConsolePlayer> players = new HashMap<>();
	private final CommandSender console;

	/** Reads plugin.yml through the loader, creates the plugin's main class and enables it. */
	public Console(File root, ClassLoader loader, PrintStream out) throws Exception {
		this.out = out;
		this.console = message -> out.println("[console] " + message);
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Bukkit.setServer(this);
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(root, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		URL jar = new File(args[0]).toURI().toURL();
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Console server = new Console(new File("."), new URLClassLoader(new URL[] {jar}, Console.class.getClassLoader()), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && server.type(line); line = in.readLine()) {
		}
		server.stop();
	}

	/** Acts on one typed line; false for stop. */
	public boolean type(String line) throws Exception {
		String[] words = line.split(" ", 3);
		int colon = line.indexOf(": ");
		if (line.equals("stop")) {
			return false;
		} else if (line.startsWith("/")) {
			command(console, line);
		} else if (words[0].equals("op") && words.length == 2) {
			player(words[1]).op = true;
		} else if (words[0].equals("perm") && words.length == 3) {
			player(words[1]).grant(words[2]);
		} else if (colon > 0) {
			ConsolePlayer player = player(line.substring(0, colon));
			String text = line.substring(colon + 2);
			if (text.startsWith("/")) {
				command(player, text);
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				for (Handler handler : handlers) {
					if (handler.method.getParameterTypes()[0].isInstance(event)) {
						// Handlers run on this thread in registration order; Bukkit fires this
						// event asynchronously and orders handlers by priority.
						handler.method.invoke(handler.listener, event);
					}
				}
				out.println("<" + player.name + "> " + event.getMessage());
			}
		} else {
			System.err.println("Not understood: " + line);
		}
		return true;
	}

	public void stop() {
		plugin.onDisable();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Player getPlayer(String name) {
		// Whole names only; a Bukkit server's getPlayer also accepts a name prefix.
		return players.get(name.toLowerCase());
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		// Only public methods are found; Bukkit also registers non-public declared handler
		// methods.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/** Hands the command to the plugin when its plugin.yml names it. */
	private void command(CommandSender sender, String text) {
		String[] words = text.substring(1).split(" ");
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			if (words[0].equalsIgnoreCase((String) name)) {
				// What onCommand returns is ignored; Bukkit first checks any permission plugin.yml
				// gives the command and sends its usage text on false.
				plugin.onCommand(sender, new Command((String) name), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	private ConsolePlayer player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new ConsolePlayer(name));
	}

	private final class ConsolePlayer implements Player {

		private final String name;
		private final Set<String> nodes = new HashSet<>();
		private boolean op;

		private ConsolePlayer(String name) {
			this.name = name;
		}

		/** Adds the node and, through plugin.yml's permissions, the children it declares. */
		private void grant(String node) {
			nodes.add(node.toLowerCase());
			Map<?, ?> declared = (Map<?, ?>) description.getOrDefault("permissions", Map.of());
			declared.forEach((key, permission) -> {
				if (node.equalsIgnoreCase((String) key) && ((Map<?, ?>) permission).get("children") instanceof Map<?, ?> children) {
					children.forEach((child, on) -> {
						// Children set false are skipped; Bukkit would set them false for the
						// player.
						if (Boolean.TRUE.equals(on)) {
							grant((String) child);
						}
					});
				}
			});
		}

		@Override
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			// An op passes every check here; Bukkit denies an op a node declared with default
			// false.
			return op || nodes.contains(node.toLowerCase());
		}
	}
}
