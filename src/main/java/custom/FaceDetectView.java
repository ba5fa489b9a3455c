/*
 * Places three draggable markers, two for the eyes and one for the chin, over a photo. While a
 * marker is held, a copy of the area around it is drawn in a box above it. setDimension must come
 * before setBitmap, because the square backing bitmap and the starting marker positions come from
 * width and height. For each marker, smallRect is the marker itself, transRect is the source area
 * copied from canBitmap (clipped to its edges) and bigRect is the box the copy is drawn into.
 * Touches move smallRect and rebuild the other two rects from it, and touchRect tells onDraw which
 * marker is held.
 */
package custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evvemex.changer.FaceChanger.R;

import utility.ImageWork;

public class FaceDetectView extends ImageView {
	public Bitmap imgBitmap, canBitmap, sEye, bEye, sChin, bChin;
	public RectF[] smallRect = new RectF[3];
	RectF[] bigRect = new RectF[3];
	RectF[] transRect = new RectF[3];
	Paint bPaint, sPaint;
	/**
	 * Working values shared by setBitmap and onTouchEvent when clipping transRect.
	 */
	float left, right, top, botom;
	int width = 0, height = 0;
	RectF boundary;
	/**
	 * Index of the held marker, or -1 when none is held.
	 */
	byte touchRect = -1;

	public FaceDetectView(Context context) {
		super(context);
	}

	public FaceDetectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlipBitmap(Bitmap bit) {
		imgBitmap = bit;
		// Only redraws the backing square; markers and rects stay where they are.
		canBitmap = Bitmap.createBitmap(height, height,
				Bitmap.Config.ARGB_8888);
		canBitmap.eraseColor(Color.parseColor("#485560"));
		Canvas can = new Canvas(canBitmap);
		can.drawBitmap(imgBitmap, 0, 0, new Paint());
		invalidate();
	}

	public void setBitmap(Bitmap bit, int frameno) {
		sEye = BitmapFactory.decodeResource(getResources(), R.drawable.seye);
		sChin = BitmapFactory.decodeResource(getResources(),
				R.drawable.chin_area);
		bChin = BitmapFactory.decodeResource(getResources(), R.drawable.chin);
		bEye = BitmapFactory.decodeResource(getResources(),
				R.drawable.eye_circle);
		imgBitmap = bit;
		canBitmap = Bitmap.createBitmap(height, height,
				Bitmap.Config.ARGB_8888);
		canBitmap.eraseColor(Color.parseColor("#485560"));
		Canvas can = new Canvas(canBitmap);
		can.drawBitmap(imgBitmap, 0, 0, new Paint());
		sPaint = new Paint();
		sPaint.setColor(Color.GREEN);
		sPaint.setAntiAlias(true);
		sPaint.setStyle(Paint.Style.STROKE);
		sPaint.setStrokeWidth(5);

		bPaint = new Paint();
		bPaint.setAntiAlias(true);
		bPaint.setColor(Color.TRANSPARENT);
		bPaint.setStyle(Paint.Style.STROKE);
		bPaint.setStrokeWidth(5);
		// Markers are kept 5 px inside the image, not inside the backing square.
		boundary = new RectF(5, 5, imgBitmap.getWidth() - 5,
				 imgBitmap.getHeight() - 5);
		// With width 1000 and height 1200, mid is (400,360). The left eye starts at x 200 and the
		// right eye at about 542.9, both at y 360. The chin's y is 360 + 333 (integer division) +
		// 125 = 818, and its x is 275.
		mid = new PointF(width * .4f, height * .3f);
		float x = mid.x - (width / 5f);
		float y = mid.y;

		smallRect[0] = new RectF(x, y, x + sEye.getWidth(), y + sEye.getHeight());
		x = mid.x + width / 7f;
		y = mid.y;
		smallRect[1] = new RectF(x, y, x + sEye.getWidth(), y + sEye.getHeight());
		y = mid.y + width / 3;
		x = mid.x - width / 8;
		y += width / 8;
		smallRect[2] = new RectF(x, y, x + sChin.getWidth(), y + sChin.getHeight());
		for (int i = 0; i < 3; i++) {
			// bigRect is three marker widths wide and three marker heights tall, and ends one
			// height above the marker. Before clipping, transRect has the same size, running from
			// one height above the marker top to two heights below it. A 60×40 marker at (200,360)
			// gives bigRect (140,200,320,320) and transRect (140,320,320,440).
			bigRect[i] = new RectF(smallRect[i].left - smallRect[i].width(),
					smallRect[i].top - smallRect[i].height() * 4,
					smallRect[i].right + smallRect[i].width(), smallRect[i].top
							- smallRect[i].height());
			left = smallRect[i].left - smallRect[i].width();
			if (left < 0)
				left = 0;
			top = smallRect[i].top - smallRect[i].height();
			if (top < 0)
				top = 0;
			right = smallRect[i].right + smallRect[i].width();
			if (right > canBitmap.getWidth())
				right = canBitmap.getWidth();
			botom = smallRect[i].top + smallRect[i].height() * 2;
			if (botom > canBitmap.getHeight())
				botom = canBitmap.getHeight();

			transRect[i] = new RectF(left, top, right, botom);
		}
		invalidate();
	}

