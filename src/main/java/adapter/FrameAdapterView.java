package adapter;

import android.app.Activity;

import com.evvemex.changer.FaceChanger.R;

/**
 * The frames to pick from. Item 0 stands for no frame; FaceDecoreFragment never shows its drawable
 * as a frame.
 */
public class FrameAdapterView extends ImageAdapter {

	public int[] bFrameImages = { R.drawable.frame, R.drawable.f1,
			R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
			R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9,
			R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13,
			R.drawable.f14, R.drawable.f15, R.drawable.f16, R.drawable.f17,
			R.drawable.f18, R.drawable.f19, R.drawable.f20 };

	public FrameAdapterView(Activity act) {
		super(act);
	}

	@Override
	int[] images() {
		return bFrameImages;
	}
}
