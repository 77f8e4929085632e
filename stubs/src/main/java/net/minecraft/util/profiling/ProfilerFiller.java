// Stand-in for Minecraft's profiler: the host profiles nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
