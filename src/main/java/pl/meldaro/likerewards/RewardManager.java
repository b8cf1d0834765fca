package pl.meldaro.likerewards;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RewardManager {

    private final MeldaRo plugin;

    public RewardManager(MeldaRo plugin) { this.plugin = plugin; }

    /** Records the vote and leaves one reward for /odbierz, so the player need not be online. */
    public void giveReward(String player) {
        plugin.getStorage().addVote(player);
    }

    /** One full reward run: each rewards.commands entry, run as the console with %player% filled in. */
    public void executeRewards(Player p) {
        for (String cmd : plugin.getConfig().getStringList("rewards.commands")) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%player%", p.getName()));
        }
    }
}
