/*
 * Displays the finished bitmap and lets the user save it as a JPEG and then share the saved file.
 * The saved flag allows at most one save per fragment, and the File returned by the save is kept
 * in shareFile. Sharing needs that file and a network connection; without either it only shows a
 * toast.
 */
package com.evvemex.changer.FaceChanger.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import java.io.File;

import utility.BitmapUtil;

/**
 * Social Sharing, image save in local storage
 * 
 */
@SuppressLint("ValidFragment")
public class FaceShareFragment extends Fragment implements View.OnClickListener {
	MainActivity act;
	/**
	 * Set by the save path. While it is null, sharing is refused.
	 */
	File shareFile = null;
	Bitmap result;
	boolean saved = false;

	public FaceShareFragment(Bitmap result) {
		this.result = result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout starterView = (LinearLayout) inflater.inflate(
				R.layout.fragment_faceshare, container, false);
		act = (MainActivity) getActivity();
		ImageView im = (ImageView) starterView.findViewById(R.id.image);
		im.setImageBitmap(result);
		Button btnSave = (Button) starterView.findViewById(R.id.savebtn);
		btnSave.setOnClickListener(this);
		Button btnShare = (Button) starterView.findViewById(R.id.sharebtn);
		btnShare.setOnClickListener(this);
		return starterView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sharebtn:
			shareBtnClicked();
			break;
		case R.id.savebtn:
			saveBtnClicked();
			break;
		}
	}

	private void shareBtnClicked() {
		shareImage();
	}

	// share image if save else show toast
	protected void shareImage() {
		// Checks for a saved file first, then connectivity, and each failed check has its own
		// toast.
		if (shareFile != null) {
			if (BitmapUtil.isNetConnected(act.getBaseContext())) {
				shareIt(shareFile);
			} else {
				Toast.makeText(act.getBaseContext(), "No Internet Connection !",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(act.getBaseContext(), "First Save File",
					Toast.LENGTH_SHORT).show();
		}
	}

	// image share method of local storage
	private void shareIt(File shareFile) {
		// Builds an ACTION_SEND intent that carries the file URI as its stream and lets the user
		// pick the target app from a chooser.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
		startActivity(Intent.createChooser(share, "Share Image"));
	}

	private void saveBtnClicked() {
		saveFinalImage();
	}

	// saving bitmap
	private void saveFinalImage() {
		// The file is named Pic plus the current time in milliseconds with a .jpg suffix, grouped
		// under the package name, and written as JPEG at quality 90. The toast reports the package
		// name as the folder.
		if (!saved) {
			if (BitmapUtil.isStorageAvailable(getActivity()
					.getBaseContext())) {
				long n = System.currentTimeMillis();
				shareFile = BitmapUtil.saveBitmap(result,
						getActivity().getPackageName(), "Pic" + n,
						getActivity(), ".jpg", Bitmap.CompressFormat.JPEG,
						getActivity().getBaseContext(), 90);
				saved = true;
				Toast.makeText(getActivity().getBaseContext(),
						"File  Saved in " + getActivity().getPackageName()
								+ " folder", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity().getBaseContext(),
						"No enough space to save file", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(getActivity().getBaseContext(),
					"File already Saved", Toast.LENGTH_SHORT).show();
		}

	}
}
