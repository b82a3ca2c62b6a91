// Stand-in for the old AdMob SDK's AdRequest, written from this project's calls. No ads are fetched.
package com.google.ads;

/** A request for an ad; it carries nothing. */
public class AdRequest {
}
