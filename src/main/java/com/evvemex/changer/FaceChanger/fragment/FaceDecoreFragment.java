/*
 * Lets the user decorate the result bitmap with a frame, stickers and text, then captures the
 * decorated layout and hands it to FaceShareFragment. Three menu buttons toggle one shared
 * sub-menu area. The frame and sticker buttons fill it with a horizontal list backed by a fresh
 * adapter, and the text button shows the edit box with color, font and done buttons. The btnId
 * field records which menu is open and steers both the toggling and onItemClick. Stickers and text
 * stickers become children of the decore RelativeLayout, and the latest text sticker and its
 * AdvanceTextView are kept on MainActivity in txtStiker and tv.
 */
package com.evvemex.changer.FaceChanger.fragment;

import adapter.FrameAdapterView;
import adapter.StickerAdapterView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import custom.AdvanceTextView;
import custom.StickerView;
import custom.TextSticker;

import dialog.ColorDialog;
import dialog.FontDialog;

import java.util.ArrayList;

import tools.HorizontalListView;

import utility.BitmapUtil;

/**
 * Decore section 
 */
@SuppressLint("ValidFragment")
public class FaceDecoreFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	LinearLayout subMenuContext;
	EditText edtText;
	LayoutInflater inflater;
	RelativeLayout context;
	ImageView frame;

	/**
	 * Id of the menu button whose sub-menu is open, or 0 when none is. It is compared with the
	 * pressed button's id to toggle menus, and onItemClick reads it to tell frame picks from
	 * sticker picks.
	 */
	int btnId = 0;
	MainActivity act;

	/**
	 * Bitmap given to the constructor. It is shown as the base image and is also used to centre
	 * each new sticker.
	 */
	Bitmap result;

	/**
	 * AdvanceTextView of each text sticker, in the order the stickers were added.
	 */
	public ArrayList<AdvanceTextView> texts;

	/**
	 * Next id given to a text sticker. It starts at 0 and grows by one per sticker.
	 */
	public int textId = 0;

	// StickerList List
	StickerAdapterView stiker;

	// Frame List
	FrameAdapterView frames;
	
	@SuppressLint("ValidFragment")
	public FaceDecoreFragment(Bitmap result) {
		this.result = result;
	}

	// Fragment initialization
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the inflater for later sub-menu inflation and starts an empty text list. The text
		// box stays hidden until the text menu opens, and all four menu buttons route to onClick.
		LinearLayout starterView = (LinearLayout) inflater.inflate(
				R.layout.fragment_facedecore, container, false);
		this.inflater = inflater;
		act = (MainActivity) getActivity();
		texts = new ArrayList<AdvanceTextView>();
		subMenuContext = (LinearLayout) starterView.findViewById(R.id.submenu);
		edtText = (EditText) starterView.findViewById(R.id.edtext);
		edtText.setVisibility(View.INVISIBLE);
		ImageView im = (ImageView) starterView.findViewById(R.id.image);
		im.setImageBitmap(result);
		frame = (ImageView) starterView.findViewById(R.id.frame);
		context = (RelativeLayout) starterView
				.findViewById(R.id.decorecontext);
		Button btnText = (Button) starterView.findViewById(R.id.textbtn);
		btnText.setOnClickListener(this);
		Button btnFrame = (Button) starterView.findViewById(R.id.framebtn);
		btnFrame.setOnClickListener(this);
		Button btnStiker = (Button) starterView.findViewById(R.id.stikerbtn);
		btnStiker.setOnClickListener(this);
		Button btnDecoredone = (Button) starterView
				.findViewById(R.id.decoredone);
		btnDecoredone.setOnClickListener(this);
		return starterView;
	}

	// Add main submenu for Text section
	private void addTextMenu() {
		// Replaces whatever sub-menu is showing with the text menu, inflated straight into
		// subMenuContext, and shows the edit box for typing.
		edtText.setVisibility(View.VISIBLE);
		subMenuContext.removeAllViews();
		View view = inflater.inflate(R.layout.text_menu, subMenuContext);
		Button btnColor = (Button) view.findViewById(R.id.colorbtn);
		btnColor.setOnClickListener(this);
		Button btnFont = (Button) view.findViewById(R.id.fontbtn);
		btnFont.setOnClickListener(this);

		Button txtDone = (Button) view.findViewById(R.id.textdone);
		txtDone.setOnClickListener(this);
	}

	// remove current sub menu
	private void removeSubMenu() {
		edtText.setVisibility(View.INVISIBLE);
		subMenuContext.removeAllViews();
	}

	// add HorizontalList View for giving frame,sticker options
	private void addListMenu(BaseAdapter ad) {
		// Shared by the frame and sticker menus, with item clicks coming back to onItemClick. The
		// list height is a tenth of MainActivity's height, so 1920 gives 192.
		edtText.setVisibility(View.INVISIBLE);
		subMenuContext.removeAllViews();
		View view = inflater.inflate(R.layout.list_menu, subMenuContext);
		((HorizontalListView) view.findViewById(R.id.list)).setAdapter(ad);
		view.findViewById(R.id.list).getLayoutParams().height = (int) (act.height * .1f);
		((HorizontalListView) view.findViewById(R.id.list))
				.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// In the frame list, index 0 hides the frame and any other index shows that frame's
		// drawable over the image. Each sticker pick adds a new sticker, so repeated taps stack
		// copies.
		switch (btnId) {
		case R.id.framebtn:
			if (index == 0) {
				removeFrame();
			} else {
				frame.setImageResource(frames.bFrameImages[index]);
				frame.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.stikerbtn:
			addStickerImage(stiker.bStickerimages[index]);
			break;
		}
	}

	private void addStickerImage(int re) {
		// The sticker starts at half the result bitmap's width and height, e.g. 320,240 for a
		// 640x480 bitmap. Its layout is screen-wide and fills the parent's height.
		StickerView sticker = new StickerView(act,re, context,
				result.getWidth() / 2,result.getHeight()/2);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				act.width, RelativeLayout.LayoutParams.MATCH_PARENT);
		sticker.setLayoutParams(param);
		context.addView(sticker);
	}

	private void removeFrame() {
		// Hides rather than clears the frame, so the last picked drawable stays set until another
		// is chosen.
		frame.setVisibility(View.INVISIBLE);
	}

	// Click Event for main submenu(sticker,frame,text)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textbtn:
			textBtnClicked(v.getId());
			break;
		case R.id.framebtn:
			frameBtnClicked(v.getId());
			break;
		case R.id.stikerbtn:
			stikerBtnClicked(v.getId());
			break;
		case R.id.decoredone:
			decoredoneBtnClicked();
			break;
		case R.id.colorbtn:
			colorBtnClicked();
			break;
		case R.id.fontbtn:
			fontBtnClicked();
			break;
		case R.id.textdone:
			textdoneBtnClicked();
			break;
		}
	}

	// Done button click for decore section
	private void decoredoneBtnClicked() {
		// clear edit text view from the root view
		context.removeView(edtText);
		// taking screen shot of the root view.
		Bitmap shot = BitmapUtil.TakeShotOfView(context);
		// Adds the share screen on top of this one and records the step on the back stack, so
		// going back returns here.
		act.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.container,
						new FaceShareFragment(shot),
						FaceShareFragment.class.getName())
				.addToBackStack(null).commit();
	}

	// Done button click for TextSticker sub menu
	private void textdoneBtnClicked() {

		// Empty input only shows a toast. Otherwise the keyboard is hidden, and a black, size 50
		// AdvanceTextView is built from the typed text and drawn. Its bitmap becomes a new text
		// sticker. The box is cleared only after addTextImage, because that method reads the typed
		// text again.
		if (edtText.getText().toString() != null
				&& !edtText.getText().toString().equals("")) {
			// hiding soft keyboard on done button click
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edtText.getWindowToken(), 0);

			act.tv = new AdvanceTextView(act);
			act.tv.setText(edtText.getText().toString());
			act.tv.setSize(50);
			act.tv.setTextColor(Color.BLACK);
			act.tv.DrawText();
			addTextImage(act.tv.getText());

			edtText.setText("");
		} else {
			Toast.makeText(act, "First add text !", Toast.LENGTH_SHORT).show();
		}
	}

	// Text section font button click

	private void fontBtnClicked() {
		// Only constructs the dialog on MainActivity with a full-screen translucent theme; nothing
		// from it is stored in this fragment.
		new FontDialog(act,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	// Text section color button click
	private void colorBtnClicked() {
		new ColorDialog(act,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	// Text section regular stroke button click
	private void regularBtnClicked() {

		if (act.txtStiker != null) {
			act.tv = new AdvanceTextView(act);
			act.tv.setText(act.txtStiker.getText());
			act.tv.setStroke(20);
			act.tv.setColor(act.tv.getTextColor());
			act.tv.setFont(act.tv.font);
			act.tv.DrawText();
			act.txtStiker.setBitmap(act.tv.getText());
		} else {
			Toast.makeText(act, "First select a text !", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// Text section bold stroke button click
	private void boldBtnClicked() {

		if (act.txtStiker != null) {
			act.tv = new AdvanceTextView(act);
			act.tv.setText(act.txtStiker.getText());
			act.tv.setStroke(50);
			act.tv.setColor(act.tv.getTextColor());
			act.tv.setFont(act.tv.font);
			act.tv.DrawText();
			act.txtStiker.setBitmap(act.tv.getText());
		} else {
			Toast.makeText(act, "First select a text !", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// Code for TextSticker view 
	public  void addTextImage(Bitmap textBit) {
		// Expects act.tv to be the AdvanceTextView that produced textBit, as textdoneBtnClicked
		// arranges. Each sticker takes the current textId, so ids run 0, 1, 2 in creation order,
		// and the newest sticker becomes act.txtStiker.
		texts.add(act.tv);
		TextSticker textImage = new TextSticker(act, textBit, context,
				100,50);
		textImage.setText(edtText.getText().toString());
		textImage.id = textId;
		textId++;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		textImage.setLayoutParams(param);
		context.addView(textImage);
		act.txtStiker = textImage;
	}

	// Frame selection
	private void frameBtnClicked(int id) {
		// A new adapter is built on every press, even when the press closes the menu, and
		// onItemClick reads whichever adapter is latest.
		frames = new FrameAdapterView(act);
		if (btnId == id) {
			removeSubMenu();
		} else {
			addListMenu(frames);
		}
		// btnId is updated after the check so that a second press of the same button counts as a
		// toggle; closing sets it back to 0, so the next press opens the menu again. Coming from
		// another button opens this menu at once.
		btnId = btnId == id ? 0 : id;
	}

	// Sticker selection
	private void stikerBtnClicked(int id) {
		// Same toggle as the frame menu, here with the sticker adapter whose bStickerimages
		// onItemClick indexes into.
		stiker = new StickerAdapterView(act);
		if (btnId == id) {
			removeSubMenu();
		} else {
			addListMenu(stiker);
		}
		btnId = btnId == id ? 0 : id;
	}

	// Text section selection
	private void textBtnClicked(int id) {
		// Toggles the same way as the list menus but needs no adapter.
		if (btnId == id) {
			removeSubMenu();
		} else {
			addTextMenu();
		}
		btnId = btnId == id ? 0 : id;
	}

}
