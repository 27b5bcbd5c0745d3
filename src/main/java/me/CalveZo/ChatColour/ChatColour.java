/*
 * Lets players pick one chat colour or text style with the chatcolour command and prepends the
 * matching formatting code to each chat message they send. The command handler checks permissions
 * and maps each accepted argument to one lower-case code letter. It stores that letter in the
 * plugin config under the player's UUID followed by .Colour, and the chat listener reads the same
 * key back for each message. The config object is the only shared state: onEnable prepares its
 * file, most command branches write to it and save it at once, and onDisable flushes it to disk.
 * Only one code is kept per player, so choosing a style replaces a colour and vice versa.
 */
package me.CalveZo.ChatColour;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts both as the plugin entry point and as its own event listener, which is why onEnable passes
 * this instance as both arguments of registerEvents.
 */
public class ChatColour extends JavaPlugin implements Listener {

	/**
	 * Registers this instance for chat events and makes sure config.yml exists on disk before any
	 * command writes to it.
	 */
	public void onEnable(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// The check looks at config.yml on disk in the plugin's data folder, not at the in-memory
		// config.
		File f = new File(getDataFolder(), "config.yml");
		// saveDefaultConfig copies the config.yml bundled with the plugin into the data folder, so
		// on a first start both this branch and the next one run: the file exists by the time the
		// second check is made.
		if (!f.exists()) {
			getLogger().info("There's an error. Please re-install the plugin");
			saveDefaultConfig();
		}
		if (f.exists()) {
			this.saveConfig();
		}
	}
	
	/**
	 * Persists any change still held only in memory, such as a reset, which does not save on its
	 * own.
	 */
	public void onDisable(){
		this.saveConfig();
	}
	
	/**
	 * Already translated once, so it holds section-sign codes rather than ampersands; passing it
	 * through translateAlternateColorCodes again below leaves it unchanged, because only ampersand
	 * codes are converted.
	 */
	String prefix = ChatColor.translateAlternateColorCodes('&', "&8[&aC&bh&ca&dt&1C&2o&3l&4o&5u&6r&8] ");
	
	/**
	 * Stores the code letter in lower case under the player's UUID, which keeps the key stable
	 * across name changes, and tells that player the new setting. Only the in-memory config
	 * changes; each caller in onCommand follows it with saveConfig. In the two-argument form p is
	 * the target, so the confirmation goes to the target, not to the sender.
	 */
	public void setColour(Player p, String c){
		getConfig().set(p.getUniqueId().toString() + ".Colour", c.toLowerCase());
		// The message echoes the code letter as passed, e.g. setColour(p, "a") says the colour is
		// now a, not green.
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7Your chat colour is now " + c + "!"));
		
	}
	/**
	 * Setting the path to null removes the key, so the contains check in playerchat fails and
	 * messages go out unchanged; the removal reaches disk only at a later saveConfig, such as the
	 * one in onDisable.
	 */
	public void clearcolour(Player p){
		getConfig().set(p.getUniqueId().toString() + ".Colour", null);
	}
	
	/**
	 * Always sends the refusal; players holding the admin node also get a pointer to the
	 * permissions subcommand.
	 */
	public void invalidPerms(Player p){
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7You are lacking permissions."));
		if (p.hasPermission("Chatcolour.admin")){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7As you are an admin, if you need help regarding permissions type /Chatcolour permissions"));
		}
	}
	/**
	 * Returns an empty string when the player has no stored value, so playerchat never calls
	 * equals on null, even when a reset on the main thread removes the value while it runs.
	 */
	public String getcolour(Player p){
		// Values written by setColour are lower case, so the case-sensitive equals checks in
		// playerchat match them; the empty default matches none of those checks.
		return getConfig().getString(p.getUniqueId().toString() + ".Colour", "");
	}
	
	/**
	 * Reads a separate .Font key beside .Colour; with no stored value and no config default the
	 * result is null, so callers must check for that before use.
	 */
	public String getFont(Player p){
		return getConfig().getString(p.getUniqueId().toString() + ".Font");
	}
	
	/**
	 * Handles each chatcolour invocation and returns true on every path, so Bukkit never prints
	 * the command's usage text. Dispatch goes by argument count: one argument sets the sender's
	 * own code or runs an info subcommand, two arguments set another online player's code, and any
	 * other count gets an error message.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Any other command name skips straight to the final return true.
		if (cmd.getName().equalsIgnoreCase("chatcolour")){
			// Console and command-block senders get a short refusal in the final else, since every
			// branch needs a Player for permission checks and for the config key.
			if (sender instanceof Player){
				Player p = (Player)sender;
				// Chatcolour.use gates every subcommand, including help and colours; each colour
				// or style then needs its own node as well.
				if (p.hasPermission("Chatcolour.use")){
					if (args.length == 1){
						
						/*Colours*/
						
