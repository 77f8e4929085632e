// Stand-in for Fabric Loader, the part inside the game's class loader: calls each main entrypoint, then
// starts the server with the data reload listeners registered through Fabric API.
package net.fabricmc.loader.impl;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;

public class FabricLoaderImpl {
    public static void launch(List<String> mainEntrypoints, String[] args) throws Exception {
        for (String name : mainEntrypoints) {
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        }
        new MinecraftServer(args, ResourceManagerHelper.get(PackType.SERVER_DATA)::getListeners, manager -> {}).run();
    }
}
