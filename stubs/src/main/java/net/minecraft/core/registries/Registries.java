// Stand-in for Minecraft's Registries: the data folder of a data-pack registry is the path of its key,
// so "campfire:time" is read from data/<namespace>/campfire/time/ (README.md).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class Registries {
    public static String elementsDirPath(ResourceKey<? extends Registry<?>> key) {
        return key.location().getPath();
    }
}
