// Stand-in for the server's API and for the server itself (no registry serves either).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in, then runs standard input a line at a time: "/cmd args" as the console,
 * "Name /cmd args" as the online player Name. Each message is printed after its receiver's name.
 */
public final class Bukkit {
    /** Where messages go; tests swap it for a buffer. */
    public static PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private static final CommandSender console = new Console("CONSOLE");
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        load(new File("plugins/MeldaRo"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    /** Creates the main class that plugin.yml names, hands it its description and data folder, and enables it. */
    public static void load(File dataFolder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(Bukkit.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, dataFolder);
        plugin.onEnable();
    }

    /** One console line; a line with no slash is ignored. */
    public static void run(String line) {
        int slash = line.indexOf('/');
        if (slash < 0) return;
        String name = line.substring(0, slash).trim();
        dispatchCommand(name.isEmpty() ? console : new OnlinePlayer(name), line.substring(slash + 1));
    }

    public static CommandSender getConsoleSender() { return console; }

    /** Runs a command line; one that no plug-in registered, such as a reward, is printed on its own line. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            out.println("[serwer] " + commandLine);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The console holds every permission. */
    private static class Console implements CommandSender {
        private final String name;

        Console(String name) { this.name = name; }

        public void sendMessage(String message) { out.println(name + ": " + message.replaceAll("\u00a7.", "")); }

        public String getName() { return name; }

        public boolean hasPermission(String permission) { return true; }
    }

    /** An online player holds no permission. */
    private static class OnlinePlayer extends Console implements Player {
        OnlinePlayer(String name) { super(name); }

        @Override
        public boolean hasPermission(String permission) { return false; }
    }
}
