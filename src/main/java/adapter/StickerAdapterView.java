/*
 * Lists the sticker drawables for ImageAdapter, which reads them through images() for the picker's
 * count, items and views.
 */
package adapter;

import android.app.Activity;

import com.evvemex.changer.FaceChanger.R;

/** The stickers to pick from. */
public class StickerAdapterView extends ImageAdapter {

	/**
	 * A picker position is an index into this array, not the number in the name, since the ids
	 * jump from s10 to s17 and from s28 to s35; for example, position 10 is s17.
	 */
	public int[] bStickerimages = { R.drawable.s1, R.drawable.s2,
			R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6,
			R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10,
			R.drawable.s17, R.drawable.s18, R.drawable.s19, R.drawable.s20,
			R.drawable.s21, R.drawable.s22, R.drawable.s23, R.drawable.s24,
			R.drawable.s25, R.drawable.s26, R.drawable.s27, R.drawable.s28,
			R.drawable.s35, R.drawable.s36, R.drawable.s37, R.drawable.s38,
			R.drawable.s39, R.drawable.s40, R.drawable.s41, R.drawable.s42,
			R.drawable.s43, R.drawable.s44, R.drawable.s45, R.drawable.s46,
			R.drawable.s47, R.drawable.s48, R.drawable.s49, R.drawable.s50,
			R.drawable.s51, R.drawable.s52, R.drawable.s53, R.drawable.s54,
			R.drawable.s55 };

	public StickerAdapterView(Activity act) {
		super(act);
	}

	@Override
	int[] images() {
		return bStickerimages;
	}
}
