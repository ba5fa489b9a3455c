package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.evvemex.changer.FaceChanger.MainActivity;

/**
 * A dialog that changes the latest text (act.tv) and puts it, drawn again, on the latest text
 * sticker (act.txtStiker).
 */
abstract class TextDialog extends Dialog {

	MainActivity act;

	TextDialog(Activity activity, int theme) {
		super(activity, theme);
		act = (MainActivity) activity;
	}

	/** Sets the layout; without a text there is nothing to change, so only a toast shows. */
	boolean open(int layout) {
		if (act.txtStiker == null) {
			Toast.makeText(act, "First select a text !", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		setContentView(layout);
		return true;
	}

	void redraw() {
		act.tv.DrawText();
		act.txtStiker.setBitmap(act.tv.getText());
	}
}
