/*
 * Applies brightness, contrast or sharpen adjustments to the current face in a GPUImageView and
 * writes the result back to MainActivity. Choosing a filter button bakes the filtered bitmap so
 * far into the view, creates that filter, and sets the seek bar's range and middle value. btnId
 * then tells onProgressChanged which offset to add before passing the value to a FilterAdjuster.
 * Each filter choice starts from the previous filtered output, so adjustments stack. Done stores
 * the filtered bitmap into topFace or backFace by faceId and pops the back stack.
 */
package com.evvemex.changer.FaceChanger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import tools.GPUImageFilterTools;

/**
 * Brightness ,Sharpeness, Contrast. Editing done here at GPUImageView
 * (GPUImage library used)
 */

public class FaceEditFragment extends Fragment implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener {

	MainActivity act;
	GPUImageView gpuImageView;
	SeekBar seekBar;
	/**
	 * Id of the filter button last pressed, or 0 until one is; it selects the offset in
	 * onProgressChanged.
	 */
	int btnId = 0;
	TextView seekHint;
	RelativeLayout editContext;
	/**
	 * Filter for the active adjustment. It is null until a filter button is pressed, which is also
	 * when the seek bar becomes visible.
	 */
	private GPUImageFilter mFilter;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout starterView = (LinearLayout) inflater.inflate(
				R.layout.fragment_faceedit, container, false);
		act = (MainActivity) getActivity();
		editContext = (RelativeLayout) starterView
				.findViewById(R.id.editcontext);
		// Must run after editContext is found, since the new view is added to it.
		addGpuImageView();
		seekBar = (SeekBar) starterView.findViewById(R.id.edit_seekbar);
		seekBar.setOnSeekBarChangeListener(this);
		// Hidden until a filter is chosen, so the user cannot move it before mFilter exists.
		seekBar.setVisibility(View.INVISIBLE);
		seekHint = (TextView) starterView.findViewById(R.id.seekText);
		seekHint.setText("");
		Button btnBright = (Button) starterView.findViewById(R.id.brightbtn);
		btnBright.setOnClickListener(this);
		Button btnContrash = (Button) starterView.findViewById(R.id.contrastbtn);
		btnContrash.setOnClickListener(this);
		Button btnSharpen = (Button) starterView.findViewById(R.id.sharpenbtn);
		btnSharpen.setOnClickListener(this);
		Button btnEditDone = (Button) starterView.findViewById(R.id.editdone);
		btnEditDone.setOnClickListener(this);
		return starterView;
	}

	private void setImage() {
		// faceId 1 edits topFace and 2 edits backFace; any other value leaves the view without an
		// image.
		switch (act.faceId) {
		case 1:
			gpuImageView.setImage(act.topFace);
			break;

		case 2:
			gpuImageView.setImage(act.backFace);
			break;
		}

	}

	// Add GPU image view
	private void addGpuImageView() {
		gpuImageView = new GPUImageView(act);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		gpuImageView.setLayoutParams(param);
		setImage();
		editContext.addView(gpuImageView);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// A new adjuster wraps the current filter on every change. The offset shifts the seek bar
		// range into the value passed to adjust: brightness 0..50 becomes 25..75, contrast 0..90
		// becomes 10..100, and sharpen 0..40 becomes 40..80. The view then gets the filter and is
		// asked to render again.
		mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);

		switch (btnId) {
		case R.id.brightbtn:
			mFilterAdjuster.adjust(progress+25);
			break;
		case R.id.contrastbtn:
			mFilterAdjuster.adjust(progress+10);
			break;
		case R.id.sharpenbtn:
			mFilterAdjuster.adjust(progress+40);
			break;
		}
		gpuImageView.setFilter(mFilter);
		gpuImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	//View Click Event for Brightness,Sharpeness,Contrast, Edit Done.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brightbtn:
			brightBtnClicked(v.getId());
			break;
		case R.id.contrastbtn:
			contrastBtnClicked(v.getId());
			break;
		case R.id.sharpenbtn:
			sharpBtnClicked(v.getId());
			break;
		case R.id.editdone:
			editdoneBtnClicked();
			break;
		}
	}

	//Done button click  save the bitmap on done button click
	private void editdoneBtnClicked() {
		// Stores the filtered bitmap, including the adjustment in progress, in the face slot that
		// matches faceId, then returns to the previous screen.
		switch (act.faceId) {
		case 1:
			act.topFace = gpuImageView.getFilteredBitmap();
			break;

		case 2:
			act.backFace = gpuImageView.getFilteredBitmap();
			break;
		}
		act.getSupportFragmentManager().popBackStack();
		act.getSupportFragmentManager().beginTransaction()
				.remove(FaceEditFragment.this);
	}

	//Sharpen edit button click
	private void sharpBtnClicked(int id) {
		// btnId and mFilter are set before setProgress, because a progress change calls
		// onProgressChanged, which reads both. The starting progress of 20 gives adjust(60).
		seekBar.setVisibility(View.VISIBLE);
		btnId = id;
		// Makes the previous filter's output the new base image, so switching filters keeps
		// earlier changes.
		gpuImageView.setImage(gpuImageView.getFilteredBitmap());
		seekHint.setText("Shapen");
		mFilter = GPUImageFilterTools.createFilterForType(getActivity(),
				GPUImageFilterTools.FilterType.SHARPEN);
		seekBar.setMax(40);
		seekBar.setProgress(20);
	}

	//Contrast edit button click
	private void contrastBtnClicked(int id) {
		// Starts at 45, which onProgressChanged turns into adjust(55).
		seekBar.setVisibility(View.VISIBLE);
		btnId = id;
		gpuImageView.setImage(gpuImageView.getFilteredBitmap());
		seekHint.setText("Contrast");
		mFilter = GPUImageFilterTools.createFilterForType(getActivity(),
				GPUImageFilterTools.FilterType.CONTRAST);
		seekBar.setMax(90);
		seekBar.setProgress(45);
	}

	//Bright edit button click
	private void brightBtnClicked(int id) {
		// Starts at the middle, 25, which becomes adjust(50).
		seekBar.setVisibility(View.VISIBLE);
		btnId = id;
		gpuImageView.setImage(gpuImageView.getFilteredBitmap());
		seekHint.setText("Bright");
		mFilter = GPUImageFilterTools.createFilterForType(getActivity(),
				GPUImageFilterTools.FilterType.BRIGHTNESS);
		seekBar.setMax(50);
		seekBar.setProgress(25);
	}

}
