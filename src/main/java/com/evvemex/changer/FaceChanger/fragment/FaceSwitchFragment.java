/*
 * Renders the back face so that it lines up with the top face, and stacks the two for blending.
 * newBitmap builds one matrix from the landmark points in MainActivity. Index 1 describes backFace
 * and index 0 describes topFace. The draw puts backFace's eyes, width and length over topFace's,
 * while topFace goes into the EraseDrawing overlay unchanged. The seek bar sets the overlay's
 * width, the buttons swap, undo or reset the overlay, and done snapshots the stacked frame for the
 * next screen.
 */
package com.evvemex.changer.FaceChanger.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import custom.EraseDrawing;

import utility.BitmapUtil;

public class FaceSwitchFragment extends Fragment implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener {

	MainActivity act;
	/**
	 * Pixel width passed to the overlay as topImg.sWidth; it starts at a tenth of act.width, e.g.
	 * 108 for a width of 1080.
	 */
	int seek = 0;
	ImageView backImg;
	EraseDrawing topImg;
	FrameLayout eraseFrame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout starterView = (LinearLayout) inflater.inflate(
				R.layout.fragment_faceswitch, container, false);
		act = (MainActivity) getActivity();
		seek = (int) (act.width * 0.1f);
		eraseFrame = (FrameLayout) starterView.findViewById(R.id.erase_frame);
		backImg = (ImageView) starterView.findViewById(R.id.backface);
		topImg = (EraseDrawing) starterView.findViewById(R.id.topface);
		((SeekBar) starterView.findViewById(R.id.switch_seekbar))
				.setOnSeekBarChangeListener(this);
		((SeekBar) starterView.findViewById(R.id.switch_seekbar))
				.setProgress(seek);
		starterView.findViewById(R.id.swipbtn).setOnClickListener(this);
		starterView.findViewById(R.id.undobtn).setOnClickListener(this);
		starterView.findViewById(R.id.resetbtn).setOnClickListener(this);
		starterView.findViewById(R.id.switchdonebtn).setOnClickListener(this);

		// Only backFace is transformed, because topFace is the reference that the alignment
		// targets.
		Bitmap backBit = newBitmap(act.backFace);
		backImg.setImageBitmap(backBit);
		topImg.setBitmap(act.topFace);

