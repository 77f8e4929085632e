// Stand-in for Minecraft's block-state Property: a name and the values it may take.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, List<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    /**
     * Matches on toString; Minecraft's EnumProperty matches serialized names, which toString may
     * not equal.
     */
    public Optional<T> getValue(String text) {
        return values.stream().filter(value -> value.toString().equals(text)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
