/*
 * Runs the plug-in end to end: before each test it is loaded into an empty temporary folder, where
 * it copies its default config.yml and starts with no votes, while every message goes to an
 * in-memory buffer. Tests type command lines through Bukkit.run, as the console or as a named
 * player, and check substrings of the printed output. Config changes are text edits to config.yml
 * followed by /meldaro reload, or, in the restart test, a second load on the same folder.
 */
package pl.meldaro.likerewards;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the plug-in as the stand-in server does and types console lines at it. */
class MeldaRoTest {

    /**
     * JUnit supplies a new empty folder for each test, so no votes.yml or edited config leaks
     * between tests.
     */
    @TempDir
    File dataFolder;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        // Set before loading so output from onEnable lands in the buffer too; autoflush makes each
        // line visible at once.
        Bukkit.out = new PrintStream(printed, true, UTF_8);
        Bukkit.load(dataFolder);
    }

    /** Runs the lines ("/cmd" as the console, "Name /cmd" as a player) and returns what they printed. */
    private String run(String... lines) {
        // Clearing first means the result holds only these lines' output, not earlier setup.
        printed.reset();
        for (String line : lines) Bukkit.run(line);
        return printed.toString(UTF_8);
    }

    /**
     * The message is built only on failure and shows the whole output, which makes a missing part
     * easy to spot.
     */
    private static void assertPrinted(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), () -> part + " not in:\n" + out);
    }

    /**
     * The replace is silent when the text is absent, so a changed default config shows up as a
     * failed assertion rather than an error here.
     */
    private void editConfig(String from, String to) throws Exception {
        Path config = dataFolder.toPath().resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void glosujBuildsTheLinkAndShowsTheCooldownToPlayersOnly() throws Exception {
        run("/meldaro give Steve");
        editConfig("server-id: 0", "server-id: 4242");
        // The vote was just recorded, so slightly under 86400 seconds remain, expected as 23h 59m.
        String out = run("/meldaro reload", "Steve /glosuj", "/glosuj");
        assertPrinted(out, "Steve: [MeldaRo] https://top-serwery.pl/serwer/4242",
                "Steve: [MeldaRo] Możesz głosować ponownie za 23h 59m.");
        // The console also ran /glosuj but must get no cooldown line.
        assertFalse(out.contains("CONSOLE: [MeldaRo] Możesz głosować ponownie"));

        // Uncommenting vote-url makes it take the place of the link built from server-id.
        editConfig("# vote-url: https://top-serwery.pl/serwer/0", "vote-url: https://example.org/glos");
        assertPrinted(run("/meldaro reload", "/glosuj"), "CONSOLE: [MeldaRo] https://example.org/glos");
    }

    @Test
    void glosyShowsOwnOrNamedStatsAndWhenTheNextVoteOpens() throws Exception {
        run("/meldaro give Steve", "/meldaro give Steve");
        assertPrinted(run("Steve /glosy"), "Statystyki gracza Steve", "Łącznie głosów: 2", "Czekające nagrody: 2",
                "Następny głos za: 23h 59m");
        assertPrinted(run("Steve /glosy Alex"), "Statystyki gracza Alex", "Łącznie głosów: 0", "Możesz głosować teraz!");

        // With a zero-second cooldown a vote made moments ago no longer blocks the next.
        editConfig("seconds: 86400", "seconds: 0");
        assertPrinted(run("/meldaro reload", "/glosy Steve"), "Możesz głosować teraz!");
    }

    @Test
    void odbierzRunsTheRewardsOncePerPendingVote() {
        run("/meldaro give Steve", "/meldaro give Steve");
        String out = run("Steve /odbierz");
        // Each pending vote gives one reward run, dispatched as an unregistered command and
        // printed after "[serwer] ". The -1 limit keeps trailing empty pieces, so pieces minus one
        // counts matches even when the output ends with one: "aXbX" splits on X into three pieces,
        // giving 2.
        assertEquals(2, out.split("\\[serwer\\] give Steve diamond 1", -1).length - 1);
        assertPrinted(out, "Steve: [MeldaRo] ✓ Odebrałeś 2 nagród za głosy!");

        String again = run("Steve /odbierz");
        assertPrinted(again, "Steve: [MeldaRo] Nie masz żadnych czekających nagród.");
        // With nothing pending no reward command may run at all.
        assertFalse(again.contains("[serwer]"));
        assertPrinted(run("/odbierz"), "CONSOLE: Tę komendę może użyć tylko gracz.");
    }

    @Test
    void topRanksMostVotesFirstWithMedals() {
        assertPrinted(run("/top"), "Brak głosów do wyświetlenia.");
        // Gracz i gets i votes, so Gracz4 leads with 4 and Gracz1 is fourth with 1.
        for (int i = 1; i <= 4; i++) for (int v = 0; v < i; v++) run("/meldaro give Gracz" + i);
        assertPrinted(run("Steve /top"), "🥇 Gracz4           4 głosów", "🥈 Gracz3", "🥉 Gracz2", " #4 Gracz1");
    }

    @Test
    void giveRecordsAVoteForAdminsOnly() {
        // Players typed here hold no permission; the console holds every one.
        assertPrinted(run("Steve /meldaro give Steve"), "Steve: [MeldaRo] Brak uprawnień.");
        assertPrinted(run("/meldaro give"), "Użycie: /meldaro give <gracz>");
        // The refused and the malformed give must not have recorded a vote.
        assertPrinted(run("/glosy Steve"), "Łącznie głosów: 0");
        assertPrinted(run("/meldaro give Alex", "/glosy Alex"), "Wydano nagrodę dla Alex", "Łącznie głosów: 1",
                "Czekające nagrody: 1");
    }

    @Test
    void statsShowsTheTotalAndTheTopFive() {
        // Gracz1 to Gracz6 get 1 to 6 votes, 21 in all; the top five stop at Gracz2, leaving
        // Gracz1 out.
        for (int i = 1; i <= 6; i++) for (int v = 0; v < i; v++) run("/meldaro give Gracz" + i);
        String out = run("/meldaro stats");
        assertPrinted(out, "Łącznie głosów: 21", "1. Gracz6 — 6 głosów", "5. Gracz2 — 2 głosów");
        assertFalse(out.contains("Gracz1"));
    }

    @Test
    void reloadAppliesTheEditedConfigForAdminsOnly() throws Exception {
        // The config is cached once read, so the edit below stays unseen until a reload, which is
        // what this test checks.
        run("/glosuj"); // the config is read on first use
        editConfig("&7[&aMeldaRo&7] ", "&c[Nowy] ");
        // The old prefix in the refusal shows the config was not reloaded.
        assertPrinted(run("Steve /meldaro reload"), "Steve: [MeldaRo] Brak uprawnień.");
        assertPrinted(run("/meldaro reload", "Steve /glosuj"), "CONSOLE: [Nowy] Plugin przeładowany.",
                "Steve: [Nowy] https://top-serwery.pl/serwer/0");
    }

    @Test
    void versionComesFromPluginYmlAndAnythingElseShowsHelp() {
        assertPrinted(run("/meldaro version", "Steve /meldaro VER"), "CONSOLE: [MeldaRo] MeldaRo v1.0.0",
                "Steve: [MeldaRo] MeldaRo v1.0.0");
        assertPrinted(run("/meldaro"), "=== MeldaRo ===");
        assertPrinted(run("/meldaro nic"), "=== MeldaRo ===");
    }

    @Test
    void restartKeepsVotesAndTheEditedConfig() throws Exception {
        // saveDefaultConfig copied the default config, whose reward command the odbierz test
        // counts.
        assertPrinted(Files.readString(dataFolder.toPath().resolve("config.yml")), "give %player% diamond 1");
        // Afterwards Steve has 2 votes and none pending, Alex 1 vote still pending.
        run("/meldaro give Steve", "/meldaro give Steve", "/meldaro give Alex", "Steve /odbierz");
        editConfig("&7[&aMeldaRo&7] ", "&c[Nowy] ");

        // A second load on the same folder reads votes.yml back and, as config.yml already exists,
        // keeps the edited one.
        Bukkit.load(dataFolder);
        assertPrinted(run("/glosy Steve"), "[Nowy]   Łącznie głosów: 2", "Czekające nagrody: 0", "Następny głos za: 23h 59m");
        assertPrinted(run("/glosy Alex"), "Łącznie głosów: 1", "Czekające nagrody: 1");
    }
}
