/*
 * Robolectric tests of the decoration screen, each opening FaceDecoreFragment on a white picture
 * the width of the screen. They use the menu buttons, the frame and sticker lists, the text box
 * and the colour and font dialogs. They check the stickers added to the decorecontext layout and
 * the text state kept on MainActivity in tv and txtStiker.
 */
package com.evvemex.changer.FaceChanger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;
import com.larswerkman.holocolorpicker.ColorPicker;

import custom.AdvanceTextView;
import custom.StickerView;
import custom.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceDecoreFragmentTest {

	MainActivity act;
	FaceDecoreFragment decore;
	ViewGroup context;

	@Before
	public void setUp() {
		act = App.start();
		// The picture is screen-wide and 300 pixels high; context is the layout that stickers are
		// added to as children, with the newest last.
		decore = App.open(act, new FaceDecoreFragment(App.solid(act.width, 300, Color.WHITE)));
		context = (ViewGroup) App.view(decore, R.id.decorecontext);
	}

	/** Taps that item of the open frame or sticker list. */
	void pick(int item) {
		// App.drag with one point sends a down and an up at the same spot, a tap at the item's
		// centre. It uses the child's left and right but only its height, so it assumes the items
		// sit at the list's top edge.
		View child = ((ViewGroup) App.view(decore, R.id.list)).getChildAt(item);
		App.drag(App.view(decore, R.id.list), (child.getLeft() + child.getRight()) / 2f,
				child.getHeight() / 2f);
	}

	@Test
	public void frameItemShowsThatFrameItemZeroHidesIt() {
		App.click(decore, R.id.framebtn);
		// Item 3 is f3 in FrameAdapterView's array, because item 0 holds the plain frame drawable.
		pick(3);
		ImageView frame = (ImageView) App.view(decore, R.id.frame);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals(R.drawable.f3, shadowOf(frame.getDrawable()).getCreatedFromResId());
		// Item 0 must hide the frame rather than show its drawable.
		pick(0);
		assertEquals(View.INVISIBLE, frame.getVisibility());
	}

	@Test
	public void eachMenuButtonClosesItsMenuThenOpensItAgain() {
		ViewGroup submenu = (ViewGroup) App.view(decore, R.id.submenu);
		// For each button, the second click must leave the submenu with no children, and the third
		// must fill it again.
		for (int button : new int[] { R.id.textbtn, R.id.framebtn, R.id.stikerbtn }) {
			App.click(decore, button);
			App.click(decore, button);
			assertEquals(0, submenu.getChildCount());
			App.click(decore, button);
			assertTrue(submenu.getChildCount() > 0);
		}
	}

	/**
	 * Sends one event at a chosen time, so the double tap below controls the gaps between downs
	 * and ups.
	 */
	static void touch(View view, long time, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void stickerIsAddedDraggedBroughtToFrontAndDeletedByDoubleTap() {
		App.click(decore, R.id.stikerbtn);
		pick(5);
		pick(6);
		// After items 5 and 6 are picked, the sticker from item 5 (s6) is second from last, since
		// each new sticker is added at the end.
		StickerView first = (StickerView) context.getChildAt(context.getChildCount() - 2);
		assertEquals(R.drawable.s6, first.id);
		float x = first.rect.centerX(), y = first.rect.centerY(), focusX = first.mFocusX;

		// A drag of 40 to the right must move the sticker's focus x by exactly 40.
		App.drag(first, x, y, x + 40, y + 30);
		assertEquals(focusX + 40, first.mFocusX, 0.01);
		// A tap on a sticker behind the newest one must move it to the last child position, in
		// front.
		App.drag(first, first.rect.centerX(), first.rect.centerY());
		assertSame(first, context.getChildAt(context.getChildCount() - 1));

		x = first.rect.centerX();
		y = first.rect.centerY();
		// Two taps 100 ms apart count as a double tap, which asks for confirmation; the positive
		// button must remove the sticker from the layout.
		touch(first, 0, MotionEvent.ACTION_DOWN, x, y);
		touch(first, 50, MotionEvent.ACTION_UP, x, y);
		touch(first, 150, MotionEvent.ACTION_DOWN, x, y);
		touch(first, 200, MotionEvent.ACTION_UP, x, y);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		App.idle();
		assertEquals(-1, context.indexOfChild(first));
	}

	@Test
	public void typedTextBecomesATextStickerAndEmptyTextGivesToast() {
		App.click(decore, R.id.textbtn);
		EditText box = (EditText) App.view(decore, R.id.edtext);
		assertEquals(View.VISIBLE, box.getVisibility());
		// Done with an empty box gives a toast and creates no text sticker.
		App.click(decore, R.id.textdone);
		assertEquals("First add text !", ShadowToast.getTextOfLatestToast());
		assertNull(act.txtStiker);

		// With text in the box, done must create a TextSticker holding that string, with the same
		// bitmap object as act.tv's drawn text. The sticker must be added on top and the box
		// cleared.
		box.setText("Hi");
		App.click(decore, R.id.textdone);
		TextSticker sticker = act.txtStiker;
		assertEquals("Hi", sticker.getText());
		assertSame(act.tv.getText(), sticker.getBitmap());
		assertSame(sticker, context.getChildAt(context.getChildCount() - 1));
		assertEquals("", box.getText().toString());
	}

	@Test
	public void textViewFromALayoutDrawsAShape() {
		// Uses the two-argument constructor that layout inflation calls, here with no attributes,
		// and the view must still draw the path into a screen-wide bitmap that contains green.
		AdvanceTextView tv = new AdvanceTextView(act, null);
		Path shape = new Path();
		shape.addCircle(50, 50, 40, Path.Direction.CW);
		tv.setShape(shape);
		tv.DrawText();
		assertEquals(act.width, tv.getText().getWidth());
		assertTrue(hasColor(tv.getText(), Color.GREEN));
	}

	/**
	 * Scans every pixel and returns at the first exact match, alpha included.
	 */
	static boolean hasColor(Bitmap bitmap, int color) {
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void colorAndFontDialogsDrawTheLatestTextAgain() {
		App.click(decore, R.id.textbtn);
		((EditText) App.view(decore, R.id.edtext)).setText("Hi");
		App.click(decore, R.id.textdone);
		// The new text is first drawn in black.
		assertTrue(hasColor(act.txtStiker.getBitmap(), Color.BLACK));

		App.click(decore, R.id.colorbtn);
		// Sets the picker's colour directly, then presses apply; the redrawn bitmap must contain
		// red and no black.
		ShadowDialog.getLatestDialog().<ColorPicker> findViewById(R.id.picker).setColor(Color.RED);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Bitmap red = act.txtStiker.getBitmap();
		assertTrue(hasColor(red, Color.RED));
		assertFalse(hasColor(red, Color.BLACK));

		App.click(decore, R.id.fontbtn);
		ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.font_list);
		// Position 3 is Serif. The dialog must close, the sticker must get a different drawing,
		// and the red from the colour dialog must survive the font change.
		fonts.performItemClick(null, 3, 3);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(red.sameAs(act.txtStiker.getBitmap()));
		assertTrue(hasColor(act.txtStiker.getBitmap(), Color.RED));
	}

	@Test
	public void colorAndFontWithoutATextGiveToast() {
		// Opening the text menu without pressing done leaves no text sticker, so both dialogs only
		// toast. ShadowToast.reset makes sure the second toast comes from the font button, and no
		// dialog is shown.
		App.click(decore, R.id.textbtn);
		App.click(decore, R.id.colorbtn);
		assertEquals("First select a text !", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		App.click(decore, R.id.fontbtn);
		assertEquals("First select a text !", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
