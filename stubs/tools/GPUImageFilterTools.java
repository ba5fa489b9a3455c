/*
 * Replacement for the GPUImageFilterTools helper, outside code that can't be had: creates the three
 * filters that FaceEditFragment uses and sets their strength from a percentage.
 */
package tools;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

public class GPUImageFilterTools {

	public enum FilterType {
		BRIGHTNESS, CONTRAST, SHARPEN
	}

	/** Each filter starts at the strength that leaves the picture unchanged. */
	public static GPUImageFilter createFilterForType(Context context,
			FilterType type) {
		switch (type) {
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter(0f);
		case CONTRAST:
			return new GPUImageContrastFilter(1f);
		default:
			return new GPUImageSharpenFilter(0f);
		}
	}

	public static class FilterAdjuster {

		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/**
		 * percent runs over 0..100, and 50 leaves the picture unchanged: brightness -1..1,
		 * contrast 0..2, sharpness -4..4.
		 */
		public void adjust(int percent) {
			if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
			} else if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
			}
		}

		private static float range(int percent, float start, float end) {
			return start + (end - start) * percent / 100f;
		}
	}
}
