// Stand-in for Minecraft's PreparableReloadListener: the host runs each listener in turn, on one thread.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
