/*
 * Hands a player all queued vote rewards at once. It reads the pending count from storage, calls
 * executeRewards that many times, then clears the queue and reports the count. Clearing comes
 * after the loop, so if a reward call throws, clearPendingRewards is not reached and the stored
 * count stays as it was.
 */
package pl.meldaro.likerewards.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.meldaro.likerewards.MeldaRo;

public class OdbierzCommand implements CommandExecutor {

    private final MeldaRo plugin;

    public OdbierzCommand(MeldaRo plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Rewards are run against a Player, so console and other senders are refused.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Tę komendę może użyć tylko gracz.");
            return true;
        }

        Player p = (Player) sender;
        int pending = plugin.getStorage().getPendingCount(p.getName());

        // Zero and any negative count both mean nothing to claim, and the loop below never runs.
        if (pending <= 0) {
            sender.sendMessage(prefix() + color(plugin.getConfig().getString("messages.no-pending",
                    "&7Nie masz żadnych czekających nagród.")));
            return true;
        }

        // Each pending entry runs the full reward set once: a count of 3 calls executeRewards
        // three times for the same player.
        for (int i = 0; i < pending; i++) {
            plugin.getRewardManager().executeRewards(p);
        }

        plugin.getStorage().clearPendingRewards(p.getName());

        // %count% is replaced in the raw config text before colour codes are translated. With 3
        // pending the text reads "... 3 nagród ...".
        String msg = color(plugin.getConfig().getString("messages.claimed",
                "&a✓ Odebrałeś &f%count% &anagród za głosy!")
                .replace("%count%", String.valueOf(pending)));
        p.sendMessage(prefix() + msg);

        return true;
    }

    private String prefix() {
        return color(plugin.getConfig().getString("messages.prefix", "&7[&aMeldaRo&7] "));
    }

    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s == null ? "" : s);
    }
}
