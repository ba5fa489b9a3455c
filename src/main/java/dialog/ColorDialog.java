/*
 * Opens a colour wheel with saturation-value and opacity bars through TextDialog.open. On apply,
 * it sets that colour on act.tv and draws the text sticker again.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import com.evvemex.changer.FaceChanger.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

/** Picks a colour for the latest text. */
public class ColorDialog extends TextDialog implements View.OnClickListener {

	ColorPicker picker;

	public ColorDialog(Activity activity, int theme) {
		super(activity, theme);
		// When open only shows its toast, the constructor stops before looking up views or calling
		// show, so no dialog appears.
		if (!open(R.layout.color_choose)) {
			return;
		}
		picker = (ColorPicker) findViewById(R.id.picker);
		picker.addSVBar((SVBar) findViewById(R.id.svbar));
		picker.addOpacityBar((OpacityBar) findViewById(R.id.opacitybar));
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		show();
	}

	// button1 applies the colour, button2 only closes.
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			act.tv.setTextColor(picker.getColor());
			redraw();
		}
		dismiss();
	}
}
