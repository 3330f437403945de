/*
 * Stand-in for the ad SDK's request; it carries nothing, since the stand-in AdView loads nothing.
 */
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public AdRequest addTestDevice(String device) {
		return this;
	}
}
