/*
 * Dispatches the admin command on its first argument, matched without regard to case. reload,
 * stats and give need meldaro.admin. version/ver are open to all. help, any unknown word or no
 * argument prints the help list. Every branch returns true, so Bukkit never prints the command's
 * usage text. Messages share a configurable prefix, and the & colour codes in config texts are
 * translated through color.
 */
package pl.meldaro.likerewards.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import pl.meldaro.likerewards.MeldaRo;
import pl.meldaro.likerewards.storage.VoteStorage;

public class MeldaRoCommand implements CommandExecutor {

    private final MeldaRo plugin;

    public MeldaRoCommand(MeldaRo plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no argument the help list is shown instead of reading args[0], which would throw on
        // an empty array.
        if (args.length == 0) { sendHelp(sender); return true; }

        // Lowercasing makes "Reload" or "STATS" match the same cases as "reload" and "stats".
        switch (args[0].toLowerCase()) {
            case "reload":
                // Each admin subcommand checks meldaro.admin itself. "version" and "help" need
                // no permission.
                if (!sender.hasPermission("meldaro.admin")) {
                    sender.sendMessage(prefix() + ChatColor.RED + "Brak uprawnień.");
                    return true;
                }
                // The success text is read after reloadPlugin returns, so it comes from whatever
                // configuration that call leaves loaded.
                plugin.reloadPlugin();
                sender.sendMessage(prefix() + color(plugin.getConfig().getString("messages.reload-success", "&aPlugin przeładowany.")));
                return true;

            case "stats":
                if (!sender.hasPermission("meldaro.admin")) {
                    sender.sendMessage(prefix() + ChatColor.RED + "Brak uprawnień.");
                    return true;
                }
                // A long total across all players, taken from storage. It is separate from the
                // per-player totals used by /glosy.
                long total = plugin.getStorage().getTotalVotesAll();
                sender.sendMessage(prefix() + ChatColor.GRAY + "Łącznie głosów: " + ChatColor.WHITE + total);
                sender.sendMessage(prefix() + ChatColor.GRAY + "Top głosujących:");
                // Positions come from list order: pos starts at 1 and is incremented after each
                // line is built. Five entries print as 1 to 5, and the ranking order itself is
                // whatever getTop returns.
                int pos = 1;
                for (VoteStorage.TopEntry e : plugin.getStorage().getTop(5)) {
                    sender.sendMessage(prefix() + ChatColor.GREEN + "  " + pos++ + ". " +
                            ChatColor.WHITE + e.player + ChatColor.GRAY + " — " + e.votes + " głosów");
                }
                return true;

            case "give":
                if (!sender.hasPermission("meldaro.admin")) {
                    sender.sendMessage(prefix() + ChatColor.RED + "Brak uprawnień.");
                    return true;
                }
                // Only the presence of a name is checked. args[1] goes to giveReward as typed, and
                // the confirmation is sent after that call returns.
                if (args.length < 2) {
                    sender.sendMessage(prefix() + ChatColor.RED + "Użycie: /meldaro give <gracz>");
                    return true;
                }
                plugin.getRewardManager().giveReward(args[1]);
                sender.sendMessage(prefix() + ChatColor.GREEN + "Wydano nagrodę dla " + args[1]);
                return true;

            case "version":
            case "ver":
                // The version is read from the plugin's descriptor at run time.
                sender.sendMessage(prefix() + ChatColor.GRAY + "MeldaRo v" + plugin.getDescription().getVersion());
                sender.sendMessage(prefix() + ChatColor.GRAY + "Top-Serwery — system głosowania");
                return true;

            // help shares the default branch, so a mistyped subcommand shows the same list as an
            // explicit help.
            case "help":
            default:
                sendHelp(sender);
                return true;
        }
    }

    /**
     * The list is sent without the prefix and shows admin entries to every sender, whatever
     * permissions they have.
     */
    private void sendHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.GREEN + "=== " + ChatColor.WHITE + ChatColor.BOLD + "MeldaRo" + ChatColor.GREEN + " ===");
        sender.sendMessage(ChatColor.GRAY + "/meldaro reload " + ChatColor.DARK_GRAY + "— przeładuj config");
        sender.sendMessage(ChatColor.GRAY + "/meldaro stats " + ChatColor.DARK_GRAY + "— statystyki głosów");
        sender.sendMessage(ChatColor.GRAY + "/meldaro give <gracz> " + ChatColor.DARK_GRAY + "— wydaj nagrodę");
        sender.sendMessage(ChatColor.GRAY + "/meldaro version " + ChatColor.DARK_GRAY + "— wersja pluginu");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.GREEN + "Dla graczy:");
        sender.sendMessage(ChatColor.GRAY + "/glosuj " + ChatColor.DARK_GRAY + "— link do głosowania");
        sender.sendMessage(ChatColor.GRAY + "/odbierz " + ChatColor.DARK_GRAY + "— odbierz nagrody");
        sender.sendMessage(ChatColor.GRAY + "/glosy " + ChatColor.DARK_GRAY + "— twoje statystyki");
        sender.sendMessage(ChatColor.GRAY + "/top " + ChatColor.DARK_GRAY + "— ranking głosujących");
    }

    private String prefix() {
        return color(plugin.getConfig().getString("messages.prefix", "&7[&aMeldaRo&7] "));
    }

    /**
     * A null text becomes an empty string before translation, so a missing message key yields only
     * the prefix instead of an exception.
     */
    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text == null ? "" : text);
    }
}
