/*
 * Stand-in for the RevMob ad SDK's fullscreen ad (see com.revmob.RevMob): shows nothing.
 */
package com.revmob.ads.fullscreen;

public class RevMobFullscreen {

	public void showVideo() {
	}
}
