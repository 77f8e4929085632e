// Stand-in for NeoForge's DataPackRegistryEvent: NewRegistry collects the data-pack registries to load.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class DataPackRegistryEvent extends Event {
    public static class NewRegistry extends DataPackRegistryEvent {
        private final List<DataPackRegistry<?>> registries = new ArrayList<>();

        /**
         * Only this overload exists; NeoForge also accepts a network codec to sync clients.
         */
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec) {
            registries.add(new DataPackRegistry<>(key, codec));
        }

        public List<DataPackRegistry<?>> getRegistries() {
            return registries;
        }
    }

    public record DataPackRegistry<T>(ResourceKey<Registry<T>> key, Codec<T> codec) {
    }
}
