/*
 * Lets the user erase parts of an image with finger strokes over a working copy. setBitmap must
 * run first, because it keeps the base image and creates the working bitmap, its canvas and the
 * stroke list. Each stroke is a DrawLines holding its own Path and Paint. Every change clears the
 * working bitmap, draws the base image and replays all finished strokes in order, so undo only
 * needs to drop the last stroke and redraw.
 */
package custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

import utility.DrawLines;

public class EraseDrawing extends ImageView {
	DrawLines line;
	Canvas drawingCanvas;
	Bitmap imgBitmap;
	Bitmap bitmap;
	ArrayList<DrawLines> undoArray;
	Paint mPaint;

	public EraseDrawing(Context context) {
		super(context);
	}

	public void setBitmap(Bitmap bit) {
		imgBitmap = bit;
		// Stroke width is a tenth of the screen width, for example 108 px on a display 1080 px
		// wide.
		sWidth = (int) (0.1f * getResources().getDisplayMetrics().widthPixels);
		undoArray = new ArrayList<DrawLines>();
		setPaint();
		bitmap = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(),
				Bitmap.Config.ARGB_8888);
		drawingCanvas = new Canvas(bitmap);
		drawingCanvas.drawBitmap(bit, 0, 0, new Paint());
		setImageBitmap(bitmap);
	}

	public void setClear(Bitmap bit) {
		bitmap.eraseColor(Color.TRANSPARENT);
		undoArray.clear();
		// Only the working bitmap receives bit. imgBitmap is unchanged, so the next stroke redraws
		// from the base last set by setBitmap, undoPath or swapBit.
		drawingCanvas.drawBitmap(bit, 0, 0, new Paint());
		setImageBitmap(bitmap);

	}

	private void setPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		// A transparent colour under SRC mode writes transparent pixels instead of blending, so
		// each stroke cuts a hole in the picture. The blur mask, 2% of screen width (21 px at
		// 1080), softens the stroke edges.
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(sWidth);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		BlurMaskFilter bf;
		int blur = (int) (0.02f * getResources().getDisplayMetrics().widthPixels);
		bf = new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL);
		mPaint.setMaskFilter(bf);
	}

	public EraseDrawing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float mX, mY;
	private static final float TOUCH_TOLERANCE = 4;
	public int sWidth;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events with more than one pointer are ignored. Returning true keeps the view receiving
		// the rest of each gesture.
		if (event.getPointerCount() == 1) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				break;
			case MotionEvent.ACTION_UP:
				touch_up(x, y);
				break;
			}
		}
		return true;
	}

	private void touch_start(float x, float y) {
		// A new Paint per stroke means each stored stroke keeps its own paint object.
		setPaint();
		mX = x;
		mY = y;
		line = new DrawLines();
		line.mPath.moveTo(x, y);
		line.mPaint = mPaint;
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Moves under 4 px on both axes are skipped. The curve uses the previous point as its
		// control and ends at the midpoint, which smooths the line. A move from (10,10) to (16,12)
		// ends the segment at (13,11).
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			line.mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
			bitmap.eraseColor(Color.TRANSPARENT);
			drawingCanvas.drawBitmap(imgBitmap, 0, 0, new Paint());
			for (int i = 0; i < undoArray.size(); i++) {
				drawingCanvas.drawPath(undoArray.get(i).mPath,
						undoArray.get(i).mPaint);
			}
			drawingCanvas.drawPath(line.mPath, mPaint);
			setImageBitmap(bitmap);
			invalidate();
		}
	}

	private void touch_up(float x, float y) {
		// The stroke is added even if no move passed the tolerance.
		undoArray.add(line);
	}

	public void undoPath(Bitmap topBit) {
		// The base image is replaced even when there is nothing to undo.
		imgBitmap = topBit;
		if (undoArray.size() > 0) {
			undoArray.remove(undoArray.get(undoArray.size() - 1));
			bitmap.eraseColor(Color.TRANSPARENT);
			drawingCanvas.drawBitmap(topBit, 0, 0, new Paint());
			for (int i = 0; i < undoArray.size(); i++) {
				drawingCanvas.drawPath(undoArray.get(i).mPath,
						undoArray.get(i).mPaint);
			}
			setImageBitmap(bitmap);
		}
	}

	public void swapBit(Bitmap topBit) {
		// Puts a new base image under the existing strokes, which are replayed on top of it.
		imgBitmap = topBit;
		bitmap.eraseColor(Color.TRANSPARENT);
		drawingCanvas.drawBitmap(topBit, 0, 0, new Paint());
		for (int i = 0; i < undoArray.size(); i++) {
			drawingCanvas.drawPath(undoArray.get(i).mPath,
					undoArray.get(i).mPaint);
		}
		setImageBitmap(bitmap);
	}
}
