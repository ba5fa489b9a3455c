/*
 * Stand-in for the RevMob ad SDK's listener (see RevMob): the callbacks that MainActivity
 * overrides. The stand-in calls none of them.
 */
package com.revmob;

public interface RevMobAdsListener {

	void onRevMobVideoLoaded();

	void onRevMobVideoNotCompletelyLoaded();

	void onRevMobVideoStarted();

	void onRevMobVideoFinished();

	void onRevMobRewardedVideoLoaded();

	void onRevMobRewardedVideoNotCompletelyLoaded();

	void onRevMobRewardedPreRollDisplayed();

	void onRevMobRewardedVideoStarted();

	void onRevMobRewardedVideoFinished();

	void onRevMobRewardedVideoCompleted();
}
