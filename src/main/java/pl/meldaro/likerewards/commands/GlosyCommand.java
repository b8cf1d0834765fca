/*
 * Shows vote statistics for the player named in the first argument, or for the sender when there
 * is none. The total, last vote time and pending reward count each come from storage. The last
 * vote time is then compared with cooldown.seconds to print either a countdown or a note that a
 * vote is possible now.
 */
package pl.meldaro.likerewards.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import pl.meldaro.likerewards.MeldaRo;

public class GlosyCommand implements CommandExecutor {

    private final MeldaRo plugin;

    public GlosyCommand(MeldaRo plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No permission check applies, so any sender can look up any name as typed. Arguments
        // after the first are ignored. A console sender with no argument is looked up by its own
        // sender name.
        String playerName = args.length > 0 ? args[0] : sender.getName();
        int totalVotes = plugin.getStorage().getTotalVotes(playerName);
        long lastVote = plugin.getStorage().getLastVoteTime(playerName);
        int pending = plugin.getStorage().getPendingCount(playerName);

        sender.sendMessage("");
        sender.sendMessage(prefix() + ChatColor.GREEN + "Statystyki gracza " + ChatColor.WHITE + playerName);
        sender.sendMessage(prefix() + ChatColor.GRAY + "  Łącznie głosów: " + ChatColor.WHITE + totalVotes);
        sender.sendMessage(prefix() + ChatColor.GRAY + "  Czekające nagrody: " + ChatColor.WHITE + pending);

        // Only a positive last vote time counts as a recorded vote. Zero or less goes straight to
        // the "can vote now" line.
        if (lastVote > 0) {
            long cooldown = plugin.getConfig().getLong("cooldown.seconds", 86400) * 1000;
            // Uses the same arithmetic as /glosuj. With the default 86400 s and a vote 2 hours
            // ago, next = 79,200,000 ms, shown as 22h 0m.
            long next = lastVote + cooldown - System.currentTimeMillis();
            if (next > 0) {
                long h = next / 3600000L;
                long m = (next / 60000L) % 60;
                sender.sendMessage(prefix() + ChatColor.GRAY + "  Następny głos za: " + ChatColor.YELLOW + h + "h " + m + "m");
            } else {
                sender.sendMessage(prefix() + ChatColor.GRAY + "  " + ChatColor.GREEN + "Możesz głosować teraz!");
            }
        } else {
            sender.sendMessage(prefix() + ChatColor.GRAY + "  " + ChatColor.GREEN + "Możesz głosować teraz!");
        }
        sender.sendMessage("");
        return true;
    }

    private String prefix() {
        return ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("messages.prefix", "&7[&aMeldaRo&7] "));
    }
}
