/*
 * Extra methods that campfire blocks gain through MixinCampfireBlock, used to take the log off,
 * test whether a log sits on the fire and reach the log-type property.
 */
package dev.lanmelix.realisticcampfires.duck;

import dev.lanmelix.realisticcampfires.state.enums.LogType;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2754;

public interface CampfireBlockProperties {

    boolean realistic_campfires$removeLog(class_1937 world, class_1297 entity, class_2680 state, class_2338 pos);

    boolean realistic_campfires$isAbleToLightOnFire(class_2680 state);

    class_2754<LogType> realistic_campfires$getLogBlockEnum();
}
