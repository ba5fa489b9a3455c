/*
 * Shows the face chosen by MainActivity.faceId in a FaceDetectView so the user can place markers
 * for the eyes and chin, optionally mirroring the image first. faceId 1 works on topFace and 2 on
 * backFace. The same id selects slot faceId-1 in MainActivity's leftEye, rightEye, midPoint and
 * chin arrays. On done, the marker centres are written to those arrays and the back stack is
 * popped.
 */
package com.evvemex.changer.FaceChanger.fragment;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import custom.FaceDetectView;

import utility.BitmapUtil;

/**
 * Marks face parts (eyes, chin) on a FaceDetectView, with done and flip
 * buttons.
 */
public class FaceDetectFragment extends Fragment implements View.OnClickListener {

	MainActivity act;
	private FaceDetectView faceView;
	Bitmap face;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout starterView = (LinearLayout) inflater.inflate(
				R.layout.fragment_facedetect, container, false);
		act = (MainActivity) getActivity();
		faceView = (FaceDetectView) starterView
				.findViewById(R.id.detectedface);

		// The size is set before the bitmap. An id other than 1 or 2 sets no bitmap.
		faceView.setDimension(act.width, act.height);
		switch (act.faceId) {
		case 1:
			faceView.setBitmap(act.topFace, act.faceId);
			break;

		case 2:
			faceView.setBitmap(act.backFace, act.faceId);
			break;
		}

		ImageView btnDone = (ImageView) starterView.findViewById(R.id.donedetect);
		btnDone.setOnClickListener(this);
		ImageView btnFlip = (ImageView) starterView.findViewById(R.id.flipimg);
		btnFlip.setOnClickListener(this);

		return starterView;
	}

	//View Click Event for Done,Flip, Bitmap. Flip bitmap on flip button click
	//on done save the bitmap and remove FaceDetectFragment.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flipimg:
			flipBtnClicked();
			break;
		case R.id.donedetect:
			doneBtnClicked();
			break;
		}
	}

	private void doneBtnClicked() {
		storeFaceDetail();
		act.getSupportFragmentManager().popBackStack();
		act.getSupportFragmentManager().beginTransaction()
				.remove(FaceDetectFragment.this);
	}

	private void flipBtnClicked() {
		switch (act.faceId) {
		case 1:
			// The flipped bitmap replaces the one stored on MainActivity, so later steps see the
			// mirrored face as well.
			act.topFace = BitmapUtil.getFlipImage(act.topFace, 1);
			faceView.setFlipBitmap(act.topFace);
			break;

		case 2:
			act.backFace = BitmapUtil.getFlipImage(act.backFace, 1);
			faceView.setFlipBitmap(act.backFace);
			break;
		}

	}

	//Store eye, mid and chin points of the current face
	protected void storeFaceDetail() {
		// smallRect entries 0, 1 and 2 are read as the left eye, right eye and chin. The mid point
		// has to be computed after both eyes are stored, because getMidX and getMidY read them
		// back from the activity arrays.
		act.leftEye[act.faceId-1] = new PointF(faceView.smallRect[0].centerX(),
				faceView.smallRect[0].centerY());
		act.rightEye[act.faceId-1] = new PointF(faceView.smallRect[1]
				.centerX(), faceView.smallRect[1].centerY());
		act.midPoint[act.faceId-1] = new PointF(getMidX(act.faceId-1), getMidY(act.faceId-1));
		act.chin[act.faceId-1] = new PointF(faceView.smallRect[2].centerX(),
				faceView.smallRect[2].centerY());
		Log.e("left eye done", act.leftEye[act.faceId-1] + "");
		Log.e("right eye done", act.rightEye[act.faceId-1] + "");
	}

	//Y mid point value
	private float getMidY(int frameNo) {
		// Average of the stored eye y values, e.g. 200 and 210 give 205.
		return (act.leftEye[frameNo].y + act.rightEye[frameNo].y) / 2;
	}

	//X mid point value
	private float getMidX(int frameNo) {
		// Average of the stored eye x values, e.g. 100 and 180 give 140.
		return (act.leftEye[frameNo].x + act.rightEye[frameNo].x) / 2;
	}

}
