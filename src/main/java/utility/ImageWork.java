package utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.FaceDetector;

public class ImageWork {

	/**
	 * Cuts the picture around the first face that FaceDetector finds: two eye distances left, right
	 * and above the point between the eyes and three below it, kept inside the picture. With no
	 * face found, the picture as it is.
	 */
	public static Bitmap getFace(Bitmap bitmap) {
		// FaceDetector reads RGB_565 bitmaps of even width only.
		int width = bitmap.getWidth() & ~1;
		Bitmap rgb = Bitmap.createBitmap(width, bitmap.getHeight(),
				Bitmap.Config.RGB_565);
		new Canvas(rgb).drawBitmap(bitmap, 0, 0, null);
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		if (new FaceDetector(width, bitmap.getHeight(), 1).findFaces(rgb, faces) == 0) {
			return bitmap;
		}
		PointF mid = new PointF();
		faces[0].getMidPoint(mid);
		float eyes = faces[0].eyesDistance();
		int left = (int) Math.max(0, mid.x - 2 * eyes);
		int top = (int) Math.max(0, mid.y - 2 * eyes);
		int right = (int) Math.min(bitmap.getWidth(), mid.x + 2 * eyes);
		int bottom = (int) Math.min(bitmap.getHeight(), mid.y + 3 * eyes);
		return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
	}

	/**
	 * The source cut to a rounded rectangle with that corner radius (half the width gives a
	 * circle), with overlay stretched over it.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap src, Bitmap overlay,
			int radius) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		RectF rect = new RectF(0, 0, src.getWidth(), src.getHeight());
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, 0, 0, paint);
		canvas.drawBitmap(overlay, null, rect, null);
		return out;
	}
}