	public PointF mid;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (imgBitmap != null) {
			canvas.drawBitmap(canBitmap, 0, 0, new Paint());
			canvas.drawBitmap(sEye, null, smallRect[0], sPaint);
			canvas.drawBitmap(sEye, null, smallRect[1], sPaint);
			canvas.drawBitmap(sChin, null, smallRect[2], sPaint);
			// Before the first touch and after a lift touchRect is -1, so indexing throws and is
			// swallowed; the magnifier shows only while a marker is held.
			try {
				Bitmap temp = Bitmap.createBitmap(canBitmap,
						(int) transRect[touchRect].left,
						(int) transRect[touchRect].top,
						(int) transRect[touchRect].width(),
						(int) transRect[touchRect].height());
				// When the source is clipped at the left edge, the copy is narrower than the box,
				// so it is padded to the box size.
				if (transRect[touchRect].left == 0)
					temp = getNewBitmap(touchRect, temp);
	
				// Eye copies are passed through ImageWork with sEye and half the box width, and
				// bEye is then drawn over them.
				if ((touchRect == 0 || touchRect == 1)) {
					temp = ImageWork
							.getRoundedCornerBitmap(temp, sEye,
									(int) bigRect[touchRect].width() / 2);
					canvas.drawBitmap(temp, null, bigRect[touchRect], bPaint);
					canvas.drawBitmap(bEye, null, bigRect[touchRect],
							bPaint);
				}
				if (touchRect == 2) {
					temp = ImageWork.getRoundedCornerBitmap(temp, bChin,
							(int) (bigRect[touchRect].width()*.27f));
					// The chin box is drawn inset 100 px on each side across and 20 px top and
					// bottom; bigRect itself stays as it is.
					RectF chinRect = new RectF(bigRect[touchRect].left+100, bigRect[touchRect].top+20, bigRect[touchRect].right-100, bigRect[touchRect].bottom-20);
					canvas.drawBitmap(temp, null, chinRect, bPaint);
				}
			} catch (Exception e) {
			}
		}
	}

	private Bitmap getNewBitmap(byte touchRect, Bitmap temp) {
		// Builds a box-sized cyan bitmap with the copy placed at its right, so the missing strip
		// shows on the left. A marker 60 wide at x 30 gives a source 150 wide from x 0 and a box
		// 180 wide, so the copy starts at x 30.
		Bitmap b = Bitmap.createBitmap((int) bigRect[touchRect].width(),
				(int) bigRect[touchRect].height(), Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.CYAN);
		Canvas can = new Canvas(b);
		int l = (int) (bigRect[touchRect].width() - transRect[touchRect].width());
		can.drawBitmap(temp, l, 0, new Paint());
		return b;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Bitmaps drawn with a fully transparent paint do not appear, so the box drawing shows
		// while bPaint is green and is hidden after a lift sets it back to transparent.
		bPaint.setColor(Color.GREEN);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The first marker containing the touch wins; if none does, touchRect keeps its
			// previous value, -1 from the start or the last lift.
			for (byte i = 0; i < 3; i++) {
				if (smallRect[i].contains(event.getX(), event.getY())) {
					touchRect = i;
					break;
				}
			}
			bPaint.setColor(Color.GREEN);
			break;
		case MotionEvent.ACTION_UP:
			bPaint.setColor(Color.TRANSPARENT);
			touchRect = -1;
			Log.e("left eye", smallRect[0].centerX() + "    "
					+ smallRect[0].centerY());
			Log.e("right eye", smallRect[1].centerX() + "    "
					+ smallRect[1].centerY());
			break;
		case MotionEvent.ACTION_MOVE:
			// The held marker is centred on the finger and clamped to the boundary. Its bigRect
			// and transRect are then rebuilt with the same formulas as in setBitmap.
			if (event.getPointerCount() == 1 && touchRect >= 0) {
				float dx = event.getX() - smallRect[touchRect].width() / 2;
				float dy = event.getY() - smallRect[touchRect].height() / 2;
				checkBoundary(dx, dy, smallRect[touchRect]);
				bigRect[touchRect].set(smallRect[touchRect].left
						- smallRect[touchRect].width(),
						smallRect[touchRect].top
								- smallRect[touchRect].height() * 4,
						smallRect[touchRect].right
								+ smallRect[touchRect].width(),
						smallRect[touchRect].top
								- smallRect[touchRect].height());

				left = smallRect[touchRect].left
						- smallRect[touchRect].width();
				if (left < 0)
					left = 0;
				top = smallRect[touchRect].top
						- smallRect[touchRect].height();
				if (top < 0)
					top = 0;
				right = smallRect[touchRect].right
						+ smallRect[touchRect].width();
				if (right > canBitmap.getWidth())
					right = canBitmap.getWidth();
				botom = smallRect[touchRect].top
						+ smallRect[touchRect].height() * 2;
				if (botom > canBitmap.getHeight())
					botom = canBitmap.getHeight();

				transRect[touchRect].set(left, top, right, botom);
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Moves a rect of fixed size so it lies inside boundary, keeping its size. With boundary right
	 * at 995 and a rect 60 wide asked for at x 950, the right edge would reach 1010, so it is set
	 * to 995 and the left edge to 935. A rect larger than the boundary ends up pinned to the right
	 * and bottom edges.
	 */
	private void checkBoundary(float dx, float dy, RectF mRect) {
		float sl = dx;
		float st = dy;
		float sr = sl + mRect.width();
		float sb = st + mRect.height();

		if (sl < boundary.left) {
			sl = boundary.left;
			sr = sl + mRect.width();
		}
		if (st < boundary.top) {
			st = boundary.top;
			sb = st + mRect.height();

		}
		if (mRect.width() + sl > boundary.right) {
			sr = boundary.right;
			sl = sr - mRect.width();
		}
		if (mRect.height() + st > boundary.bottom) {
			sb = boundary.bottom;
			st = sb - mRect.height();
		}
		mRect.set(sl, st, sr, sb);

	}

	/**
	 * Sets the size used for the backing square (height by height) and for the starting marker
	 * positions.
	 */
	public void setDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
