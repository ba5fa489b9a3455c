package utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes and scales bitmaps to a wanted size. FIT keeps the whole picture and its aspect inside
 * the size; CROP fills the size exactly and cuts the centre of the picture.
 */
public class ScalingUtilities {

	public enum ScalingLogic {
		FIT, CROP
	}

	/**
	 * Decodes the file with the largest sample size that still leaves it at least as large as FIT
	 * or CROP at dstWidth x dstHeight needs, so it is never much larger than that.
	 */
	public static Bitmap decodeResource(String path, int dstWidth,
			int dstHeight, ScalingLogic scalingLogic) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		float wRatio = (float) options.outWidth / dstWidth;
		float hRatio = (float) options.outHeight / dstHeight;
		float ratio = scalingLogic == ScalingLogic.FIT ? Math.max(wRatio, hRatio)
				: Math.min(wRatio, hRatio);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, (int) ratio);
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * FIT gives the largest size of the picture's aspect inside dstWidth x dstHeight; CROP gives
	 * exactly dstWidth x dstHeight from the centre part of the picture with that aspect.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		int srcWidth = unscaledBitmap.getWidth();
		int srcHeight = unscaledBitmap.getHeight();
		Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
		Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
		float srcAspect = (float) srcWidth / srcHeight;
		float dstAspect = (float) dstWidth / dstHeight;
		if (scalingLogic == ScalingLogic.FIT) {
			if (srcAspect > dstAspect) {
				dstRect.bottom = Math.max(1, Math.round(dstWidth / srcAspect));
			} else {
				dstRect.right = Math.max(1, Math.round(dstHeight * srcAspect));
			}
		} else if (srcAspect > dstAspect) {
			int w = Math.round(srcHeight * dstAspect);
			srcRect.left = (srcWidth - w) / 2;
			srcRect.right = srcRect.left + w;
		} else {
			int h = Math.round(srcWidth / dstAspect);
			srcRect.top = (srcHeight - h) / 2;
			srcRect.bottom = srcRect.top + h;
		}
		Bitmap scaled = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
				Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(unscaledBitmap, srcRect, dstRect,
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}
}
