/*
 * Supplies a BaseAdapter whose items are drawable resource ids from images(), which each subclass
 * returns. Count, item and view all read that array, and an item's id is its position.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A list of drawables, each item shown by an ImageView; the subclasses hold the drawable ids.
 */
abstract class ImageAdapter extends BaseAdapter {

	private final Context context;

	ImageAdapter(Context context) {
		this.context = context;
	}

	abstract int[] images();

	@Override
	public int getCount() {
		return images().length;
	}

	@Override
	public Object getItem(int position) {
		return images()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view only when it is an ImageView, and otherwise makes a new one.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		image.setImageResource(images()[position]);
		return image;
	}
}
