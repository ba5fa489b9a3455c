/*
 * Checks the share screen reached from Decorate. setUp decorates a solid red picture with a text
 * box open and taps Done, so every test starts from the shot that Share shows. The tests watch the
 * folder named after the package on external storage. Saving writes one JPEG there and refuses a
 * second save. Sharing needs a saved file and an active network before it starts the system
 * chooser. Toast texts are compared word for word, so changing the app's messages breaks these
 * tests.
 */
package com.evvemex.changer.FaceChanger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FaceShareFragmentTest {

	MainActivity act;
	FaceDecoreFragment decore;
	FaceShareFragment share;
	Bitmap shot;
	File folder;

	/** Decorates a red picture with a text box open, then Done of Decorate. */
	@Before
	public void setUp() {
		// Robolectric starts with no storage; a device has it mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		act = App.start();
		// The red picture is screen wide and 300 high.
		decore = App.open(act,
				new FaceDecoreFragment(App.solid(act.width, 300, Color.RED)));
		// The box is opened so the test can check it is removed before the shot is taken.
		App.click(decore, R.id.textbtn);
		// Fetched before Done, because afterwards the box is no longer in the layout.
		View box = App.view(decore, R.id.edtext);
		App.click(decore, R.id.decoredone);
		share = App.shown(act, FaceShareFragment.class);
		// The shot is read from the bitmap in Share's image view.
		shot = ((BitmapDrawable) ((ImageView) App.view(share, R.id.image)).getDrawable())
				.getBitmap();
		assertNull(box.getParent());
		// Saved pictures go here; the tests count and decode its files.
		folder = new File(Environment.getExternalStorageDirectory(), act.getPackageName());
	}

	@Test
	public void doneOfDecorateOpensShareWithAShotWithoutTheTextBox() {
		View context = App.view(decore, R.id.decorecontext);
		// The shot matches the decorate area's size and keeps the picture's red near its corner.
		assertEquals(context.getWidth(), shot.getWidth());
		assertEquals(context.getHeight(), shot.getHeight());
		assertEquals(Color.RED, shot.getPixel(10, 10));
	}

	@Test
	public void saveWritesOneJpegThenSaysItIsSaved() {
		App.click(share, R.id.savebtn);
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		// Exactly one file, named Pic followed by digits and .jpg.
		assertTrue(files[0].getName().matches("Pic\\d+\\.jpg"));
		// decodeFile fills outMimeType, which shows the file holds JPEG data and is not only named
		// so.
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(shot.getWidth(), saved.getWidth());
		assertEquals(shot.getHeight(), saved.getHeight());

		// A second save of the same shot only shows a toast; the count stays at one.
		App.click(share, R.id.savebtn);
		assertEquals("File already Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(1, folder.listFiles().length);
	}

	@Test
	public void saveWithoutStorageGivesToast() {
		// Unmounting after setUp makes saving fail with a toast; the folder is then missing or
		// empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		App.click(share, R.id.savebtn);
		assertEquals("No enough space to save file", ShadowToast.getTextOfLatestToast());
		assertTrue(folder.listFiles() == null || folder.listFiles().length == 0);
	}

	@Test
	public void shareNeedsASavedFileAndAConnectionThenOpensTheChooser() {
		// Sharing before any save is refused.
		App.click(share, R.id.sharebtn);
		assertEquals("First Save File", ShadowToast.getTextOfLatestToast());

		App.click(share, R.id.savebtn);
		ConnectivityManager connectivity = (ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be put back after the offline check.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the app shows a toast and starts no activity.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		App.click(share, R.id.sharebtn);
		assertEquals("No Internet Connection !", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		App.click(share, R.id.sharebtn);
		// The chooser wraps a SEND intent whose stream is the Uri of the single saved file.
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(folder.listFiles()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
