/*
 * A sticker that draws a bitmap centred near a focus point, at a size set by a scale factor. Every
 * touch event goes to three detectors. The move detector shifts the focus, and the scale detector
 * changes the factor. On the tap detector, a double tap opens a delete dialog and a single tap
 * brings the sticker to the front. The sticker's hit area is rect, which onDraw rewrites on each
 * draw and onTouchEvent checks on touch down.
 */
package custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.gesturedetector.MoveGestureDetector;

public class StickerView extends ImageView {

	private float mScaleFactor = 1.f;
	private ScaleGestureDetector mScaleDetector;
	private MoveGestureDetector mMoveDetector;
	private GestureDetector mSingleTapDetector;
	public int id;
	private int mImageWidth;
	private int mImageHeight;
	public Bitmap bmp;
	public float mFocusX = 0.f;
	public float mFocusY = 0.f;
	private Paint bitmapPaint;
	/**
	 * Whether the current gesture began inside the sticker.
	 */
	boolean touch = false;
	public Rect rect;
	MainActivity con;
	ImageView v;
	RelativeLayout parentLay;

	public StickerView(Activity context, int strickers,
			RelativeLayout parentLayout, int w, int h) {
		this(context, BitmapFactory.decodeResource(context.getResources(),
				strickers), parentLayout, w, h);
		// id is set only by this constructor, to the resource the bitmap was decoded from.
		id = strickers;
	}

	/**
	 * A sticker that shows the given bitmap; w and h are the starting focus point.
	 */
	public StickerView(Activity context, Bitmap bitmap,
			RelativeLayout parentLayout, int w, int h) {
		super(context);
		// The cast means the context must be a MainActivity.
		con = (MainActivity) context;
		v = this;
		parentLay = parentLayout;
		bmp = bitmap;
		mFocusX = w;
		mFocusY = h;
		 // This area is used only until the first onDraw recomputes rect.
		 rect = new Rect(w, h, bmp.getWidth()+w,
				bmp.getHeight()+h);
		mImageWidth = bmp.getWidth();
		mImageHeight = bmp.getHeight();
		setSize();
		mScaleDetector = new ScaleGestureDetector(con, new ScaleListener());
		mMoveDetector = new MoveGestureDetector(con, new MoveListener());
		mSingleTapDetector = new GestureDetector(con,
				new DoubleTapGestureListener());

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(false);
		bitmapPaint.setFilterBitmap(true);

	}

	public StickerView(Context context) {
		super(context);
	}

	public Bitmap getBitmap() {
		return bmp;
	}

	/**
	 * Shows a new bitmap in the same place, at the current scale.
	 */
	public void setBitmap(Bitmap bitmap) {
		bmp = bitmap;
		mImageWidth = bmp.getWidth();
		mImageHeight = bmp.getHeight();
		setSize();
		invalidate();
	}

	/**
	 * Only stores the factor; the drawn size changes after setSize or the next pinch.
	 */
	public void setScaleFactor(float r) {
		mScaleFactor = r;
	}

	public float getScaleFactor() {

		return mScaleFactor;
	}

	public void setSize() {

		sizeWidth = Math.round(mImageWidth * mScaleFactor);
		sizeHeight = Math.round(mImageHeight * mScaleFactor);
	}

	int sizeWidth, sizeHeight;

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The bitmap is centred 50 px right of and below the focus. A focus of (300,400) with a
		// 200×100 bitmap at scale 1 gives rect (250,400,450,500).
		int left = (int) (mFocusX - sizeWidth / 2)+50;
		int top = (int) (mFocusY - sizeHeight / 2)+50;
		rect.set(left, top, sizeWidth + left, sizeHeight + top);
		canvas.drawBitmap(getBitmap(), null, rect, bitmapPaint);
		canvas.restore();
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detectors see every event before the switch, including a down outside the sticker.
		mMoveDetector.onTouchEvent(event);
		mScaleDetector.onTouchEvent(event);
		mSingleTapDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touch = false;
			if (rect.contains((int) event.getX(), (int) event.getY()))
				touch = true;

			invalidate();
			// falls through to the move handling

		case MotionEvent.ACTION_MOVE:
			if (touch)
				invalidate();
			break;

		case MotionEvent.ACTION_UP:
			if (touch){
				
				invalidate();
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if (touch)
				invalidate();
			break;
		}
		// Returning false for a down outside rect means the view gets no more events from that
		// gesture, leaving them to the views beneath it.
		return touch;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The scale multiplies and is then clamped to 0.5–2.5. A factor of 2.0 times a step of
			// 1.5 gives 3.0, which is held at 2.5.
			mScaleFactor *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(0.5f, Math.min(mScaleFactor, 2.5f));
			sizeWidth = Math.round(mImageWidth * mScaleFactor);
			sizeHeight = Math.round(mImageHeight * mScaleFactor);

			return true;
		}
	}

	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// The delta reported by the detector is added to the focus, and onDraw places the
			// bitmap from the new focus.
			PointF d = detector.getFocusDelta();
			mFocusX += d.x;
			mFocusY += d.y;

			return true;
		}
	}

	/**
	 * Asks for confirmation. Delete removes this view from the layout given at construction, and
	 * Cancel closes the dialog.
	 */
	void delete() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);

		// set title
		alertDialogBuilder.setTitle("Delete Sticker..");

		alertDialogBuilder
				.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// remove this sticker from its parent layout
								parentLay.removeView(v);
								parentLay.invalidate();
								dialog.dismiss();
							}
						});

		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			delete();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// bringToFront reorders the view among its siblings, and the parent is invalidated so
			// it redraws in the new order.
			bringToFront();
			parentLay.invalidate();
			return true;
		}

	}

}
