/*
 * Robolectric tests of the face-marking screen. mark() starts the app, gives slot 1 (topFace) or
 * slot 2 (backFace) a picture that is red on the left half and blue on the right, chooses that
 * slot with faceId and opens FaceDetectFragment. The tests read the FaceDetectView markers in
 * smallRect (left eye, right eye, chin), drag them, check the magnifier drawn while one is held,
 * and check what done and flip store on MainActivity for each slot.
 */
package com.evvemex.changer.FaceChanger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import custom.FaceDetectView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectFragmentTest {

	MainActivity act;
	FaceDetectFragment detect;
	FaceDetectView view;

	/** Marks the face of that slot, left half red and right half blue. */
	void mark(int faceId) {
		act = App.start();
		Bitmap face = App.halves(act.width, act.height * 7 / 10);
		if (faceId == 1) {
			act.topFace = face;
		} else {
			act.backFace = face;
		}
		act.faceId = faceId;
		detect = App.open(act, new FaceDetectFragment());
		view = (FaceDetectView) App.view(detect, R.id.detectedface);
	}

	@Test
	public void doneStoresTheMarkersCentresForTheSlotAndReturns() {
		mark(1);
		RectF[] markers = view.smallRect;
		// For slot 1, done stores the marker centres at index 0: both eyes, their mean as the mid
		// point, and the chin. Index 1 stays null, and the screen closes.
		App.click(detect, R.id.donedetect);
		assertEquals(markers[0].centerX(), act.leftEye[0].x, 0);
		assertEquals(markers[0].centerY(), act.leftEye[0].y, 0);
		assertEquals(markers[1].centerX(), act.rightEye[0].x, 0);
		assertEquals((markers[0].centerX() + markers[1].centerX()) / 2, act.midPoint[0].x, 0);
		assertEquals((markers[0].centerY() + markers[1].centerY()) / 2, act.midPoint[0].y, 0);
		assertEquals(markers[2].centerY(), act.chin[0].y, 0);
		assertNull(act.leftEye[1]);
		assertNull(App.shown(act, FaceDetectFragment.class));
	}

	@Test
	public void dragMovesAMarkerAndStopsInsideThePicture() {
		mark(2);
		RectF eye = view.smallRect[1];
		float x = eye.centerX(), y = eye.centerY();
		App.drag(view, x, y, x + 30, y + 20);
		assertEquals(x + 30, eye.centerX(), 0.01);
		assertEquals(y + 20, eye.centerY(), 0.01);

		// A drag past the left and bottom edges must stop the marker 5 pixels inside the picture,
		// whose height is the face bitmap's, not the view's.
		App.drag(view, x + 30, y + 20, -100, act.height);
		assertEquals(5, eye.left, 0);
		assertEquals(act.backFace.getHeight() - 5, eye.bottom, 0);
		App.click(detect, R.id.donedetect);
		// Slot 2's values go to index 1.
		assertEquals(eye.centerX(), act.rightEye[1].x, 0);
		assertEquals(eye.centerY(), act.rightEye[1].y, 0);
	}

	@Test
	public void magnifierShowsAboveAMarkerOnlyWhileItIsHeld() {
		mark(1);
		RectF eye = view.smallRect[0];
		// Top of the eye magnifier's ring: three marker heights above the marker, less the ring's.
		int ringX = (int) eye.centerX(), ringY = (int) (eye.top - 4 * eye.height() + 4);
		long t = 0;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				eye.centerX(), eye.centerY(), 0));
		// While the marker is held, the ring pixel has the ring's colour; after release, the
		// picture's red left half shows there again.
		assertEquals(Color.rgb(0xFF, 0xD6, 0), shot().getPixel(ringX, ringY));

		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
				eye.centerX(), eye.centerY(), 0));
		assertEquals(Color.RED, shot().getPixel(ringX, ringY));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void chinMagnifierStaysTheSameWhileTheChinIsHeld() {
		mark(1);
		RectF chin = view.smallRect[2];
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				chin.centerX(), chin.centerY(), 0));
		Bitmap first = shot();
		assertFalse(first.sameAs(App.halves(act.width, act.height * 7 / 10)));
		assertTrue(first.sameAs(shot()));
	}

		/**
		 * Draws the view into a bitmap of the view's size.
		 */
		Bitmap shot() {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	@Test
	public void flipMirrorsTheStoredFace() {
		mark(1);
		// Flip must mirror topFace left to right, putting blue at x 0 and red at the right edge,
		// and the view must show that same bitmap object.
		App.click(detect, R.id.flipimg);
		assertEquals(Color.BLUE, act.topFace.getPixel(0, 10));
		assertEquals(Color.RED, act.topFace.getPixel(act.width - 1, 10));
		assertSame(act.topFace, view.imgBitmap);
	}
}
