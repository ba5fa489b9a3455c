/*
 * Stand-in for GPUImage's contrast filter (see GPUImageFilter): done on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageContrastFilter extends GPUImageFilter {

	/** 1 leaves the picture; above 1 spreads channels away from mid grey, below 1 pulls them in. */
	private float contrast;

	public GPUImageContrastFilter(float contrast) {
		this.contrast = contrast;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	@Override
	public Bitmap filter(Bitmap source) {
		return applyColorMatrix(source,
				scaleAndOffset(contrast, 127.5f * (1 - contrast)));
	}
}
