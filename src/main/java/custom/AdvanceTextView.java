/*
 * Renders a text string, or a given Path, into a bitmap and shows it in the view. Every setter
 * stores a value and calls setPaint, which rebuilds the TextPaint from the fill bitmap, size,
 * stroke width and typeface, then measures the text into width and height. DrawText then draws
 * into a new bitmap sized from those measures. The fill is always a bitmap tiled by a
 * BitmapShader, so a solid colour, a picture and a gradient all go through the same path.
 */
package custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvemex.changer.FaceChanger.MainActivity;

public class AdvanceTextView extends ImageView {

	Bitmap textBit;
	Bitmap textColor;
	TextPaint textPaint;
	Canvas canvas;
	int width, height;
	Path shape;
	String text = "Text";
	int color = Color.GREEN;
	Context con;
	int size = 100;
	int stroke = 100;
	public Typeface font = Typeface.MONOSPACE;
	
	public AdvanceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		con = context;
	}

	public AdvanceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		con = context;
	}

	public AdvanceTextView(Context context) {
		super(context);
		con = context;
	}

	/**
	 * With a shape, the bitmap is a square of the activity's width field, so the context must be
	 * MainActivity. Otherwise it is the measured text plus 20 px across and 40 px down, with the
	 * baseline at the text height. Bounds of 300×80 give a 320×120 bitmap with text drawn at
	 * baseline y 80.
	 */
	public void DrawText() {
		setPaint();
		if (shape != null) {
			textBit = Bitmap.createBitmap(((MainActivity) con).width,
					((MainActivity) con).width, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(textBit);
			canvas.drawPath(shape, textPaint);
		} else {
			textBit = Bitmap.createBitmap(width+20, height+40,
					Bitmap.Config.ARGB_8888);
			textBit.eraseColor(Color.TRANSPARENT);
			canvas = new Canvas(textBit);
			canvas.drawText(text, 0, height, textPaint);
		}
		setImageBitmap(textBit);
	}

	public Bitmap getText() {
		
		return textBit;
	}

	public void setText(String s) {
		text = s;
		setPaint();
	}

	private void setTextRect() {
		Rect rect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), rect);
		width = rect.width();
		height = rect.height();
	}

	public void setTextColor(int color) {
		// A 200×200 tile is enough, since the shader repeats it over any glyph area.
		textColor = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		textColor.eraseColor(color);
	}

	public void setColor(Bitmap textColor) {
		this.textColor = textColor;
	}
	
	public Bitmap getTextColor(){
		return  textColor;
	}

	public void setShape(Path p) {
		shape = p;
		setPaint();
	}

	public void setSize(int s) {
		size = s;
		setPaint();
	}
	public void setStroke(int s) {
		stroke = s;
		setPaint();
	}
	public void setFont(Typeface t){
		font = t;
		setPaint();
		// The fill is resized to the newly measured text box plus 40 px of height, the same size
		// drawableToBitmap uses.
		textColor = Bitmap
				.createScaledBitmap(textColor, width, height + 40, false);
	}

	public void setShader(Bitmap bit) {
		textColor = bit;
		setPaint();
	}

	public void setGradient(Drawable d) {
		textColor = drawableToBitmap(d);
		setPaint();

	}

	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			return bitmapDrawable.getBitmap();
		}

		// Drawables that are not bitmaps, such as gradients, are rendered at the measured text
		// size plus 40 px of height.
		bitmap = Bitmap.createBitmap(width, height + 40, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public void setPaint() {
		textPaint = new TextPaint();
		// With no fill yet, a solid tile of the default colour is made and setPaint runs again.
		// The outer call then keeps configuring the field, which now holds the paint built by the
		// inner call.
		if (textColor != null)
		textPaint.setShader(new BitmapShader(textColor, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT));
		else {
				setTextColor(color);
				setPaint();
			}

		textPaint.setTextSize(size);
		textPaint.setStrokeWidth(stroke);
		textPaint.setTypeface(font);
		textPaint.setAntiAlias(true);
		// Measuring here keeps width and height in step with the latest text, size and font before
		// DrawText or drawableToBitmap read them.
		setTextRect();
	}
}
