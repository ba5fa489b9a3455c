/*
 * Stand-in for the RevMob ad SDK, which is not served here: it loads, shows and sends nothing.
 * Only the members that MainActivity calls.
 */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevMob {

	private RevMob() {
	}

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public void setUserAgeRangeMax(int max) {
	}

	public void setUserAgeRangeMin(int min) {
	}

	/** The stand-in never loads a video, so the listener is never called. */
	public RevMobFullscreen createRewardedVideo(Activity activity,
			RevMobAdsListener listener) {
		return new RevMobFullscreen();
	}

	/** Shows no ad. */
	public void showFullscreen(Activity activity) {
	}
}
