/*
 * Robolectric tests of MainActivity's start screen, back handling and recreation. Each test sets
 * the activity up and idles the main looper so posted work has run. It then checks views, the exit
 * dialog and the fragment back stack, with App helpers opening screens and tapping as the app
 * would.
 */
package com.evvemex.changer.FaceChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvemex.changer.FaceChanger.fragment.App;
import com.evvemex.changer.FaceChanger.fragment.FaceDecoreFragment;
import com.evvemex.changer.FaceChanger.fragment.FaceDetectFragment;
import com.evvemex.changer.FaceChanger.fragment.FaceEditFragment;
import com.evvemex.changer.FaceChanger.fragment.StarterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheTwoFaceSlotsAndTheirButtons() {
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		// Idling first lets posted work finish before the slot views and the activity's width and
		// height are checked.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.face1img, R.id.face1addbtn, R.id.face2img,
				R.id.face2addbtn, R.id.faceswapbtn, R.id.faceswitchbtn }) {
			View view = act.findViewById(id);
			assertNotNull(view);
			assertTrue(view.isShown());
		}
		assertTrue(act.width > 0 && act.height > 0);
	}

	@Test
	public void backAsksBeforeExitNoStaysYesFinishes() {
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		act.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit ?",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The negative button must close only the dialog and leave the activity running; the
		// positive button in the second round must finish it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(act.isFinishing());

		act.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
	}

	@Test
	public void backClosesTheScreenOnTopButTheMarkScreenAsksToExit() {
		MainActivity act = App.start();
		// A top face is set before its slot is tapped, and the tap then opens FaceEditFragment.
		// The face is the full width by 7/10 of the height, the same size the marking tests use.
		act.topFace = App.solid(act.width, act.height * 7 / 10, Color.BLUE);
		App.click(App.shown(act, StarterFragment.class), R.id.face1img);
		assertNotNull(App.shown(act, FaceEditFragment.class));
		act.onBackPressed();
		App.idle();
		// Back pops the edit screen without any exit question, so no alert dialog has been shown
		// at all.
		assertNull(App.shown(act, FaceEditFragment.class));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// On the face-marking screen with slot 1 chosen, back keeps the screen open and shows the
		// exit question instead.
		act.faceId = 1;
		App.open(act, new FaceDetectFragment());
		act.onBackPressed();
		App.idle();
		assertNotNull(App.shown(act, FaceDetectFragment.class));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void recreatedActivityStartsAgainAtTheStartScreen() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		App.idle();
		// A decor screen is added on top before recreating. Afterwards the test expects exactly
		// one back stack entry and the start screen's add button showing again.
		App.open(controller.get(), new FaceDecoreFragment(App.solid(9, 9, Color.WHITE)));
		controller.recreate();
		App.idle();
		MainActivity act = controller.get();
		assertEquals(1, act.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(act.findViewById(R.id.face1addbtn).isShown());
	}
}
