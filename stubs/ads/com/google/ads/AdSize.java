/*
 * Stand-in for the ad SDK's banner sizes; only the one the app asks for.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
