/*
 * Shows NAMES in a list, and on a tap gives act.tv the typeface at the same index of FONTS,
 * redraws the text sticker through TextDialog and closes.
 */
package dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvemex.changer.FaceChanger.R;

/** Lists Android's built-in typefaces; a tap puts the latest text in that font. */
public class FontDialog extends TextDialog implements AdapterView.OnItemClickListener {

	/**
	 * NAMES and FONTS are parallel arrays, because the tapped list position indexes FONTS; both
	 * must keep the same order and length, so position 3 gives Serif.
	 */
	static final String[] NAMES = { "Default", "Default Bold", "Sans Serif",
			"Serif", "Monospace" };
	static final Typeface[] FONTS = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
			Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE };

	public FontDialog(Activity activity, int theme) {
		super(activity, theme);
		// Without a text sticker, open only toasts, and the list is never filled or shown.
		if (!open(R.layout.font_dialog)) {
			return;
		}
		ListView list = (ListView) findViewById(R.id.font_list);
		list.setAdapter(new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, NAMES));
		list.setOnItemClickListener(this);
		show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		act.tv.setFont(FONTS[position]);
		redraw();
		dismiss();
	}
}
