/*
 * Prints a ranking of up to ten voters from storage to any sender, with no permission check.
 * Entries are shown in the order getTop returns them, and each position is taken from the entry's
 * place in that list. The first three get medal symbols and their own colours. Later places show
 * "#n" in dark gray. An empty list prints a single notice instead, and every path ends with a hint
 * to /glosuj.
 */
package pl.meldaro.likerewards.commands;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import pl.meldaro.likerewards.MeldaRo;
import pl.meldaro.likerewards.storage.VoteStorage;

public class TopCommand implements CommandExecutor {

    private final MeldaRo plugin;

    public TopCommand(MeldaRo plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No sorting or trimming happens here, so the order and the count of at most ten rely on
        // getTop.
        List<VoteStorage.TopEntry> top = plugin.getStorage().getTop(10);

        sender.sendMessage("");
        sender.sendMessage(ChatColor.GOLD + "  ★ " + ChatColor.WHITE + ChatColor.BOLD + "TOP 10 GŁOSUJĄCYCH" + ChatColor.GOLD + " ★");
        sender.sendMessage("");

        if (top.isEmpty()) {
            sender.sendMessage(ChatColor.GRAY + "  Brak głosów do wyświetlenia.");
        } else {
            int i = 1;
            for (VoteStorage.TopEntry entry : top) {
                String medal;
                ChatColor color;
                // i is the 1-based place in the list. The fourth entry falls to default and prints
                // " #4" in dark gray, as does every place after it.
                switch (i) {
                    case 1: medal = "🥇"; color = ChatColor.GOLD; break;
                    case 2: medal = "🥈"; color = ChatColor.GRAY; break;
                    case 3: medal = "🥉"; color = ChatColor.YELLOW; break;
                    default: medal = " #" + i; color = ChatColor.DARK_GRAY; break;
                }
                // Names are padded on the right to 16 characters, the usual name length limit. Chat uses a
                // proportional font, so the columns only roughly line up.
                sender.sendMessage("  " + color + medal + " " + ChatColor.WHITE +
                        String.format("%-16s", entry.player) + ChatColor.GREEN + " " + entry.votes +
                        ChatColor.GRAY + " głosów");
                // The place is incremented only after the line is sent, so the first entry is
                // shown as place 1.
                i++;
            }
        }

        sender.sendMessage("");
        sender.sendMessage(ChatColor.GRAY + "  Zagłosuj: " + ChatColor.GREEN + "/glosuj");
        sender.sendMessage("");
        return true;
    }
}
