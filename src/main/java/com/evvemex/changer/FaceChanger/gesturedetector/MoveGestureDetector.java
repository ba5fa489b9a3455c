package com.evvemex.changer.FaceChanger.gesturedetector;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus of the pointers on the screen (their mean position) moves between
 * events. A pointer going down or up starts a new measure, so the focus jumping to the new mean
 * counts as no move.
 */
public class MoveGestureDetector {

	public interface OnMoveGestureListener {
		boolean onMove(MoveGestureDetector detector);
	}

	public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}
	}

	private final OnMoveGestureListener mListener;
	private final PointF mFocus = new PointF();
	private final PointF mFocusDelta = new PointF();
	private boolean mInProgress;

	public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			setFocus(event, mFocus);
			mInProgress = true;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mInProgress) {
				return false;
			}
			PointF focus = new PointF();
			setFocus(event, focus);
			mFocusDelta.set(focus.x - mFocus.x, focus.y - mFocus.y);
			mFocus.set(focus);
			return mListener.onMove(this);
		default:
			mInProgress = false;
			return false;
		}
	}

	/** How far the focus moved since the previous event. */
	public PointF getFocusDelta() {
		return mFocusDelta;
	}

	/** The mean of the pointers that stay down (a pointer going up is left out). */
	private static void setFocus(MotionEvent event, PointF focus) {
		int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event
				.getActionIndex() : -1;
		float x = 0, y = 0;
		int count = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != skip) {
				x += event.getX(i);
				y += event.getY(i);
				count++;
			}
		}
		focus.set(x / count, y / count);
	}
}
