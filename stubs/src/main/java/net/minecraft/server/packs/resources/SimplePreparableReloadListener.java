// Stand-in for Minecraft's SimplePreparableReloadListener: prepare, then apply what was prepared.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    private static final ProfilerFiller PROFILER = new ProfilerFiller() {};

    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager manager) {
        // Both steps run at once on the calling thread, while Minecraft runs prepare on a
        // background executor.
        apply(prepare(manager, PROFILER), manager, PROFILER);
    }
}
