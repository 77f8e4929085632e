// Stand-in for Minecraft's dedicated server: one level, one player, the data packs named on the command
// line, and a console that reads one command a line from standard input (README.md lists them).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Unlike Minecraft's server, it has no tick loop or networking: the level ticks only when the tick
 * command asks, and each console line is split on whitespace by hand rather than parsed by
 * Brigadier.
 */
public class MinecraftServer {
    private final List<PackResources> packs = new ArrayList<>();
    private final Supplier<List<PreparableReloadListener>> reloadListeners;
    private final Consumer<ResourceManager> registryLoader;
    private Path worldFile = Path.of("world.json");
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);

    /**
     * @param args            {@code [--world FILE] [PACK_FOLDER...]}, packs in order, the last one wins
     * @param reloadListeners asked at each data load for the listeners to run
     * @param registryLoader  loads the data-pack registries before the listeners run
     */
    public MinecraftServer(String[] args, Supplier<List<PreparableReloadListener>> reloadListeners, Consumer<ResourceManager> registryLoader) {
        this.reloadListeners = reloadListeners;
        this.registryLoader = registryLoader;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--world")) worldFile = Path.of(args[++i]);
            else packs.add(new PackResources(Path.of(args[i])));
        }
    }

    public void run() throws IOException {
        reload();
        if (Files.exists(worldFile)) execute("load");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) execute(line.trim());
        }
    }

    /**
     * Minecraft runs reload listeners through prepare and apply stages on background executors,
     * while here each listener is called one after another on the calling thread once the
     * registries have loaded.
     */
    private void reload() {
        ResourceManager manager = new ResourceManager(packs);
        registryLoader.accept(manager);
        List<PreparableReloadListener> listeners = reloadListeners.get();
        System.out.println("Reload listeners: " + listeners.size());
        listeners.forEach(listener -> listener.reload(manager));
        System.out.println("Loaded " + packs.size() + " data pack(s)");
    }

    private void execute(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "setblock" -> {
                    ResourceLocation id = ResourceLocation.parse(words[4]);
                    if (!BuiltInRegistries.BLOCK.containsKey(id)) throw new IllegalArgumentException("Unknown block: " + id);
                    Block block = BuiltInRegistries.BLOCK.get(id);
                    BlockPos pos = pos(words);
                    level.setBlock(pos, block.getStateForPlacement(new BlockPlaceContext(level, pos)), Block.UPDATE_ALL);
                    System.out.println("Placed " + level.getBlockState(pos) + " at " + pos);
                }
                case "break" -> {
                    BlockPos pos = pos(words);
                    BlockState state = level.getBlockState(pos);
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    System.out.println("Broke " + state + " at " + pos);
                }
                case "give" -> {
                    ResourceLocation id = ResourceLocation.parse(words[1]);
                    if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("Unknown item: " + id);
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                    System.out.println("Gave " + stack + (player.addItem(stack) ? "" : ": inventory full"));
                }
                case "gamemode" -> {
                    player.setCreative(words[1].equals("creative"));
                    System.out.println("Game mode: " + (player.isCreative() ? "creative" : "survival"));
                }
                case "select" -> player.selected = Integer.parseInt(words[1]);
                case "swap" -> player.swapHands();
                case "use" -> use(pos(words), line.contains("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, line.contains("sneak"));
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) level.tick();
                }
                case "weather" -> {
                    level.setRaining(words[1].equals("rain"));
                    System.out.println("Raining: " + level.isRaining());
                }
                case "reload" -> reload();
                case "save" -> {
                    level.save(worldFile);
                    System.out.println("Saved the world to " + worldFile);
                }
                case "load" -> {
                    level.load(worldFile);
                    System.out.println("Loaded the world from " + worldFile);
                }
                case "show" -> {
                    BlockPos pos = pos(words);
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    System.out.println("Block at " + pos + ": " + level.getBlockState(pos) + (blockEntity == null ? "" : " " + blockEntity.saveWithoutMetadata()));
                }
                case "inventory" -> {
                    for (int slot = 0; slot < player.inventory.size(); slot++) {
                        if (!player.inventory.get(slot).isEmpty() || slot == player.selected) System.out.println("slot " + slot + (slot == player.selected ? " (main hand)" : "") + ": " + player.inventory.get(slot));
                    }
                    System.out.println("off hand: " + player.getOffhandItem());
                }
                default -> System.out.println("Unknown command: " + line);
            }
        } catch (RuntimeException | IOException e) {
            System.out.println("Error in '" + line + "': " + e);
        }
    }

    /** The block's use runs first; the held item's when the block passes it on. */
    private void use(BlockPos pos, InteractionHand hand, boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        ItemStack stack = player.getItemInHand(hand);
        String used = "Used " + stack + " on " + level.getBlockState(pos) + ": ";
        BlockHitResult hit = new BlockHitResult(pos);
        // The block is asked even when the player sneaks with an item in hand, and useWithoutItem
        // is never tried; Minecraft skips the block for a sneaking player who holds an item, and
        // falls back to useWithoutItem when the main hand's result is
        // PASS_TO_DEFAULT_BLOCK_INTERACTION.
        ItemInteractionResult blockResult = level.getBlockState(pos).useItemOn(stack, level, player, hand, hit);
        if (blockResult.consumesAction() || stack.isEmpty()) {
            System.out.println(used + blockResult);
        } else {
            InteractionResult itemResult = stack.getItem().useOn(new UseOnContext(player, hand, hit));
            System.out.println(used + itemResult);
        }
        player.setShiftKeyDown(false);
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }
}
