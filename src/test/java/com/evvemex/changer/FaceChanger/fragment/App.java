package com.evvemex.changer.FaceChanger.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import org.robolectric.Robolectric;

/** Drives the app as a user does: starts it, opens screens as the app does, taps and drags. */
public final class App {

	public static MainActivity start() {
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		idle();
		return act;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds the screen on top of the others, as the app's screens open the next one. */
	public static <T extends Fragment> T open(MainActivity act, T screen) {
		act.getSupportFragmentManager().beginTransaction()
				.add(R.id.container, screen, screen.getClass().getName())
				.addToBackStack(null).commit();
		idle();
		return screen;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T shown(MainActivity act, Class<T> screen) {
		return (T) act.getSupportFragmentManager().findFragmentByTag(screen.getName());
	}

	public static View view(Fragment screen, int id) {
		return screen.getView().findViewById(id);
	}

	public static void click(Fragment screen, int id) {
		view(screen, id).performClick();
		idle();
	}

	public static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** Left half red, right half blue. */
	public static Bitmap halves(int width, int height) {
		return halves(width, height, Color.RED, Color.BLUE);
	}

	public static Bitmap halves(int width, int height, int left, int right) {
		Bitmap bitmap = solid(width, height, right);
		Paint paint = new Paint();
		paint.setColor(left);
		new Canvas(bitmap).drawRect(0, 0, width / 2, height, paint);
		return bitmap;
	}

	/** Sends one event per point: down at the first, moves through the rest, up at the last. */
	public static void drag(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		int last = xy.length / 2 - 1;
		for (int i = 0; i <= last + 1; i++) {
			int p = Math.min(i, last);
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i > last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20L, action, xy[2 * p], xy[2 * p + 1], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		idle();
	}
}
