package dev.lanmelix.realisticcampfires;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public class RealisticCampfires {
	public static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Used as the namespace of the Fabric reload listeners' ids, such as
	 * realistic_campfires:campfire_time.
	 */
	public static final String MOD_ID = "realistic_campfires";

	public static void initialize() {
		LOGGER.info("Successfully loaded {}!", MOD_ID);
	}
}
