/*
 * Checks the start screen: filling either of two face slots from the gallery or the camera, the
 * errors on those paths, and swapping the slots. Picking goes through a dialog with gallery and
 * camera buttons, then an activity result, then loading through AsyncTask. setUp makes AsyncTask
 * work run on the calling thread. A loaded face is screen wide and 7/10 of the screen high, and
 * loading opens the face detection screen.
 */
package com.evvemex.changer.FaceChanger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StarterFragmentTest {

	/** Answers a picked image's Uri with its file path, as the gallery does. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; set before the provider
		 * is registered.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as ready.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		/**
		 * The remaining operations change nothing and answer null or 0.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection,
				String[] selectionArgs) {
			return 0;
		}
	}

	MainActivity act;
	StarterFragment start;

	@Before
	public void setUp() {
		// Runs AsyncTask work at once on the calling thread, so loading a picked face finishes
		// within the test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		act = App.start();
		start = App.shown(act, StarterFragment.class);
	}

	/**
	 * Parent folders are made first because the camera output folder may not exist yet.
	 */
	static void writeJpeg(File file, int width, int height, int color) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			App.solid(width, height, color).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
	}

	/** Starts picking for that slot and returns the request that the app sent. */
	Intent choose(int addButton, int source) {
		// The add button opens a dialog; source is the id of its gallery or camera button.
		App.click(start, addButton);
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		// Returns the intent of the last activity started for a result.
		return shadowOf(act).getNextStartedActivityForResult().intent;
	}

	void assertFace(Bitmap face, int color) {
		assertEquals(act.width, face.getWidth());
		// 0.7 of the screen height, cut down to int.
		assertEquals((int) (act.height * 0.7f), face.getHeight());
		int pixel = face.getPixel(face.getWidth() / 2, face.getHeight() / 2);
		// JPEG shifts colours slightly, so the centre pixel is checked to within 8 levels.
		assertEquals(Color.red(color), Color.red(pixel), 8);
		assertEquals(Color.blue(color), Color.blue(pixel), 8);
	}

	@Test
	public void galleryPickFillsSlotOneAndItsThumbnailThenOpensMarking() throws Exception {
		File jpeg = new File(act.getCacheDir(), "picked.jpg");
		writeJpeg(jpeg, 400, 600, Color.RED);
		Gallery.path = jpeg.getPath();
		// Registers Gallery under the authority used in the result Uri below.
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");

		Intent pick = choose(R.id.face1addbtn, R.id.gallerybtn);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick with a content Uri that Gallery resolves to the red JPEG.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.gallery/images/1")));
		App.idle();

		assertFace(act.topFace, Color.RED);
		// Only slot one is filled.
		assertNull(act.backFace);
		Bitmap thumb = ((BitmapDrawable) ((ImageView) App.view(start, R.id.face1img))
				.getDrawable()).getBitmap();
		// The thumbnail is half the screen in each dimension.
		assertEquals(act.width / 2, thumb.getWidth());
		assertEquals(act.height / 2, thumb.getHeight());
		assertNotNull(App.shown(act, FaceDetectFragment.class));
	}

	@Test
	public void cameraShotFillsSlotTwoAndEmptiesTemp() throws Exception {
		Intent capture = choose(R.id.face2addbtn, R.id.camerabtn);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The request names the output file; the test writes a blue 600 x 400 JPEG there as the
		// camera would, then returns no data intent.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(output.getPath()), 600, 400, Color.BLUE);
		shadowOf(act).receiveResult(capture, Activity.RESULT_OK, null);
		App.idle();

		assertFace(act.backFace, Color.BLUE);
		// faceId is 2 after loading into the second slot.
		assertEquals(2, act.faceId);
		// The temp folder on external storage is empty again after loading.
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "temp").list().length);
		assertNotNull(App.shown(act, FaceDetectFragment.class));
	}

	@Test
	public void cameraWithoutATempFolderGivesToastAndStartsNothing() throws Exception {
		// A plain file named temp, where the folder belongs, keeps the camera from starting; a
		// toast shows instead.
		new File(Environment.getExternalStorageDirectory(), "temp").createNewFile();
		App.click(start, R.id.face1addbtn);
		ShadowDialog.getLatestDialog().findViewById(R.id.camerabtn).performClick();
		assertNull(shadowOf(act).getNextStartedActivityForResult());
		assertEquals("Error!!..please try to another", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryResultWithoutDataGivesToast() {
		Intent pick = choose(R.id.face1addbtn, R.id.gallerybtn);
		// RESULT_OK with no data gives an error toast, leaves slot one empty and opens no
		// detection screen.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, null);
		App.idle();
		assertEquals("Error!!..invalid pic", ShadowToast.getTextOfLatestToast());
		assertNull(act.topFace);
		assertNull(App.shown(act, FaceDetectFragment.class));
	}

	@Test
	public void swapExchangesTheFacesAndAllTheirPointsChinIncluded() {
		Bitmap red = App.solid(act.width, act.height * 7 / 10, Color.RED);
		Bitmap blue = App.solid(act.width, act.height * 7 / 10, Color.BLUE);
		act.topFace = red;
		act.backFace = blue;
		// Each of the four point arrays gets slot 0 marked by x = 0 and slot 1 by x = 1.
		PointF[][] points = { act.leftEye, act.rightEye, act.midPoint, act.chin };
		for (PointF[] slots : points) {
			slots[0] = new PointF(0, 0);
			slots[1] = new PointF(1, 1);
		}

		App.click(start, R.id.faceswapbtn);

		assertSame(blue, act.topFace);
		assertSame(red, act.backFace);
		// After swapping, every array holds slot 1's old point in slot 0, chin included.
		for (PointF[] slots : points) {
			assertEquals(1f, slots[0].x, 0);
			assertEquals(0f, slots[1].x, 0);
		}
		Bitmap thumb = ((BitmapDrawable) ((ImageView) App.view(start, R.id.face1img))
				.getDrawable()).getBitmap();
		// The first thumbnail now shows the blue face.
		assertEquals(Color.BLUE, thumb.getPixel(1, 1));
		// Swapping stays on the start screen.
		assertTrue(App.shown(act, FaceSwitchFragment.class) == null);
	}
}
