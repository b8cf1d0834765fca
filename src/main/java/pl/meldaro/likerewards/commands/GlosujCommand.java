/*
 * Shows the voting link to any sender and, for a player, how long remains until they may vote
 * again. The link comes from api.vote-url, with a fallback built from api.server-id. The remaining
 * time is the player's last vote time from storage plus cooldown.seconds, minus the current time.
 * The message lines are framed by blank lines and always return true.
 */
package pl.meldaro.likerewards.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.meldaro.likerewards.MeldaRo;

public class GlosujCommand implements CommandExecutor {

    private final MeldaRo plugin;

    public GlosujCommand(MeldaRo plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Java evaluates arguments first, so the fallback URL is built even when api.vote-url is
        // set. With no server id it ends in 0.
        String url = plugin.getConfig().getString("api.vote-url",
                "https://top-serwery.pl/serwer/" + plugin.getConfig().getInt("api.server-id", 0));

        sender.sendMessage("");
        sender.sendMessage(prefix() + ChatColor.translateAlternateColorCodes('&',
                "&a&l✦ &7Zagłosuj na nasz serwer i odbierz nagrody!"));
        sender.sendMessage(prefix() + ChatColor.YELLOW + url);
        sender.sendMessage(prefix() + ChatColor.GRAY + "Możesz głosować raz na 24h.");

        // Console and other non-player senders get the link and notes but no countdown line.
        if (sender instanceof Player) {
            Player p = (Player) sender;
            long last = plugin.getStorage().getLastVoteTime(p.getName());
            long cooldown = plugin.getConfig().getLong("cooldown.seconds", 86400) * 1000;
            // Example: 86400 s becomes 86,400,000 ms. If the last vote was 90 minutes ago,
            // timeLeft = 86,400,000 − 5,400,000 = 81,000,000 ms. A last time far enough in the
            // past makes this zero or negative, and then nothing is printed.
            long timeLeft = last + cooldown - System.currentTimeMillis();

            if (timeLeft > 0) {
                // Integer division truncates: 81,000,000 ms gives 22h 30m. Seconds are dropped, so
                // with under a minute left it shows 0h 0m.
                long h = timeLeft / 3600000L;
                long m = (timeLeft / 60000L) % 60;
                sender.sendMessage(prefix() + ChatColor.RED + "Możesz głosować ponownie za " + h + "h " + m + "m.");
            }
        }

        sender.sendMessage("");
        return true;
    }

    private String prefix() {
        return ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("messages.prefix", "&7[&aMeldaRo&7] "));
    }
}