		return starterView;
	}

	/**
	 * Returns a new bitmap the size of the input, with the input drawn through a matrix that maps
	 * face 1's landmarks onto face 0's. Parts moved off the canvas are cut off, and uncovered
	 * areas stay transparent.
	 */
	private Bitmap newBitmap(Bitmap bitmap) {
		Matrix mat = new Matrix();
		// calculate Scaling size
		float scaleFactor = getScaleFactor();
		// Each post call applies after the ones before it, so the order of the steps matters.
		// Scaling comes first, then alignment, then rotation. Eye distance scales across, face
		// length down.
		mat.postScale(scaleFactor, 1, act.midPoint[1].x,
				act.midPoint[1].y);
		// scaling by face length
		float vscaleFactor = getvScaleFactor();
		mat.postScale(1, vscaleFactor, act.midPoint[1].x,
				act.midPoint[1].y);
		// calculate translation to align the left eyes, from where the scaling put face 1's eye
		float[] eye = { act.leftEye[1].x, act.leftEye[1].y };
		// mapPoints overwrites the array in place, giving the spot where both scalings moved face
		// 1's left eye.
		mat.mapPoints(eye);
		float dx = act.leftEye[0].x - eye[0];
		float dy = act.leftEye[0].y - eye[1];
		mat.postTranslate(dx, dy);
		// rotation to adjust eyes, about the aligned left eye so that it stays in place
		float rotationangle = getRotationAngle();
		mat.postRotate(rotationangle, act.leftEye[0].x, act.leftEye[0].y);

		Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas can = new Canvas(temp);
		can.drawBitmap(bitmap, mat, new Paint());

		return temp;
	}

	/**
	 * Ratio of face 0's midpoint-to-chin distance to face 1's; e.g. lengths of 300 and 200 give
	 * 1.5, which stretches the back face vertically.
	 */
	private float getvScaleFactor() {
		float x = act.midPoint[1].x - act.chin[1].x;
		float y = act.midPoint[1].y - act.chin[1].y;
		float facelength1 = (float) Math.sqrt(x * x + y * y);
		x = act.midPoint[0].x - act.chin[0].x;
		y = act.midPoint[0].y - act.chin[0].y;
		float facelength2 = (float) Math.sqrt(x * x + y * y);
		return facelength2 / facelength1;
	}

	/**
	 * Each atan2 gives the direction of the vector from the right eye to the left eye. The
	 * difference in degrees is how far face 1 must turn to match face 0; e.g. 10° minus 0° rotates
	 * by 10°.
	 */
	private float getRotationAngle() {
		double angle1 = Math.atan2(act.leftEye[1].y - act.rightEye[1].y,
				act.leftEye[1].x - act.rightEye[1].x);
		double angle2 = Math.atan2(act.leftEye[0].y - act.rightEye[0].y,
				act.leftEye[0].x - act.rightEye[0].x);
		return (float) (Math.toDegrees(angle2) - Math.toDegrees(angle1));
	}

	/**
	 * Ratio of face 0's eye distance to face 1's; e.g. 100 over 50 gives 2.0, which doubles the
	 * back face's width.
	 */
	private float getScaleFactor() {
		float x = act.leftEye[1].x - act.rightEye[1].x;
		float y = act.leftEye[1].y - act.rightEye[1].y;
		float eyeDiatance1 = (float) Math.sqrt(x * x + y * y);
		x = act.leftEye[0].x - act.rightEye[0].x;
		y = act.leftEye[0].y - act.rightEye[0].y;
		float eyeDiatance2 = (float) Math.sqrt(x * x + y * y);
		return eyeDiatance2 / eyeDiatance1;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress of 4 or less leaves the width unchanged. Otherwise each 4 steps adds one
		// percent of the screen width: progress 40 gives i = 10 and, for a width of 1080, seek =
		// 108.
		if (progress > 4) {
			int i = progress / 4;
			seek = (act.width * i) / 100;
			topImg.sWidth = seek;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.swipbtn:
			doSwap();
			break;

		case R.id.undobtn:
			topImg.undoPath(act.topFace);
			break;

		case R.id.resetbtn:
			topImg.setClear(act.topFace);
			break;

		case R.id.switchdonebtn:
			openDecoreFragment();
			break;

		default:
			break;
		}

	}

	private void openDecoreFragment() {
		// Captures the frame that holds both layers as they now appear. The next screen is added
		// over this one with a back-stack entry, so going back returns here.
		Bitmap result = BitmapUtil.TakeShotOfView(eraseFrame);
		act.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.container,
						new FaceDecoreFragment(result),
						FaceDecoreFragment.class.getName())
				.addToBackStack(null).commit();
	}

	/**
	 * Bitmaps and eye, mid and chin points are swapped together, so index 1 stays paired with
	 * backFace for newBitmap.
	 */
	private void doSwap() {
		Bitmap temp;
		temp = act.topFace;
		act.topFace = act.backFace;
		act.backFace = temp;

		PointF tPoint = act.leftEye[0];
		act.leftEye[0] = act.leftEye[1];
		act.leftEye[1] = tPoint;

		tPoint = act.rightEye[0];
		act.rightEye[0] = act.rightEye[1];
		act.rightEye[1] = tPoint;

		tPoint = act.midPoint[0];
		act.midPoint[0] = act.midPoint[1];
		act.midPoint[1] = tPoint;

		tPoint = act.chin[0];
		act.chin[0] = act.chin[1];
		act.chin[1] = tPoint;

		// Rebuilt after the point swap, because newBitmap reads the swapped landmarks to align the
		// new back face to the new top face.
		Bitmap newBit = newBitmap(act.backFace);
		backImg.setImageBitmap(newBit);
		topImg.swapBit(act.topFace);
	}
}
