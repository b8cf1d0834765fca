package pl.meldaro.likerewards.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;

/** Votes per player name as typed, in a YAML file that is written on each change. */
public class VoteStorage {

    public static class TopEntry {
        public final String player;
        public final int votes;

        TopEntry(String player, int votes) { this.player = player; this.votes = votes; }
    }

    private final File file;
    private final YamlConfiguration data;

    public VoteStorage(File file) {
        this.file = file;
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public int getTotalVotes(String player) { return data.getInt(player + ".votes", 0); }

    /** Milliseconds since the epoch; 0 when the player never voted. */
    public long getLastVoteTime(String player) { return data.getLong(player + ".last-vote", 0); }

    public int getPendingCount(String player) { return data.getInt(player + ".pending", 0); }

    /** One vote now, and one reward waiting to be claimed. */
    public void addVote(String player) {
        data.set(player + ".votes", getTotalVotes(player) + 1);
        data.set(player + ".last-vote", System.currentTimeMillis());
        data.set(player + ".pending", getPendingCount(player) + 1);
        save();
    }

    public void clearPendingRewards(String player) {
        data.set(player + ".pending", 0);
        save();
    }

    public int getTotalVotesAll() {
        return data.getKeys(false).stream().mapToInt(this::getTotalVotes).sum();
    }

    /** At most n players, most votes first. */
    public List<TopEntry> getTop(int n) {
        return data.getKeys(false).stream()
                .map(player -> new TopEntry(player, getTotalVotes(player)))
                .sorted(Comparator.comparingInt((TopEntry e) -> e.votes).reversed())
                .limit(n)
                .collect(Collectors.toList());
    }

    private void save() {
        try {
            data.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
