package utility;

import android.graphics.Paint;
import android.graphics.Path;

/** One erase stroke: its path and the paint it is drawn with. */
public class DrawLines {
	public Path mPath = new Path();
	public Paint mPaint;
}
