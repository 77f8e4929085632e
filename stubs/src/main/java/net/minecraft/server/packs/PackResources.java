// Stand-in for Minecraft's folder data pack: a folder that holds data/<namespace>/...
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class PackResources {
    private final PackLocationInfo location;
    private final Path root;

    public PackResources(Path root) {
        this.root = root;
        this.location = new PackLocationInfo("file/" + root.toAbsolutePath().normalize().getFileName());
    }

    public PackLocationInfo location() {
        return location;
    }

    /** Hands on each file below data/<namespace>/<prefix>/ with its id, "<prefix>/<rest of the path>". */
    public void listResources(String prefix, BiConsumer<ResourceLocation, Path> output) {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path namespace : namespaces.toList()) {
                Path folder = namespace.resolve(prefix);
                if (!Files.isDirectory(folder)) continue;
                try (Stream<Path> files = Files.walk(folder)) {
                    List<Path> found = files.filter(Files::isRegularFile).sorted().toList();
                    for (Path file : found) {
                        String path = prefix + "/" + folder.relativize(file).toString().replace('\\', '/');
                        // A file name with a character outside [a-z0-9_./-] throws here and stops
                        // the whole listing; Minecraft's folder pack logs such a file and skips
                        // it.
                        output.accept(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), path), file);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
