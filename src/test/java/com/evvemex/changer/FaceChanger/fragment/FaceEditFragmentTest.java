/*
 * Checks the face editing screen through its buttons and slider. Each test fills both face slots
 * with a 60 x 40 picture, dark grey on the left half and light grey on the right. It then opens
 * the editor for one slot from the start screen, picks a filter button, moves the slider and taps
 * Done. Finally it reads greys back from the activity's face fields. The split between x = 29 and
 * x = 30 gives sharpening an edge, with flat areas on either side.
 */
package com.evvemex.changer.FaceChanger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceEditFragmentTest {

	/**
	 * 64 and 192 lie the same distance below and above mid grey, so brightening, contrast and
	 * sharpening each move them in a direction the tests can check.
	 */
	static final int DARK = Color.rgb(64, 64, 64), LIGHT = Color.rgb(192, 192, 192);
	MainActivity act;
	FaceEditFragment edit;

	/** Puts faces in both slots and taps the thumbnail of that slot on the start screen. */
	void edit(int slot) {
		act = App.start();
		act.topFace = App.halves(60, 40, DARK, LIGHT);
		act.backFace = App.halves(60, 40, DARK, LIGHT);
		// Slot 1 taps the first thumbnail; any other value taps the second.
		App.click(App.shown(act, StarterFragment.class), slot == 1 ? R.id.face1img : R.id.face2img);
		edit = App.shown(act, FaceEditFragment.class);
	}

	/**
	 * The button goes first so the slider drives that filter; progress then sets its strength.
	 */
	void slide(int button, int progress) {
		App.click(edit, button);
		((SeekBar) App.view(edit, R.id.edit_seekbar)).setProgress(progress);
	}

	/**
	 * Reads row 20, the middle of the 40-high picture; the pictures are grey, so red stands for
	 * all three channels.
	 */
	static int grey(Bitmap face, int x) {
		return Color.red(face.getPixel(x, 20));
	}

	@Test
	public void brightThenDoneBrightensTheFaceOfThatSlotOnly() {
		edit(2);
		Bitmap top = act.topFace;
		slide(R.id.brightbtn, 50);
		// A later button starts from the brightened picture; sharpening leaves flat areas alone.
		slide(R.id.sharpenbtn, 30);
		App.click(edit, R.id.editdone);
		// The dark half, 64 before, must gain more than 100 levels; sharpening at 30 leaves x = 5
		// alone because it is flat.
		assertTrue(grey(act.backFace, 5) > 64 + 100);
		// The other slot keeps the very same bitmap object.
		assertSame(top, act.topFace);
		assertNull(App.shown(act, FaceEditFragment.class));
	}

	@Test
	public void sliderAtTheNeutralPointLeavesThePicture() {
		edit(1);
		// Only the button is tapped, so the slider keeps its starting position, which must leave
		// each checked pixel exactly as it was.
		App.click(edit, R.id.brightbtn);
		App.click(edit, R.id.editdone);
		assertEquals(DARK, act.topFace.getPixel(5, 20));
		assertEquals(LIGHT, act.topFace.getPixel(55, 20));
	}

	@Test
	public void contrastSpreadsDarkAndLightApart() {
		edit(1);
		slide(R.id.contrastbtn, 90);
		App.click(edit, R.id.editdone);
		// Both halves move outward past their old greys.
		assertTrue(grey(act.topFace, 5) < 64);
		assertTrue(grey(act.topFace, 55) > 192);
	}

	@Test
	public void sharpenChangesTheEdgeAndLeavesFlatAreas() {
		edit(1);
		slide(R.id.sharpenbtn, 40);
		App.click(edit, R.id.editdone);
		// The columns either side of the edge overshoot outward, while x = 5 keeps its exact
		// colour.
		assertTrue(grey(act.topFace, 29) < 64);
		assertTrue(grey(act.topFace, 30) > 192);
		assertEquals(DARK, act.topFace.getPixel(5, 20));
	}
}