						if (args[0].equalsIgnoreCase("&a") || args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("green")){
							// Each colour branch accepts three spellings, compared
							// case-insensitively: the ampersand code, the bare letter or digit,
							// and a name, e.g. &A, a and GREEN all store a. Failing the colour's
							// own node sends the refusal instead and leaves the stored value
							// untouched.
							if (p.hasPermission("Chatcolour.green")){
								setColour(p, "a");
								// Saving right after each change keeps the file in step with
								// memory, so the setting survives even if the plugin is not shut
								// down cleanly.
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&b") || args[0].equalsIgnoreCase("b") || args[0].equalsIgnoreCase("aqua")){
							if (p.hasPermission("Chatcolour.aqua")){
								setColour(p, "b");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&c") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("red")){
							if (p.hasPermission("Chatcolour.red")){
								setColour(p, "c");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&d") || args[0].equalsIgnoreCase("d") || args[0].equalsIgnoreCase("pink")){
							if (p.hasPermission("Chatcolour.pink")){
								setColour(p, "d");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&e") || args[0].equalsIgnoreCase("e") || args[0].equalsIgnoreCase("yellow")){
							if (p.hasPermission("Chatcolour.yellow")){
								setColour(p, "e");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&f") || args[0].equalsIgnoreCase("f") || args[0].equalsIgnoreCase("white")){
							if (p.hasPermission("Chatcolour.white")){
								setColour(p, "f");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&0") || args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("black")){
							if (p.hasPermission("Chatcolour.black")){
								setColour(p, "0");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&1") || args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("dark_blue")){
							if (p.hasPermission("Chatcolour.dark_blue")){
								setColour(p, "1");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&2") || args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("dark_green")){
							if (p.hasPermission("Chatcolour.dark_green")){
								setColour(p, "2");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&3") || args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("dark_aqua")){
							if (p.hasPermission("Chatcolour.dark_aqua")){
								setColour(p, "3");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&4") || args[0].equalsIgnoreCase("4") || args[0].equalsIgnoreCase("dark_red")){
							if (p.hasPermission("Chatcolour.dark_red")){
								setColour(p, "4");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&5") || args[0].equalsIgnoreCase("5") || args[0].equalsIgnoreCase("purple")){
							if (p.hasPermission("Chatcolour.purple")){
								setColour(p, "5");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&6") || args[0].equalsIgnoreCase("6") || args[0].equalsIgnoreCase("gold")){
							if (p.hasPermission("Chatcolour.gold")){
								setColour(p, "6");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&7") || args[0].equalsIgnoreCase("7") || args[0].equalsIgnoreCase("grey")){
							if (p.hasPermission("Chatcolour.grey")){
								setColour(p, "7");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&8") || args[0].equalsIgnoreCase("8") || args[0].equalsIgnoreCase("dark_grey")){
							if (p.hasPermission("Chatcolour.dark_grey")){
								setColour(p, "8");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&9") || args[0].equalsIgnoreCase("9") || args[0].equalsIgnoreCase("blue")){
							if (p.hasPermission("Chatcolour.blue")){
								setColour(p, "9");
								this.saveConfig();
							} else {invalidPerms(p);}}
						
						
						/*Styles*/
					
							
						
						else if (args[0].equalsIgnoreCase("&l") || args[0].equalsIgnoreCase("l") || args[0].equalsIgnoreCase("bold")){
							// Styles go to the same .Colour key as colours, so picking bold
							// replaces any earlier colour; a player holds one code at a time.
							if (p.hasPermission("Chatcolour.bold")){
								setColour(p, "l");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&m") || args[0].equalsIgnoreCase("m") || args[0].equalsIgnoreCase("strikethrough")){
							if (p.hasPermission("Chatcolour.strikethrough")){
								setColour(p, "m");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&n") || args[0].equalsIgnoreCase("n") || args[0].equalsIgnoreCase("underline")){
							if (p.hasPermission("Chatcolour.underline")){
								setColour(p, "n");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&o") || args[0].equalsIgnoreCase("o") || args[0].equalsIgnoreCase("italic")){
							if (p.hasPermission("Chatcolour.italic")){
								setColour(p, "o");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&k") || args[0].equalsIgnoreCase("k") || args[0].equalsIgnoreCase("magic")){
							if (p.hasPermission("Chatcolour.magic")){
								setColour(p, "k");
								this.saveConfig();
							} else {invalidPerms(p);}}
						
						else if (args[0].equalsIgnoreCase("reset")){
							if (p.hasPermission("Chatcolour.reset")){
								clearcolour(p);
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("permissions")){
							// The permission overview is admin-only; its lines are joined with
							// newline characters and sent as one message under a yellow code.
							if (p.hasPermission("Chatcolour.admin")){
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7Here is a list of permissions:"));
								// These ampersand codes are never translated, so players see them
								// as literal text such as &a, naming the code to type.
								p.sendMessage(ChatColor.YELLOW + "&a - ChatColour.green || " + "&b - ChatColour.aqua\n"
										+ "&c - ChatColour.red || " + "&d - ChatColour.pink\n"
										+ "&e - ChatColour.yellow || " + "&f - ChatColour.white\n"
										+ "&1 - ChatColour.dark_blue || " + "&2 - ChatColour.dark_green\n"
										+ "&3 - ChatColour.dark_aqua || " + "&4 - ChatColour.dark_red\n"
										+ "&5 - ChatColour.purple || " + "&6 - ChatColour.gold\n"
										+ "&7 - ChatColour.grey || " + "&8 - ChatColour.dark_grey\n"
										+ "&9 - ChatColour.blue || " + "&l - ChatColour.bold\n"
										+ "&m - ChatColour.strikethrough || " + "&n - ChatColour.underline\n"
										+ "&o - ChatColour.italic || " + "&k - ChatColour.magic\n"
										+ "Admin perms & Set other's Colour/font - ChatColour.admin\n"
										+ "All Colours - ChatColour.Colours\n"
										+ "Actual use of the command - ChatColour.use");
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("colours")){
							// Each line shows literal codes like &a tinted with the formatting
							// they stand for: the ChatColor constant before each entry applies,
							// while the ampersand text itself stays untranslated. ChatColor.RESET
							// between entries stops one entry's colour or style running into the
							// next.
							p.sendMessage(ChatColor.GREEN + "&a" + ChatColor.RESET + ChatColor.AQUA + " &b" + ChatColor.RESET + ChatColor.RED + " &c" + ChatColor.RESET + ChatColor.LIGHT_PURPLE + " &d");
							p.sendMessage(ChatColor.YELLOW + "&e" + ChatColor.RESET + ChatColor.WHITE + " &f" + ChatColor.RESET + ChatColor.BOLD + " &l" + ChatColor.RESET + " " + ChatColor.UNDERLINE + "&n");
							// The magic entry shows a scrambled # first and then resets, so the &k
							// label after it stays readable.
							p.sendMessage(ChatColor.ITALIC + "&o" + ChatColor.RESET + " " + ChatColor.STRIKETHROUGH + "&m" + ChatColor.RESET + " " + ChatColor.MAGIC + "#" + ChatColor.RESET + "&k" + ChatColor.DARK_BLUE + " &1");
							p.sendMessage(ChatColor.DARK_GREEN + "&2" + ChatColor.RESET + ChatColor.DARK_AQUA + " &3" + ChatColor.RESET + ChatColor.DARK_RED + " &4" + ChatColor.RESET + ChatColor.DARK_PURPLE + " &5");
							p.sendMessage(ChatColor.GOLD + "&6" + ChatColor.RESET + ChatColor.GRAY + " &7" + ChatColor.RESET + ChatColor.DARK_GRAY + " &8" + ChatColor.RESET + ChatColor.BLUE + " &9");
						}
						else if (args[0].equalsIgnoreCase("help")){
							// Players without the admin node are told they lack permissions.
							if (p.hasPermission("Chatcolour.admin")){
								// Unlike the permission list, this text is translated, so its
								// ampersand codes render as colours and the dashed lines as
								// struck-through rules.
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m---------------------\n"
										+ "&3/Chatcolour &bpermissions &8- &7List all permissions\n"
										+ "&3/Chatcolour &bcolours &8- &7List all colours\n"
										+ "&3/Chatcolour &b<colour> &8 - &7Set your colour or Font\n"
										+ "&3/Chatcolour &b<colour> <name> &8 - &7Set someone else's colour or Font\n"
										+ "&8&m---------------------"));
							} else {invalidPerms(p);}
						} else{
							// Any unmatched single argument, such as a misspelt colour name, lands
							// here.
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7Do /chatcolour help for help"));
						}
						
					} else if (args.length == 2){
						/*Setting another player's colour needs the admin permission*/
						if (p.hasPermission("Chatcolour.admin")){
						// The admin check runs before this lookup, so non-admins are refused even
						// for an unknown name. getPlayer searches online players, so an offline
						// player cannot be set by name here.
						Player t = Bukkit.getServer().getPlayer(args[1]);
						// Returning here skips the whole chain, so nothing is written for an
						// unknown name.
						if (t == null){
							sender.sendMessage(prefix + ChatColor.GRAY + "No one has that username, sorry.");
							return true;
						}
						/*Colours*/
						
						if (args[0].equalsIgnoreCase("&a") || args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("green")){
							// The node checked is still the sender's, while the stored value and
							// the confirmation belong to the target t; an admin therefore also
							// needs each colour's own node to set it for someone else.
							if (p.hasPermission("Chatcolour.green")){
								setColour(t, "a");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&b") || args[0].equalsIgnoreCase("b") || args[0].equalsIgnoreCase("aqua")){
							if (p.hasPermission("Chatcolour.aqua")){
								setColour(t, "b");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&c") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("red")){
							if (p.hasPermission("Chatcolour.red")){
								setColour(t, "c");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&d") || args[0].equalsIgnoreCase("d") || args[0].equalsIgnoreCase("pink")){
							if (p.hasPermission("Chatcolour.pink")){
								setColour(t, "d");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&e") || args[0].equalsIgnoreCase("e") || args[0].equalsIgnoreCase("yellow")){
							if (p.hasPermission("Chatcolour.yellow")){
								setColour(t, "e");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&f") || args[0].equalsIgnoreCase("f") || args[0].equalsIgnoreCase("white")){
							if (p.hasPermission("Chatcolour.white")){
								setColour(t, "f");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&0") || args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("black")){
							if (p.hasPermission("Chatcolour.black")){
								setColour(t, "0");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&1") || args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("dark_blue")){
							if (p.hasPermission("Chatcolour.dark_blue")){
								setColour(t, "1");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&2") || args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("dark_green")){
							if (p.hasPermission("Chatcolour.dark_green")){
								setColour(t, "2");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&3") || args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("dark_aqua")){
							if (p.hasPermission("Chatcolour.dark_aqua")){
								setColour(t, "3");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&4") || args[0].equalsIgnoreCase("4") || args[0].equalsIgnoreCase("dark_red")){
							if (p.hasPermission("Chatcolour.dark_red")){
								setColour(t, "4");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&5") || args[0].equalsIgnoreCase("5") || args[0].equalsIgnoreCase("purple")){
							if (p.hasPermission("Chatcolour.purple")){
								setColour(t, "5");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&6") || args[0].equalsIgnoreCase("6") || args[0].equalsIgnoreCase("gold")){
							if (p.hasPermission("Chatcolour.gold")){
								setColour(t, "6");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&7") || args[0].equalsIgnoreCase("7") || args[0].equalsIgnoreCase("grey")){
							if (p.hasPermission("Chatcolour.grey")){
								setColour(t, "7");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&8") || args[0].equalsIgnoreCase("8") || args[0].equalsIgnoreCase("dark_grey")){
							if (p.hasPermission("Chatcolour.dark_grey")){
								setColour(t, "8");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&9") || args[0].equalsIgnoreCase("9") || args[0].equalsIgnoreCase("blue")){
							if (p.hasPermission("Chatcolour.blue")){
								setColour(t, "9");
								this.saveConfig();
							} else {invalidPerms(p);}}
						
						
						/*Styles*/
					
							
						
						else if (args[0].equalsIgnoreCase("&l") || args[0].equalsIgnoreCase("l") || args[0].equalsIgnoreCase("bold")){
							if (p.hasPermission("Chatcolour.bold")){
								setColour(t, "l");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&m") || args[0].equalsIgnoreCase("m") || args[0].equalsIgnoreCase("strikethrough")){
							if (p.hasPermission("Chatcolour.strikethrough")){
								setColour(t, "m");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&n") || args[0].equalsIgnoreCase("n") || args[0].equalsIgnoreCase("underline")){
							if (p.hasPermission("Chatcolour.underline")){
								setColour(t, "n");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&o") || args[0].equalsIgnoreCase("o") || args[0].equalsIgnoreCase("italic")){
							if (p.hasPermission("Chatcolour.italic")){
								setColour(t, "o");
								this.saveConfig();
							} else {invalidPerms(p);}}
						else if (args[0].equalsIgnoreCase("&k") || args[0].equalsIgnoreCase("k") || args[0].equalsIgnoreCase("magic")){
							if (p.hasPermission("Chatcolour.magic")){
								setColour(t, "k");
								this.saveConfig();
							} else {invalidPerms(p);}}
						
						else if (args[0].equalsIgnoreCase("reset")){
							if (p.hasPermission("Chatcolour.reset")){
								// With two arguments only colours, styles and reset are handled;
								// permissions, colours or help followed by a name fall through to
								// the help hint below.
								clearcolour(t);
							} else {invalidPerms(p);}}
						else {p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7Do /chatcolour help for help"));}
					}
						else{
							// Reached for two arguments when the sender lacks Chatcolour.admin.
							invalidPerms(p);
						}
					}else{
						// Covers zero arguments and more than two.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7Invalid arguments! Type /chatcolour help for help"));
						
					}
				}else{invalidPerms(p);}
			}else{
				{
					sender.sendMessage("Player only command");
				}
			}
		}
		return true;
	}
	/**
	 * Runs for each chat message, possibly off the main thread as AsyncPlayerChatEvent allows, and
	 * prepends the section-sign code for the stored letter to the message text, e.g. a stored 5
	 * turns hello into ChatColor.DARK_PURPLE followed by hello. Only the message changes, not the
	 * chat format, so the player name shown before it keeps its own look.
	 */
	@EventHandler
	public void playerchat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		// Players with no stored colour are skipped.
		if (getConfig().contains(p.getUniqueId().toString() + ".Colour")){
			// The original text is read once; each branch prepends exactly one code to it, and the
			// player's own text after that code is left as typed.
			String m = e.getMessage();
			// Each branch calls getcolour again and so rereads the config, and the chain stops at
			// the first match; branch order does not change the result since every letter is
			// distinct.
			if (getcolour(p).equals("a")){
				e.setMessage(ChatColor.GREEN + m);
			} else
			

				if (getcolour(p).equals("b")){
					e.setMessage(ChatColor.AQUA + m);
				  } else
				

					if (getcolour(p).equals("c")){
						e.setMessage(ChatColor.RED + m);
					 } else
						


						if (getcolour(p).equals("d")){
							e.setMessage(ChatColor.LIGHT_PURPLE + m);
						  } else
							


							if (getcolour(p).equals("e")){
								e.setMessage(ChatColor.YELLOW + m);
							  } else
								


								if (getcolour(p).equals("f")){
									e.setMessage(ChatColor.WHITE + m);
								} else
											if (getcolour(p).equals("0")){
											    e.setMessage(ChatColor.BLACK + m);
											} else
							



											if (getcolour(p).equals("1")){
											    e.setMessage(ChatColor.DARK_BLUE + m);
											} else


											if (getcolour(p).equals("2")){
											    e.setMessage(ChatColor.DARK_GREEN + m);
											} else


											if (getcolour(p).equals("3")){
											    e.setMessage(ChatColor.DARK_AQUA + m);
											} else


											if (getcolour(p).equals("4")){
											    e.setMessage(ChatColor.DARK_RED + m);
											} else


											if (getcolour(p).equals("5")){
											    e.setMessage(ChatColor.DARK_PURPLE + m);
											} else


											if (getcolour(p).equals("6")){
											    e.setMessage(ChatColor.GOLD + m);
											} else


											if (getcolour(p).equals("7")){
											    e.setMessage(ChatColor.GRAY + m);
											} else


											if (getcolour(p).equals("8")){
											    e.setMessage(ChatColor.DARK_GRAY + m);
											} else


											if (getcolour(p).equals("9")){
											    e.setMessage(ChatColor.BLUE + m);
											} else


											/*Styles are stored under the same key as colours*/


											if (getcolour(p).equals("l")){
											    // A stored style code comes with no colour code
											    // before it, so the text keeps the chat's default
											    // colour.
											    e.setMessage(ChatColor.BOLD + m);
											} else
											


											if (getcolour(p).equals("o")){
											    e.setMessage(ChatColor.ITALIC + m);
											} else
											


											if (getcolour(p).equals("n")){
											    e.setMessage(ChatColor.UNDERLINE + m);
											} else
											


											if (getcolour(p).equals("m")){
											    e.setMessage(ChatColor.STRIKETHROUGH + m);
											} else
											


											if (getcolour(p).equals("k")){
											    // A value matching none of the letters, such as the
											    // empty default or a hand-edited entry, returns
											    // without touching the message.
											    e.setMessage(ChatColor.MAGIC + m);
									} else {return;}
	}}
}
