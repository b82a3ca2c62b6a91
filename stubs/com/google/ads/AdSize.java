// Stand-in for the old AdMob SDK's AdSize, written from this project's calls.
package com.google.ads;

/** The size of an ad slot. */
public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
