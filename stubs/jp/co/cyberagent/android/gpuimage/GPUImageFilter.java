/*
 * Stand-in for GPUImage's filter base class. GPUImage renders with OpenGL, which can't run here;
 * this stand-in and its three filters do the same kind of work on the CPU. This base filter leaves
 * the picture unchanged.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {

	/** Returns a new bitmap: the source with this filter applied. */
	public Bitmap filter(Bitmap source) {
		return source.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** Draws the source through a colour matrix into a new bitmap of its size. */
	protected static Bitmap applyColorMatrix(Bitmap source, ColorMatrix matrix) {
		Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(out).drawBitmap(source, 0, 0, paint);
		return out;
	}

	/** A matrix that multiplies each colour channel by scale, then adds offset (0..255). */
	protected static ColorMatrix scaleAndOffset(float scale, float offset) {
		return new ColorMatrix(new float[] { scale, 0, 0, 0, offset, 0, scale,
				0, 0, offset, 0, 0, scale, 0, offset, 0, 0, 0, 1, 0 });
	}
}
