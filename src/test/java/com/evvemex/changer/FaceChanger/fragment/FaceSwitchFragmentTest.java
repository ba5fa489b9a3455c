/*
 * Checks the face switch screen, where the back face is fitted under the top face and strokes
 * erase the top face to show the back face through. setUp gives the activity a blue top face and a
 * green back face with two eye dots. It sets eye, mid and chin points for both slots and then taps
 * Switch on the start screen. Slot 0 of the point arrays belongs to the top face and slot 1 to the
 * back face. The tests read pixels from the two image views, so they depend on these points.
 */
package com.evvemex.changer.FaceChanger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import custom.EraseDrawing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceSwitchFragmentTest {

	MainActivity act;
	FaceSwitchFragment swit;
	EraseDrawing top;
	Bitmap topFace, backFace;

	/**
	 * Sets one slot's four points: the mid point halfway between the eyes, and the chin at chinY
	 * below that mid point's x.
	 */
	static void points(MainActivity act, int slot, float eyeX, float eyeY, float rightX,
			float rightY, float chinY) {
		act.leftEye[slot] = new PointF(eyeX, eyeY);
		act.rightEye[slot] = new PointF(rightX, rightY);
		act.midPoint[slot] = new PointF((eyeX + rightX) / 2, (eyeY + rightY) / 2);
		act.chin[slot] = new PointF((eyeX + rightX) / 2, chinY);
	}

	/** A blue top face and a green back face whose eyes are a red and a yellow dot; then Switch. */
	@Before
	public void setUp() {
		act = App.start();
		// Both faces are screen wide and 7/10 of the screen high.
		topFace = App.solid(act.width, act.height * 7 / 10, Color.BLUE);
		backFace = App.solid(act.width, act.height * 7 / 10, Color.GREEN);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// The back face's eyes are a red dot at (60, 100) and a yellow dot at (120, 100), radius
		// 4, matching the slot 1 points.
		new Canvas(backFace).drawCircle(60, 100, 4, red);
		red.setColor(Color.YELLOW);
		new Canvas(backFace).drawCircle(120, 100, 4, red);
		act.topFace = topFace;
		act.backFace = backFace;
		// The top face's eyes are further apart and tilted, its face longer.
		points(act, 0, 100, 120, 180, 140, 250);
		// Slot 1's eyes are 60 apart and level; slot 0's are about 82 apart and slanted, so
		// fitting must scale and turn.
		points(act, 1, 60, 100, 120, 100, 190);
		App.click(App.shown(act, StarterFragment.class), R.id.faceswitchbtn);
		swit = App.shown(act, FaceSwitchFragment.class);
		top = (EraseDrawing) App.view(swit, R.id.topface);
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void backFaceIsScaledMovedAndTurnedSoThatItsEyesMeetTheTopFaces() {
		Bitmap back = shown((ImageView) App.view(swit, R.id.backface));
		// The red dot now lands on the top face's left eye (100, 120) and the yellow dot on its
		// right eye (180, 140); a point below them stays green.
		assertEquals(Color.RED, back.getPixel(100, 120));
		assertEquals(Color.YELLOW, back.getPixel(180, 140));
		assertEquals(Color.GREEN, back.getPixel(100, 150));
		// The top face itself is drawn unchanged.
		assertEquals(Color.BLUE, shown(top).getPixel(100, 120));
	}

	@Test
	public void strokesEraseTheTopFaceUndoTakesTheLastBackResetAll() {
		// The first stroke, at the starting brush size, clears row 20 of the top face.
		App.drag(top, 20, 20, 80, 20);
		// The slider's end gives a brush a quarter of the screen wide.
		((SeekBar) App.view(swit, R.id.switch_seekbar)).setProgress(100);
		// With the widest brush the second stroke clears a band reaching y = 130, while y = 50
		// between the strokes stays blue.
		App.drag(top, 20, 100, 80, 100);
		assertTrue(Color.alpha(shown(top).getPixel(35, 20)) < 10);
		assertEquals(Color.BLUE, shown(top).getPixel(35, 50));
		assertTrue(Color.alpha(shown(top).getPixel(35, 130)) < 10);

		// Undo takes back only the last stroke.
		App.click(swit, R.id.undobtn);
		assertTrue(Color.alpha(shown(top).getPixel(35, 20)) < 10);
		assertEquals(Color.BLUE, shown(top).getPixel(35, 100));

		// Reset restores the whole top face.
		App.click(swit, R.id.resetbtn);
		assertEquals(Color.BLUE, shown(top).getPixel(35, 20));
	}

	@Test
	public void swapKeepsEachFaceWithItsOwnPoints() {
		PointF backChin = act.chin[1], backEye = act.leftEye[1];
		// Swap exchanges the bitmaps and moves each face's point objects along with it, so the top
		// view now shows green.
		App.click(swit, R.id.swipbtn);
		assertSame(backFace, act.topFace);
		assertSame(topFace, act.backFace);
		assertSame(backChin, act.chin[0]);
		assertSame(backEye, act.leftEye[0]);
		assertEquals(Color.GREEN, shown(top).getPixel(100, 150));
	}

	@Test
	public void doneOpensDecorateWithAShotOfTheFrame() {
		// Erasing row 20 from x 50 to 110 lets the green back face show through at x = 65.
		App.drag(top, 50, 20, 110, 20);
		// Done opens Decorate with a shot the size of the erase frame; away from the stroke the
		// blue top face covers it.
		App.click(swit, R.id.switchdonebtn);
		FaceDecoreFragment decore = App.shown(act, FaceDecoreFragment.class);
		Bitmap shot = shown((ImageView) App.view(decore, R.id.image));
		assertEquals(App.view(swit, R.id.erase_frame).getWidth(), shot.getWidth());
		assertEquals(App.view(swit, R.id.erase_frame).getHeight(), shot.getHeight());
		assertEquals(Color.BLUE, shot.getPixel(100, 150));
		assertEquals(Color.GREEN, shot.getPixel(65, 20));
	}
}
