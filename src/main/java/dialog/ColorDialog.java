package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

/**
 * Picks a colour for the latest text (act.tv) and puts the text drawn again on the latest text
 * sticker. Without a text it shows a toast instead.
 */
public class ColorDialog extends Dialog implements View.OnClickListener {

	MainActivity act;
	ColorPicker picker;

	public ColorDialog(Activity activity, int theme) {
		super(activity, theme);
		act = (MainActivity) activity;
		if (act.txtStiker == null) {
			Toast.makeText(act, "First select a text !", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		setContentView(R.layout.color_choose);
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
			act.tv.DrawText();
			act.txtStiker.setBitmap(act.tv.getText());
		}
		dismiss();
	}
}
