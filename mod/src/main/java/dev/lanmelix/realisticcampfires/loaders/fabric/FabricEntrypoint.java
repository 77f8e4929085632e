package dev.lanmelix.realisticcampfires.loaders.fabric;

import dev.lanmelix.realisticcampfires.RealisticCampfires;

import net.fabricmc.api.ModInitializer;

public class FabricEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        // Registers the campfire data reload listeners before the load message is logged.
        FabricRegistryHandler.register();
        RealisticCampfires.initialize();
    }
}
