package dev.lanmelix.realisticcampfires;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public class RealisticCampfires {
	public static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Used as the namespace for registry identifiers, such as the "time" entry read by the
	 * campfire block entity.
	 */
	public static final String MOD_ID = "realistic_campfires";

	public static void initialize() {
		LOGGER.info("Successfully loaded {}!", MOD_ID);
	}
}
