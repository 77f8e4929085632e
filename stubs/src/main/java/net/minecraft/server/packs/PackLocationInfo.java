// Stand-in for Minecraft's PackLocationInfo: the id of a data pack.
package net.minecraft.server.packs;

public record PackLocationInfo(String id) {
}
