/*
 * Stand-in for GPUImage's sharpen filter (see GPUImageFilter): done on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageSharpenFilter extends GPUImageFilter {

	/** 0 leaves the picture; above 0 sharpens, below 0 softens. */
	private float sharpness;

	public GPUImageSharpenFilter(float sharpness) {
		this.sharpness = sharpness;
	}

	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}

	/**
	 * Each channel becomes (1 + 4s) times itself less s times each of its four neighbours (edge
	 * pixels reuse themselves), so a flat area stays as it is.
	 */
	@Override
	public Bitmap filter(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int[] in = new int[w * h];
		int[] out = new int[w * h];
		source.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = in[y * w + x];
				int l = in[y * w + Math.max(x - 1, 0)];
				int r = in[y * w + Math.min(x + 1, w - 1)];
				int u = in[Math.max(y - 1, 0) * w + x];
				int d = in[Math.min(y + 1, h - 1) * w + x];
				out[y * w + x] = Color.argb(Color.alpha(c),
						channel(Color.red(c), Color.red(l) + Color.red(r) + Color.red(u) + Color.red(d)),
						channel(Color.green(c), Color.green(l) + Color.green(r) + Color.green(u) + Color.green(d)),
						channel(Color.blue(c), Color.blue(l) + Color.blue(r) + Color.blue(u) + Color.blue(d)));
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	private int channel(int centre, int neighbours) {
		int v = Math.round(centre * (1 + 4 * sharpness) - neighbours * sharpness);
		return Math.max(0, Math.min(255, v));
	}
}
