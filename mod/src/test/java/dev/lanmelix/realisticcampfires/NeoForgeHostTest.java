/*
 * Checks on NeoForge the behaviour that differs from Fabric, starting the same launcher through
 * Host.run with the neoforge loader. Besides three reload listeners, three data-pack registries
 * must be registered. Pack files are read by those registries as well, so a bad file must be
 * refused by a registry and also reported in a "Couldn't parse data file" line.
 */
package dev.lanmelix.realisticcampfires;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What runs its own way on NeoForge, through the start. */
class NeoForgeHostTest {
    /**
     * A fresh folder for each test method, holding the world file and packs.
     */
    @TempDir
    Path dir;

    @Test
    void loadsAndRegistersTheRegistriesAndReloadListeners() throws Exception {
        String out = Host.run("neoforge", dir, List.of());
        assertTrue(out.contains("Successfully loaded realistic_campfires!"), out);
        assertTrue(out.contains("Data-pack registries: 3"), out);
        assertTrue(out.contains("Reload listeners: 3"), out);
    }

    @Test
    void packSettingsLoadThroughTheSubscriber() throws Exception {
        // The burn keys come in the opposite order to the Fabric test, since fields are read by
        // name. A stick is worth 9 here.
        Path first = Host.pack(dir, "first", "time/burn.json", "{\"seconds\": 1, \"minutes\": 0}",
                "ignition/items/i.json", "{\"values\": {\"minecraft:stick\": 9}}");
        // A replace with no values must be refused, so it never replaces the first pack's list, as
        // the stick lighting below shows.
        Path second = Host.pack(dir, "second", "ignition/items/bad.json", "{\"replace\": true}");
        // There is no flint and steel, so the single stick worth 9 is expected to reach the
        // default threshold and light the campfire. One second is 20 ticks, so it is lit at 19 and
        // out at 20.
        String out = Host.run("neoforge", dir, List.of(first, second), "setblock 0 0 0 campfire", "give oak_log", "give stick",
                "use 0 0 0", "select 1", "use 0 0 0", "tick 19", "show 0 0 0", "tick 1", "show 0 0 0");
        // Only demo:burn, named after time/burn.json, loads into the time registry.
        assertTrue(out.contains("Registry campfire:time loaded [demo:burn]"), out);
        // Missing field 'values' is fieldOf's message for an absent field; second is the later
        // pack folder.
        assertTrue(out.contains("Registry campfire:ignition/items refused demo:bad from file/second: Missing field 'values'"), out);
        assertTrue(out.contains("Couldn't parse data file 'demo:bad'"), out);
        assertTrue(out.contains("Block at 0 0 0: minecraft:campfire[lit=true,waterlogged=false,log_on_campfire=false,log_block=air] {burningTicks=19"), out);
        assertTrue(out.contains("Block at 0 0 0: minecraft:campfire[lit=false,waterlogged=false,log_on_campfire=false,log_block=air] {burningTicks=0"), out);
    }

    @Test
    void flintAndSteelLightsOnlyACampfireWithALog() throws Exception {
        String out = Host.run("neoforge", dir, List.of(), "setblock 0 0 0 campfire", "give flint_and_steel", "use 0 0 0",
                "give oak_log", "select 1", "use 0 0 0", "select 0", "use 0 0 0", "show 0 0 0");
        assertTrue(out.contains("Used 1 minecraft:flint_and_steel on minecraft:campfire[lit=false,waterlogged=false,log_on_campfire=false,log_block=air]: FAIL"), out);
        assertTrue(out.contains("Used 1 minecraft:flint_and_steel on minecraft:campfire[lit=false,waterlogged=false,log_on_campfire=true,log_block=oak_log]: SUCCESS"), out);
        assertTrue(out.contains("Block at 0 0 0: minecraft:campfire[lit=true,waterlogged=false,log_on_campfire=false,log_block=air]"), out);
    }
}
