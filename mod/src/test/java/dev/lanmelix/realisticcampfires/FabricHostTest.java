/*
 * Drives the mod end to end on Fabric. Each test starts the launcher in a separate JVM through
 * Host.run with the fabric loader, a world file in the test's temporary folder and any pack
 * folders. It pipes a script of user commands to that process and checks substrings of its
 * combined output and error stream. Host.pack writes JSON settings under data/demo/campfire/, so a
 * pack file such as ignition/threshold/bad.json is reported under the id demo:bad. Every assertion
 * passes the whole output as its message, so a failure prints the full session.
 */
package dev.lanmelix.realisticcampfires;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the mod does on Fabric, each run through the start with commands a user types. */
class FabricHostTest {
    /**
     * Block states exactly as the show and use commands print them: EMPTY is unlit with no log,
     * WITH_LOG is unlit with an oak log on top, and LIT is burning with log_on_campfire=false.
     */
    private static final String EMPTY = "minecraft:campfire[lit=false,waterlogged=false,log_on_campfire=false,log_block=air]";
    private static final String WITH_LOG = "minecraft:campfire[lit=false,waterlogged=false,log_on_campfire=true,log_block=oak_log]";
    private static final String LIT = "minecraft:campfire[lit=true,waterlogged=false,log_on_campfire=false,log_block=air]";

    /**
     * JUnit gives each test method a fresh folder, so worlds and packs never carry over from one
     * test to another.
     */
    @TempDir
    Path dir;

    /**
     * Every call starts a new process; within one test, later calls see the same world.json in
     * dir, which the save test relies on.
     */
    private String run(List<Path> packs, String... commands) throws Exception {
        return Host.run("fabric", dir, packs, commands);
    }

    private String run(String... commands) throws Exception {
        return run(List.of(), commands);
    }

    /**
     * A stick is worth 2 progress and the threshold is 5, so three sticks are needed: 2, then 4,
     * then 6 reaches it.
     */
    private Path sticksPack() throws Exception {
        return Host.pack(dir, "sticks", "ignition/items/sticks.json", "{\"values\": {\"minecraft:stick\": 2}}",
                "ignition/threshold/five.json", "{\"threshold\": 5}");
    }

    @Test
    void loadsAndRegistersTheReloadListeners() throws Exception {
        // With no commands, only the start-up lines are checked, including three registered reload
        // listeners.
        String out = run();
        assertTrue(out.contains("Successfully loaded realistic_campfires!"), out);
        assertTrue(out.contains("Reload listeners: 3"), out);
    }

    @Test
    void packSettingsMergeInPackOrderAndBadFilesAreSkipped() throws Exception {
        // The first pack sets a burn time of 10 seconds, a threshold of 3 and a stick worth 1.
        Path first = Host.pack(dir, "first", "time/burn.json", "{\"minutes\": 0, \"seconds\": 10}",
                "ignition/threshold/t.json", "{\"threshold\": 3}",
                "ignition/items/i.json", "{\"values\": {\"minecraft:stick\": 1}}");
        // The second pack comes later on the command line. Its items file replaces the list with
        // coal worth 2. Its zero threshold and its truncated time JSON are both expected to be
        // refused and skipped, which leaves the first pack's threshold and time in force.
        Path second = Host.pack(dir, "second", "ignition/items/j.json", "{\"replace\": true, \"values\": {\"minecraft:coal\": 2}}",
                "ignition/threshold/bad.json", "{\"threshold\": 0}", "time/broken.json", "{\"seconds\": 1,");
        // Slots hold the log in 0, the stick in 1 and the coal in 2. The stick now gives PASS
        // because the replace dropped it. One coal brings progress to 2, below 3, and the second
        // coal makes 4 and lights the campfire. Ten seconds is 200 ticks, so it is lit at 199 and
        // out at 200.
        String out = run(List.of(first, second), "setblock 0 0 0 campfire", "give oak_log", "give stick", "give coal 2",
                "use 0 0 0", "select 1", "use 0 0 0", "select 2", "use 0 0 0", "show 0 0 0", "use 0 0 0", "tick 199", "show 0 0 0", "tick 1", "show 0 0 0");
        // The "Field 'threshold'" prefix is added by fieldOf around the positivity error.
        assertTrue(out.contains("Couldn't parse data file 'demo:bad': Field 'threshold': Value must be positive: 0"), out);
        assertTrue(out.contains("Couldn't parse data file 'demo:broken'"), out);
        assertTrue(out.contains("Used 1 minecraft:stick on " + WITH_LOG + ": PASS"), out);
        assertTrue(out.contains("Block at 0 0 0: " + WITH_LOG + " {burningTicks=0, IgnitionProgress=2"), out);
        assertTrue(out.contains("Block at 0 0 0: " + LIT + " {burningTicks=199"), out);
        assertTrue(out.contains("Block at 0 0 0: " + EMPTY + " {burningTicks=0"), out);
    }

