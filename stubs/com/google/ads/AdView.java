// Stand-in for the old AdMob SDK's AdView, written from this project's calls. It shows nothing and
// loads nothing: no network.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/** An empty view where a banner would go. */
public class AdView extends RelativeLayout {
	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitID) {
		super(pActivity);
	}

	public void loadAd(final AdRequest pAdRequest) {
	}

	/**
	 * Does nothing here, unlike the SDK's destroy, which frees the ad's resources.
	 */
	public void destroy() {
	}
}
