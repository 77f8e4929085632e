// Stand-in for Minecraft's ServerLevel: ticks the lit campfires, and saves and loads the world (blocks with
// their states, block entities with their saved data, the weather) as a JSON file.
package net.minecraft.server.level;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class ServerLevel extends Level {
    /**
     * Minecraft's ServerLevel ticks every block entity through its ticker and also runs random
     * ticks, the weather cycle and entities; this only runs cook ticks.
     */
    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            // Unlit campfires get nothing here, while Minecraft's campfire ticker runs
            // cooldownTick on them, which counts their cooking progress back down.
            if (blockEntities.get(pos) == blockEntity && blockEntity instanceof CampfireBlockEntity campfire && state.getValue(CampfireBlock.LIT)) {
                CampfireBlockEntity.cookTick(this, pos, state, campfire);
            }
        }
    }

    /**
     * Writes one JSON file instead of Minecraft's level.dat and region files.
     */
    public void save(Path file) throws IOException {
        JsonArray saved = new JsonArray();
        blocks.forEach((pos, state) -> {
            JsonObject block = new JsonObject();
            block.add("pos", new Gson().toJsonTree(new int[] {pos.x(), pos.y(), pos.z()}));
            block.addProperty("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            JsonObject properties = new JsonObject();
            state.getValues().forEach((property, value) -> properties.addProperty(property.getName(), value.toString()));
            block.add("properties", properties);
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) {
                CompoundTag tag = blockEntity.saveWithoutMetadata();
                JsonObject data = new JsonObject();
                tag.getAllKeys().forEach(key -> data.add(key, tag.get(key) instanceof Integer number ? new JsonPrimitive(number) : new JsonPrimitive(tag.getString(key))));
                block.add("data", data);
            }
            saved.add(block);
        });
        JsonObject world = new JsonObject();
        world.addProperty("raining", raining);
        world.add("blocks", saved);
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(world));
    }

    public void load(Path file) throws IOException {
        JsonObject world = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        blocks.clear();
        blockEntities.clear();
        raining = world.get("raining").getAsBoolean();
        for (JsonElement element : world.getAsJsonArray("blocks")) {
            JsonObject saved = element.getAsJsonObject();
            JsonArray at = saved.getAsJsonArray("pos");
            BlockPos pos = new BlockPos(at.get(0).getAsInt(), at.get(1).getAsInt(), at.get(2).getAsInt());
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(saved.get("block").getAsString()));
            BlockState state = block.defaultBlockState();
            for (Map.Entry<String, JsonElement> property : saved.getAsJsonObject("properties").entrySet()) {
                state = withValue(state, block.getStateDefinition().getProperty(property.getKey()), property.getValue().getAsString());
            }
            blocks.put(pos, state);
            if (block instanceof BaseEntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                blockEntity.setLevel(this);
                CompoundTag tag = new CompoundTag();
                for (Map.Entry<String, JsonElement> value : saved.getAsJsonObject("data").entrySet()) {
                    if (value.getValue().getAsJsonPrimitive().isNumber()) tag.putInt(value.getKey(), value.getValue().getAsInt());
                    else tag.putString(value.getKey(), value.getValue().getAsString());
                }
                blockEntity.loadWithComponents(tag);
                blockEntities.put(pos, blockEntity);
            }
        }
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        if (property == null) throw new IllegalArgumentException("Unknown property in " + state);
        return state.setValue(property, property.getValue(value).orElseThrow(() -> new IllegalArgumentException("Bad value " + value + " of " + property)));
    }
}