    @Test
    void withoutPacksTheDefaultsHold() throws Exception {
        // Without packs a stick gives PASS and the flint and steel lights the campfire. The flint
        // and steel is expected to fill slot 0, emptied when the single log went on, hence select
        // 0.
        String out = run("setblock 0 0 0 campfire", "give oak_log", "give stick", "use 0 0 0", "select 1", "use 0 0 0",
                "give flint_and_steel", "select 0", "use 0 0 0", "tick 5999", "show 0 0 0", "tick 1", "show 0 0 0");
        assertTrue(out.contains("Used 1 minecraft:stick on " + WITH_LOG + ": PASS"), out);
        // The campfire is lit at 5999 and out at 6000 ticks: the default burn time is 6000 ticks,
        // five minutes at 20 ticks a second.
        assertTrue(out.contains("Block at 0 0 0: " + LIT + " {burningTicks=5999"), out);
        assertTrue(out.contains("Block at 0 0 0: " + EMPTY), out);
    }

    @Test
    void aCampfireIsPlacedUnlitAndEmpty() throws Exception {
        // Setting a campfire where water stands is expected to place it waterlogged but otherwise
        // in the same unlit, empty state.
        String out = run("setblock 0 0 0 campfire", "show 0 0 0", "setblock 2 0 0 water", "setblock 2 0 0 campfire");
        assertTrue(out.contains("Block at 0 0 0: " + EMPTY + " {burningTicks=0, IgnitionProgress=0, campfireLog=minecraft:air}"), out);
        assertTrue(out.contains("Placed minecraft:campfire[lit=false,waterlogged=true,log_on_campfire=false,log_block=air] at 2 0 0"), out);
    }

    @Test
    void aLogGoesOnAnEmptyCampfireAndCreativeKeepsIt() throws Exception {
        // With two logs, the survival use leaves 1 in slot 0. The creative use on the second
        // campfire must leave it at 1 too, and the assertFalse below checks this by ruling out an
        // emptied slot 0.
        String out = run("setblock 0 0 0 campfire", "give oak_log 2", "use 0 0 0", "show 0 0 0", "inventory",
                "setblock 1 0 0 campfire", "gamemode creative", "use 1 0 0", "inventory");
        assertTrue(out.contains("stat minecraft:interact_with_campfire +1"), out);
        assertTrue(out.contains("Block at 0 0 0: " + WITH_LOG + " {burningTicks=0, IgnitionProgress=0, campfireLog=minecraft:oak_log}"), out);
        assertTrue(out.contains("slot 0 (main hand): 1 minecraft:oak_log"), out);
        assertFalse(out.contains("slot 0 (main hand): 0 minecraft:air"), out);
    }

    @Test
    void sneakingWithAnEmptyHandTakesTheLogBackAndAFullInventoryDropsIt() throws Exception {
        // The log goes on, a sneaking use takes it back with a pickup sound, and the plain use
        // puts it on again, emptying slot 0.
        List<String> commands = new ArrayList<>(List.of("setblock 0 0 0 campfire", "give oak_log", "use 0 0 0", "use 0 0 0 sneak",
                "show 0 0 0", "inventory", "use 0 0 0"));
        // Thirty-six gifts fill the player's 36 inventory slots, so when the next sneaking use
        // takes the log off it is expected to drop at the block centre, 0.5 0.0 0.5.
        commands.addAll(Collections.nCopies(36, "give flint_and_steel"));
        commands.add("use 0 0 0 sneak");
        String out = run(commands.toArray(String[]::new));
        assertTrue(out.contains("sound minecraft:entity.item.pickup"), out);
        assertTrue(out.contains("Block at 0 0 0: " + EMPTY), out);
        assertTrue(out.contains("slot 0 (main hand): 1 minecraft:oak_log"), out);
        assertTrue(out.contains("dropped 1 minecraft:oak_log at 0.5 0.0 0.5"), out);
    }

