/*
 * Stand-in for GPUImage's brightness filter (see GPUImageFilter): done on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageBrightnessFilter extends GPUImageFilter {

	/** -1 makes the picture black, 0 leaves it, 1 makes it white. */
	private float brightness;

	public GPUImageBrightnessFilter(float brightness) {
		this.brightness = brightness;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	@Override
	public Bitmap filter(Bitmap source) {
		return applyColorMatrix(source, scaleAndOffset(1, brightness * 255));
	}
}
