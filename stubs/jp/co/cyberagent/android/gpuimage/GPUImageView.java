/*
 * Stand-in for GPUImage's view (see GPUImageFilter): shows the picture with its filter applied on
 * the CPU. Only the members that FaceEditFragment calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {

	private final ImageView imageView;
	private Bitmap image;
	private GPUImageFilter filter = new GPUImageFilter();

	public GPUImageView(Context context) {
		super(context);
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** Replaces the picture; the current filter stays and is applied to it. */
	public void setImage(Bitmap bitmap) {
		image = bitmap;
		requestRender();
	}

	/** Takes effect at the next render. */
	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	public void requestRender() {
		imageView.setImageBitmap(getFilteredBitmap());
	}

	/** A new bitmap: the picture with the current filter applied. */
	public Bitmap getFilteredBitmap() {
		return filter.filter(image);
	}
}