    @Test
    void ignitionItemsRaiseProgressUntilTheThresholdLightsIt() throws Exception {
        // The log is in slot 0 and the sticks in slot 1. Stick uses bring progress to 2 and then
        // 4, which is shown below the threshold of 5. The third use reaches 6, which lights the
        // campfire with the flint and steel sound, resets progress to 0 and empties slot 1.
        String out = run(List.of(sticksPack()), "setblock 0 0 0 campfire", "give oak_log", "give stick 3", "use 0 0 0",
                "select 1", "use 0 0 0", "use 0 0 0", "show 0 0 0", "use 0 0 0", "show 0 0 0", "inventory");
        assertTrue(out.contains("Block at 0 0 0: " + WITH_LOG + " {burningTicks=0, IgnitionProgress=4"), out);
        assertTrue(out.contains("sound minecraft:item.flintandsteel.use"), out);
        assertTrue(out.contains("Block at 0 0 0: " + LIT + " {burningTicks=0, IgnitionProgress=0"), out);
        assertTrue(out.contains("slot 1 (main hand): 0 minecraft:air"), out);
    }

    @Test
    void ignitionNeedsTheMainHandAndCreativeKeepsTheItems() throws Exception {
        // The swap moves the stick from slot 1 to the off hand, and the next stick is expected in
        // slot 0, emptied by the log. The off-hand use gives PASS and adds no progress. In
        // creative, the main-hand use succeeds and the stick stays in slot 0.
        String out = run(List.of(sticksPack()), "setblock 0 0 0 campfire", "give oak_log", "give stick", "use 0 0 0",
                "select 1", "swap", "give stick", "select 0", "use 0 0 0 offhand", "show 0 0 0", "gamemode creative", "use 0 0 0", "inventory");
        assertTrue(out.contains("Used 1 minecraft:stick on " + WITH_LOG + ": PASS"), out);
        assertTrue(out.contains("Block at 0 0 0: " + WITH_LOG + " {burningTicks=0, IgnitionProgress=0"), out);
        assertTrue(out.contains("Used 1 minecraft:stick on " + WITH_LOG + ": SUCCESS"), out);
        assertTrue(out.contains("slot 0 (main hand): 1 minecraft:stick"), out);
    }

    @Test
    void flintAndSteelLightsOnlyACampfireWithALog() throws Exception {
        String out = run("setblock 0 0 0 campfire", "give flint_and_steel", "use 0 0 0", "inventory", "give oak_log",
                "select 1", "use 0 0 0", "select 0", "use 0 0 0", "show 0 0 0", "inventory");
        assertTrue(out.contains("Used 1 minecraft:flint_and_steel on " + EMPTY + ": FAIL"), out);
        // The trailing newline rules out a damage suffix on this line, so the failed use on the
        // empty campfire must not have worn the tool.
        assertTrue(out.contains("slot 0 (main hand): 1 minecraft:flint_and_steel\n"), out);
        assertTrue(out.contains("Used 1 minecraft:flint_and_steel on " + WITH_LOG + ": SUCCESS"), out);
        assertTrue(out.contains("Block at 0 0 0: " + LIT), out);
        assertTrue(out.contains("slot 0 (main hand): 1 minecraft:flint_and_steel (damage 1)"), out);
    }

    @Test
    void aLogAddedToALitCampfireBurnsOffThenTheFireGoesOut() throws Exception {
        // One second of burn time, which is 20 ticks.
        Path pack = Host.pack(dir, "short", "time/t.json", "{\"minutes\": 0, \"seconds\": 1}");
        // The flint and steel is in slot 0 and the logs in slot 1. The first log goes on and is
        // lit, then a second log is used on the lit campfire. At tick 20 it must still be lit but
        // show no log, and one tick later it must be unlit and empty.
        String out = run(List.of(pack), "setblock 0 0 0 campfire", "give flint_and_steel", "give oak_log 2", "select 1", "use 0 0 0",
                "select 0", "use 0 0 0", "select 1", "use 0 0 0", "tick 20", "show 0 0 0", "tick 1", "show 0 0 0");
        assertTrue(out.contains("Block at 0 0 0: " + LIT + " {burningTicks=20"), out);
        assertTrue(out.contains("level event 1009 at 0 0 0"), out);
        assertTrue(out.contains("Block at 0 0 0: " + EMPTY + " {burningTicks=0"), out);
    }

