// Stand-in for Minecraft's resource manager over the data packs, in pack order (the last one wins).
package net.minecraft.server.packs.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;

public class ResourceManager {
    private final List<PackResources> packs;

    public ResourceManager(List<PackResources> packs) {
        this.packs = packs;
    }

    public Stream<PackResources> listPacks() {
        return packs.stream();
    }

    public Map<ResourceLocation, List<Resource>> listResourceStacks(String prefix, Predicate<String> filter) {
        Map<ResourceLocation, List<Resource>> stacks = new TreeMap<>();
        // The filter here is given only the path string, while Minecraft's predicate is given the
        // whole ResourceLocation.
        for (PackResources pack : packs) {
            pack.listResources(prefix, (id, file) -> {
                if (filter.test(id.getPath())) stacks.computeIfAbsent(id, key -> new ArrayList<>()).add(new Resource(pack, file));
            });
        }
        return stacks;
    }
}
