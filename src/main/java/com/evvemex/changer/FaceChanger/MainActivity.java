/*
 * Hosts every screen in one container, starting with the start screen, and keeps the state the
 * screens share in public fields: the two face bitmaps, the paired eye, chin and mid points, a
 * face id, a text sticker and the display size. onCreate starts the ad session and asks for a
 * rewarded video, which the listener shows as soon as it loads. Back closes the top screen, or
 * asks to exit on the start or mark screen, and the exit prompt is paired with a fullscreen ad.
 */
package com.evvemex.changer.FaceChanger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evvemex.changer.FaceChanger.fragment.FaceDetectFragment;
import com.evvemex.changer.FaceChanger.fragment.StarterFragment;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import custom.AdvanceTextView;
import custom.TextSticker;

public class MainActivity extends FragmentActivity {

	public int width, height;
	public TextSticker txtStiker;
	public AdvanceTextView tv;
	/**
	 * Each point array has two slots, one point per slot for the same feature.
	 */
	public PointF midPoint[] = new PointF[2];
	public PointF leftEye[] = new PointF[2];
	public PointF rightEye[] = new PointF[2];
	public PointF chin[] = new PointF[2];
	public Bitmap topFace, backFace;
	public int faceId;
	RevMob revmob;
	RevMobFullscreen rewardedVideo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screens keep their faces and points in this activity's fields, which are not saved,
		// so a recreated activity starts again at the start screen instead of restoring the others.
		super.onCreate(null);
		// The ad session must exist before the age range is set and before loadRewardedVideo or
		// displayAd use it.
		revmob = RevMob.start(this);
		revmob.setUserAgeRangeMax(30);
		revmob.setUserAgeRangeMin(13);
		setContentView(R.layout.activity_main);

		setDisplay();


		// The start screen goes on the back stack too, so the stack count is 1 while it alone is
		// showing, which onBackPressed relies on.
		getSupportFragmentManager().beginTransaction()
		.add(R.id.container, new StarterFragment(),StarterFragment.class.getName()).addToBackStack(null).commit();

		loadRewardedVideo();
	}
	RevMobAdsListener revmobListener = new RevMobAdsListener(){
		@Override
		public void onRevMobVideoLoaded() {       
			// rewardedVideo is only set inside loadRewardedVideo's runnable; the check skips
			// showing while it is still unassigned.
			if (rewardedVideo != null) {
				rewardedVideo.showVideo(); //Show a Rewarded Video if it is loaded.
			}
		}
		@Override
		public void onRevMobVideoNotCompletelyLoaded() {}
		@Override
		public void onRevMobVideoStarted() {}
		@Override
		public void onRevMobVideoFinished() {}
		@Override
		public void onRevMobRewardedVideoLoaded() {}
		@Override
		public void onRevMobRewardedVideoNotCompletelyLoaded() {}
		@Override
		public void onRevMobRewardedPreRollDisplayed() {}
		@Override
		public void onRevMobRewardedVideoStarted() {}
		@Override
		public void onRevMobRewardedVideoFinished() {}
		@Override
		public void onRevMobRewardedVideoCompleted() {}

	};

	public void loadRewardedVideo() {
		// The video object is created on the UI thread, so callers on any thread may request it.
		runOnUiThread(new Runnable() {
			public void run() {
				rewardedVideo = revmob.createRewardedVideo(MainActivity.this, revmobListener);
			}
		});
	}
	public void displayAd(){
		revmob.showFullscreen(this);

	}
	@Override
	public void onResume(){
		super.onResume();

	}
	private void setDisplay() {
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
	}
	@Override
	public void onBackPressed(){
		
				// With only the start screen the count is 1 and the exit prompt appears; with one
				// more screen the count is 2 and it is popped, unless it is the mark screen.
				int count = getSupportFragmentManager().getBackStackEntryCount();
				// Back closes the screen on top; the start screen, and the mark screen, which only
				// Done leaves with the points that Switch needs, ask to exit.
				if (count > 1 && !(getSupportFragmentManager().findFragmentById(
						R.id.container) instanceof FaceDetectFragment))
					getSupportFragmentManager().popBackStack();
				else
					ConfirmAlert(count);

		
		
	
	}

	/**
	 * Yes finishes the activity and No only closes the dialog.
	 */
	public void ConfirmAlert(final int count) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Alert......");
		builder.setMessage("Do you want to Exit ?");
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.this.finish();


			}
		});
		builder.setNegativeButton("No",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
		// The fullscreen ad is requested right after the dialog opens, before the user answers.
		displayAd();
	}
}