    @Test
    void waterAboveOrAroundPutsItOut() throws Exception {
        // The campfire at 0 0 0 stands dry and the one at 2 0 0 is waterlogged; each gets a log
        // use and a flint and steel use. Water then goes on top of the first and one tick runs,
        // after which both must show as unlit with no log.
        String out = run("setblock 0 0 0 campfire", "setblock 2 0 0 water", "setblock 2 0 0 campfire", "give flint_and_steel",
                "give oak_log 2", "select 1", "use 0 0 0", "use 2 0 0", "select 0", "use 0 0 0", "use 2 0 0",
                "setblock 0 1 0 water", "tick 1", "show 0 0 0", "show 2 0 0");
        assertTrue(out.contains("Block at 0 0 0: " + EMPTY + " {burningTicks=0"), out);
        assertTrue(out.contains("Block at 2 0 0: minecraft:campfire[lit=false,waterlogged=true,log_on_campfire=false,log_block=air] {burningTicks=0"), out);
    }

    @Test
    void rainMayPutItOut() throws Exception {
        String out = run("setblock 0 0 0 campfire", "give flint_and_steel", "give oak_log", "select 1", "use 0 0 0", "select 0",
                "use 0 0 0", "tick 3000", "show 0 0 0", "weather rain", "tick 3000", "show 0 0 0");
        // The first 3000 ticks run in clear weather, where the campfire must still be lit.
        assertTrue(out.contains("Block at 0 0 0: " + LIT + " {burningTicks=3000"), out);
        assertTrue(out.contains("Block at 0 0 0: " + EMPTY + " {burningTicks=0"), out);
    }

    @Test
    void breakingACampfireDropsItsLog() throws Exception {
        // Only the campfire at 0 0 0 got the log, so breaking the empty one at 1 0 0 must not drop
        // a log.
        String out = run("setblock 0 0 0 campfire", "setblock 1 0 0 campfire", "give oak_log", "use 0 0 0", "break 1 0 0", "break 0 0 0");
        assertTrue(out.contains("dropped 1 minecraft:oak_log at 0 0 0"), out);
        assertFalse(out.contains("dropped 1 minecraft:oak_log at 1 0 0"), out);
    }

    @Test
    void burnTicksProgressAndTheLogSurviveASave() throws Exception {
        // In this first run, with the sticks pack, one stick puts progress 2 on the campfire at 0
        // 0 0. The emptied slots then refill with flint and steel in 0 and a log in 1, which light
        // the campfire at 1 0 0. Seven ticks then run and the world is saved.
        String before = run(List.of(sticksPack()), "setblock 0 0 0 campfire", "give oak_log", "give stick", "use 0 0 0", "select 1",
                "use 0 0 0", "setblock 1 0 0 campfire", "give flint_and_steel", "give oak_log", "use 1 0 0",
                "select 0", "use 1 0 0", "tick 7", "save");
        assertTrue(before.contains("Saved the world"), before);
        // This second run, without packs, reads the same world.json. The progress of 2, the log
        // and the 7 burn ticks must come back, and 3 more ticks take the count to 10.
        String after = run("show 0 0 0", "show 1 0 0", "tick 3", "show 1 0 0");
        assertTrue(after.contains("Block at 0 0 0: " + WITH_LOG + " {burningTicks=0, IgnitionProgress=2, campfireLog=minecraft:oak_log}"), after);
        assertTrue(after.contains("Block at 1 0 0: " + LIT + " {burningTicks=7, IgnitionProgress=0, campfireLog=minecraft:oak_log}"), after);
        assertTrue(after.contains("Block at 1 0 0: " + LIT + " {burningTicks=10"), after);
    }
}
