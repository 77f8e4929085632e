// Stand-in for FML, the part inside the game's class loader: constructs the @Mod classes, registers the
// @EventBusSubscriber classes on a real event bus, posts DataPackRegistryEvent.NewRegistry, then starts the
// server. At each data load it decodes the registered data-pack registries and posts AddReloadListenerEvent.
package net.neoforged.fml;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

public class ModLoader {
    public static void launch(List<String> modClasses, List<String> subscribers, String[] args) throws Exception {
        IEventBus bus = BusBuilder.builder().build();
        for (String name : modClasses) {
            Class.forName(name).getDeclaredConstructor().newInstance();
        }
        for (String name : subscribers) {
            // One bus carries every event here, while NeoForge splits them between the mod bus and
            // the game bus.
            bus.register(Class.forName(name));
        }
        DataPackRegistryEvent.NewRegistry registries = bus.post(new DataPackRegistryEvent.NewRegistry());
        System.out.println("Data-pack registries: " + registries.getRegistries().size());
        new MinecraftServer(args, () -> bus.post(new AddReloadListenerEvent()).getListeners(), manager -> {
            registries.getRegistries().forEach(registry -> load(registry, manager));
        }).run();
    }

    /** Each element comes from the last pack that holds its file. */
    private static <T> void load(DataPackRegistryEvent.DataPackRegistry<T> registry, ResourceManager manager) {
        ResourceLocation key = registry.key().location();
        FileToIdConverter lister = FileToIdConverter.json(key.getNamespace() + "/" + Registries.elementsDirPath(registry.key()));
        List<ResourceLocation> loaded = new ArrayList<>();
        for (Map.Entry<ResourceLocation, List<Resource>> file : lister.listMatchingResourceStacks(manager).entrySet()) {
            ResourceLocation id = lister.fileToId(file.getKey());
            Resource resource = file.getValue().get(file.getValue().size() - 1);
            try (Reader reader = resource.openAsReader()) {
                // Decoded values are dropped after their ids are listed, and a failure is only
                // printed, while the game registers each element and fails the whole load on
                // errors.
                registry.codec().decode(JsonParser.parseReader(reader))
                        .ifSuccess(value -> loaded.add(id))
                        .ifError(error -> System.out.println("Registry " + key + " refused " + id + " from " + resource.source().location().id() + ": " + error));
            } catch (Exception e) {
                System.out.println("Registry " + key + " refused " + id + " from " + resource.source().location().id() + ": " + e);
            }
        }
        System.out.println("Registry " + key + " loaded " + loaded);
    }
}
