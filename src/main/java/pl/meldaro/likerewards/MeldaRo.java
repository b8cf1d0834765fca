package pl.meldaro.likerewards;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import pl.meldaro.likerewards.commands.GlosujCommand;
import pl.meldaro.likerewards.commands.GlosyCommand;
import pl.meldaro.likerewards.commands.MeldaRoCommand;
import pl.meldaro.likerewards.commands.OdbierzCommand;
import pl.meldaro.likerewards.commands.TopCommand;
import pl.meldaro.likerewards.storage.VoteStorage;

public class MeldaRo extends JavaPlugin {

    private VoteStorage storage;
    private RewardManager rewardManager;

    @Override
    public void onEnable() {
        // Writes config.yml only when it is missing, so an admin's edits survive a restart.
        saveDefaultConfig();
        storage = new VoteStorage(new File(getDataFolder(), "votes.yml"));
        rewardManager = new RewardManager(this);

        getCommand("meldaro").setExecutor(new MeldaRoCommand(this));
        getCommand("glosuj").setExecutor(new GlosujCommand(this));
        getCommand("odbierz").setExecutor(new OdbierzCommand(this));
        getCommand("glosy").setExecutor(new GlosyCommand(this));
        getCommand("top").setExecutor(new TopCommand(this));
    }

    /** Re-reads config.yml from disk; the commands read the config on every call, so that is enough. */
    public void reloadPlugin() { reloadConfig(); }

    public VoteStorage getStorage() { return storage; }

    public RewardManager getRewardManager() { return rewardManager; }
}
