// The start: a stand-in of Fabric Loader and of FML. It boots Mixin and MixinExtras, reads the mod's own
// descriptor (fabric.mod.json, or META-INF/neoforge.mods.toml), applies that loader's mixin configs, then
// hands on to the loader's part inside the game class loader.
//   java ... net.fabricmc.loader.impl.launch.Launcher fabric|neoforge [--world FILE] [PACK_FOLDER...]
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

public class Launcher {
    public static void main(String[] args) throws Throwable {
        if (args.length == 0 || !args[0].matches("fabric|neoforge")) {
            System.err.println("Usage: fabric|neoforge [--world FILE] [PACK_FOLDER...]");
            System.exit(2);
        }
        boolean fabric = args[0].equals("fabric");
        String[] serverArgs = Arrays.copyOfRange(args, 1, args.length);
        ClassLoader parent = Launcher.class.getClassLoader();
        URL descriptor = parent.getResource(fabric ? "fabric.mod.json" : "META-INF/neoforge.mods.toml");
        if (descriptor == null) throw new IllegalStateException("No mod descriptor for " + args[0] + " on the class path");
        String text = new String(descriptor.openStream().readAllBytes());

        GameClassLoader gameLoader = new GameClassLoader(parent);
        MixinService.gameLoader = gameLoader;
        MixinBootstrap.init();
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        gameLoader.transformer = service.internal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);

        Object[] launchArgs;
        String loaderPart;
        if (fabric) {
            JsonObject mod = JsonParser.parseString(text).getAsJsonObject();
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                // The environment key of an object entry is ignored, so client-side configs are
                // applied too, while Fabric Loader skips them on a server.
                Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
            }
            List<String> mains = new ArrayList<>();
            // Each main entrypoint must be a plain string here; Fabric Loader also accepts objects
            // with an adapter and a value.
            mod.getAsJsonObject("entrypoints").getAsJsonArray("main").forEach(main -> mains.add(main.getAsString()));
            loaderPart = "net.fabricmc.loader.impl.FabricLoaderImpl";
            launchArgs = new Object[] {mains, serverArgs};
        } else {
            // Any config line in any table counts, matched by pattern rather than parsed as TOML,
            // whereas FML reads mixin configs from [[mixins]] entries.
            for (String config : tomlValues(text, "config")) Mixins.addConfiguration(config);
            Path root = Path.of(descriptor.toURI()).getParent().getParent();
            // Only the first modId is used, though a neoforge.mods.toml can list several mods.
            String modId = tomlValues(text, "modId").get(0);
            loaderPart = "net.neoforged.fml.ModLoader";
            launchArgs = new Object[] {annotated(root, "Lnet/neoforged/fml/common/Mod;", modId),
                    annotated(root, "Lnet/neoforged/fml/common/EventBusSubscriber;", modId), serverArgs};
        }
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        try {
            Arrays.stream(Class.forName(loaderPart, true, gameLoader).getMethods())
                    .filter(method -> method.getName().equals("launch")).findFirst().orElseThrow()
                    .invoke(null, launchArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The values of every {@code key = "value"} line of a TOML file. */
    static List<String> tomlValues(String toml, String key) {
        List<String> values = new ArrayList<>();
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        while (matcher.find()) values.add(matcher.group(1));
        return values;
    }

    /** The classes below the mod's root folder that carry the annotation with the mod id as value or modid. */
    static List<String> annotated(Path root, String annotation, String modId) throws IOException {
        List<String> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        return !descriptor.equals(annotation) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (modId.equals(value)) found.add(reader.getClassName().replace('/', '.'));
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        return found;
    }
}
