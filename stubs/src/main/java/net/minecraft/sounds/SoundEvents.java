// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent(ResourceLocation.parse("entity.item.pickup"));
    public static final SoundEvent FLINTANDSTEEL_USE = new SoundEvent(ResourceLocation.parse("item.flintandsteel.use"));
}
