package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

/**
 * Lists Android's built-in typefaces; a tap draws the latest text (act.tv) again in that font and
 * puts it on the latest text sticker. Without a text it shows a toast instead.
 */
public class FontDialog extends Dialog implements AdapterView.OnItemClickListener {

	static final String[] NAMES = { "Default", "Default Bold", "Sans Serif",
			"Serif", "Monospace" };
	static final Typeface[] FONTS = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
			Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE };
	MainActivity act;

	public FontDialog(Activity activity, int theme) {
		super(activity, theme);
		act = (MainActivity) activity;
		if (act.txtStiker == null) {
			Toast.makeText(act, "First select a text !", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		setContentView(R.layout.font_dialog);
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
		act.tv.DrawText();
		act.txtStiker.setBitmap(act.tv.getText());
		dismiss();
	}
}
