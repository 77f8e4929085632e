/*
 * Lets NeoForge load the mod under this id; constructing the class runs the shared initialization.
 */
package dev.lanmelix.realisticcampfires.loaders.neoforge;

import dev.lanmelix.realisticcampfires.RealisticCampfires;

import net.neoforged.fml.common.Mod;

@Mod("realistic_campfires")
public class NeoforgeEntrypoint {
    public NeoforgeEntrypoint() {
        RealisticCampfires.initialize();
    }
}
