package dev.lanmelix.realisticcampfires;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs the README's start as a user would: the loader, a world file and packs on the command line, commands on standard input. */
final class Host {
    private Host() {
    }

    static String run(String loader, Path dir, List<Path> packs, String... commands) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                "target/classes" + File.pathSeparator + Files.readString(Path.of("target/classpath.txt")).trim(),
                "net.fabricmc.loader.impl.launch.Launcher", loader, "--world", dir.resolve("world.json").toString()));
        packs.forEach(pack -> command.add(pack.toString()));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (Writer input = new OutputStreamWriter(process.getOutputStream())) {
            input.write(String.join("\n", commands) + "\n");
        }
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        return output;
    }

    /** Writes a data pack: pairs of a path below data/demo/campfire/ and the JSON it holds. */
    static Path pack(Path dir, String name, String... filesAndJson) throws IOException {
        Path pack = dir.resolve(name);
        for (int i = 0; i < filesAndJson.length; i += 2) {
            Path file = pack.resolve("data/demo/campfire/" + filesAndJson[i]);
            Files.createDirectories(file.getParent());
            Files.writeString(file, filesAndJson[i + 1]);
        }
        return pack;
    }
}
