package custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

/**
 * A sticker that shows a text drawn into a bitmap, and keeps that text so it can be drawn again in
 * another colour or font.
 */
public class TextSticker extends StickerView {

	private String text;

	public TextSticker(Activity context, Bitmap textBitmap,
			RelativeLayout parentLayout, int x, int y) {
		super(context, textBitmap, parentLayout, x, y);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
