// Stand-in for Fabric API's ResourceManagerHelper: keeps the reload listeners of each pack type, one per id; the
// server runs the data ones at each data load.
package net.fabricmc.fabric.api.resource;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public class ResourceManagerHelper {
    private static final Map<PackType, ResourceManagerHelper> HELPERS = new EnumMap<>(PackType.class);
    private final Map<ResourceLocation, IdentifiableResourceReloadListener> listeners = new LinkedHashMap<>();

    public static ResourceManagerHelper get(PackType type) {
        return HELPERS.computeIfAbsent(type, key -> new ResourceManagerHelper());
    }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        if (listeners.putIfAbsent(listener.getFabricId(), listener) != null) {
            System.out.println("A reload listener " + listener.getFabricId() + " is already registered: skipped");
        }
    }

    public List<PreparableReloadListener> getListeners() {
        return List.copyOf(listeners.values());
    }
}
