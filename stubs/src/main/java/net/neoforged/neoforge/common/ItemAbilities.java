// Stand-in for NeoForge's ItemAbilities.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility FIRESTARTER_LIGHT = new ItemAbility("firestarter_light");
}
