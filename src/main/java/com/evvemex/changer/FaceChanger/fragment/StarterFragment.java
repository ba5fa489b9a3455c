/*
 * Start screen that fills two face slots in MainActivity and routes to the other screens. An add
 * button records the slot in act.faceId and offers gallery or camera. onActivityResult turns
 * either result into a file path, and setFacePath decodes it. LoadImage then runs
 * ImageWork.getFace off the main thread, stores the result as topFace (slot 1) or backFace (slot
 * 2), and opens face detection. Swapping exchanges the bitmaps together with the landmark arrays,
 * so index 0 stays with topFace and index 1 with backFace.
 */
package com.evvemex.changer.FaceChanger.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvemex.changer.FaceChanger.MainActivity;
import com.evvemex.changer.FaceChanger.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import utility.BitmapUtil;
import utility.ImageWork;
import utility.ScalingUtilities;
import utility.Utils;

public class StarterFragment extends Fragment implements View.OnClickListener {

	MainActivity act;
	/**
	 * Request codes that onActivityResult uses to tell the two pickers apart.
	 */
	final int OPEN_GALLERY = 1, OPEN_CAMERA = 2;
	/**
	 * Set by createImageFile before the camera starts and read in getImageFromCamera, because
	 * EXTRA_OUTPUT makes the camera write the photo to this file.
	 */
	String imagepath;
	ImageView face1, face2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout starterView = (LinearLayout) inflater.inflate(
				R.layout.fragment_main, container, false);
		act = (MainActivity) getActivity();

		starterView.findViewById(R.id.face1addbtn).setOnClickListener(this);
		starterView.findViewById(R.id.face2addbtn).setOnClickListener(this);
		starterView.findViewById(R.id.faceswapbtn).setOnClickListener(this);
		starterView.findViewById(R.id.faceswitchbtn).setOnClickListener(this);

		face1 = (ImageView) starterView.findViewById(R.id.face1img);
		face2 = (ImageView) starterView.findViewById(R.id.face2img);

		face1.setOnClickListener(this);
		face2.setOnClickListener(this);

		// Filled from the shared bitmaps so that a recreated view shows faces chosen earlier.
		if (act.topFace != null)
			face1.setImageBitmap(act.topFace);
		if (act.backFace != null)
			face2.setImageBitmap(act.backFace);

		return starterView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face1img:
			openFaceEditFragment(1);
			break;

		case R.id.face1addbtn:
			faceAddBtnClicked(1);
			break;

		case R.id.face2img:
			openFaceEditFragment(2);
			break;

		case R.id.face2addbtn:
			faceAddBtnClicked(2);
			break;

		case R.id.faceswitchbtn:
			openFaceSwitchFragment();
			break;

		case R.id.faceswapbtn:
			swapBtnClicked();
			break;

		default:
			break;
		}

	}

	private void openFaceEditFragment(int i) {
		// faceId is set even when the slot is empty and nothing opens.
		act.faceId = i;
		boolean isedit = false;
		switch (i) {
		case 1:
			isedit = act.topFace != null;
			break;
		case 2:
			isedit = act.backFace != null;
			break;
		default:
			break;
		}
		if (isedit) {
			act.getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, new FaceEditFragment(),
							FaceEditFragment.class.getName())
					.addToBackStack(null).commit();
		}
	}

	private void openFaceSwitchFragment() {
		// Switching needs both faces, since FaceSwitchFragment aligns one to the other.
		if (act.topFace != null && act.backFace != null) {
			act.getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, new FaceSwitchFragment(),
							FaceSwitchFragment.class.getName())
					.addToBackStack(null).commit();
		}
	}

	private void swapBtnClicked() {
		Bitmap temp;
		if (act.topFace != null && act.backFace != null) {
			temp = act.topFace;
			act.topFace = act.backFace;
			act.backFace = temp;

			// Thumbnails are rebuilt from the already swapped fields, so each slot shows its new
			// face.
			setFaceInFrame(act.topFace, face1);
			setFaceInFrame(act.backFace, face2);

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
		}
	}

	private void faceAddBtnClicked(int faceBtnId) {
		act.faceId = faceBtnId;
		showFaceChooseOptions();
	}

	private void showFaceChooseOptions() {
		// Full-screen translucent dialog. Tapping the parent view dismisses it, and each option
		// dismisses it before launching its picker.
		final Dialog dialog = new Dialog(act,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.choose_from);
		dialog.setCancelable(true);

		dialog.findViewById(R.id.gallerybtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						openGallery();
					}
				});
		dialog.findViewById(R.id.parent).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.camerabtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						openCamera();
					}
				});
		dialog.show();
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	protected void openCamera() {
		// If the file cannot be created, a toast is shown and the camera is not started.
		File f = null;
		try {
			f = createImageFile();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(act, "Error!!..please try to another",
					Toast.LENGTH_LONG).show();
			return;
		}
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(cameraIntent, OPEN_CAMERA);
	}

	protected void openGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, OPEN_GALLERY);
	}

	public File createImageFile() throws IOException {
		// Files go in a temp folder on external storage. createTempFile adds unique digits after a
		// prefix of FX, the yyyyMMdd_HHmmss time and an underscore.
		String getRoot = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(getRoot + "/temp/");
		myDir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File image = File.createTempFile("FX" + timeStamp + "_", ".jpg", myDir);
		imagepath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Resolves the picked image's file path through the MediaStore DATA column; a null data intent
	 * gets the invalid-pic toast.
	 */
	public void getImageFromGallery(int resultCode, Intent data) {
		if (data != null) {
			try {
				// Get the Image from data
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Get the cursor
				Cursor cursor = act.getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				String path;
				// Any failure here, such as a null cursor or no first row, reaches the outer catch
				// and its toast.
				try {
					// Move to first row
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					path = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				// A null path leaves both slots unchanged and shows no message.
				if (path != null) {
					setFacePath(path);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(act, "Error!!..please try to another",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(act, "Error!!..invalid pic", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void openFaceDetectFragment() {
		act.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.container, new FaceDetectFragment(),
						FaceDetectFragment.class.getName()).addToBackStack(null)
				.commit();
	}

	private void getImageFromCamera(int resultCode, Intent data) {
		// The data intent is ignored; only a successful result and a recorded file path matter.
		if (resultCode == Activity.RESULT_OK && imagepath != null) {
			setFacePath(imagepath);
			// Called only after setFacePath has decoded the photo into memory, so only the bitmap
			// is handed on to LoadImage.
			Utils.deleteAllImage("/temp/");
		}
	}

	private void setFacePath(String path) {
		// Decodes toward half the screen in each direction with FIT (540x960 on a 1080x1920
		// screen), then passes the bitmap and the path to BitmapUtil.setRotation.
		Bitmap resultBit = ScalingUtilities
				.decodeResource(path, act.width / 2, act.height / 2,
						ScalingUtilities.ScalingLogic.FIT);
		resultBit = BitmapUtil.setRotation(resultBit, path);
		new LoadImage().execute(resultBit);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case OPEN_GALLERY:
			getImageFromGallery(resultCode, data);
			break;

		case OPEN_CAMERA:
			getImageFromCamera(resultCode, data);
			break;
		default:
			break;
		}
	}

	/**
	 * Thumbnail cropped to half the screen in each dimension, e.g. 540x960 on a 1080x1920 screen.
	 */
	private void setFaceInFrame(Bitmap result, ImageView face) {
		face.setImageBitmap(ScalingUtilities.createScaledBitmap(result,
				(int) (act.width * 0.5f), (int) (act.height * 0.5f),
				ScalingUtilities.ScalingLogic.CROP));
	}

	/**
	 * Runs face extraction behind a non-cancelable progress dialog. act.faceId is read when the
	 * task finishes, so the slot filled is the one chosen last.
	 */
	public class LoadImage extends AsyncTask<Bitmap, Void, Bitmap> {

		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(act, "", "Wait....", true, false,
					null);
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			// Rescales to a 1000x1000 target with FIT before ImageWork.getFace, so the work size
			// does not depend on the decode size.
			params[0] = ScalingUtilities.createScaledBitmap(params[0], 1000,
					1000, ScalingUtilities.ScalingLogic.FIT);
			return ImageWork.getFace(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			progress.dismiss();
			switch (act.faceId) {
			case 1:
				// The stored face is cropped to full width by 70% of the height (1080x1344 on a
				// 1080x1920 screen), while the thumbnail is cut from the uncropped result.
				act.topFace = ScalingUtilities.createScaledBitmap(result,
						act.width, (int) (act.height * 0.7f),
						ScalingUtilities.ScalingLogic.CROP);
				setFaceInFrame(result, face1);
				break;

			case 2:
				act.backFace = ScalingUtilities.createScaledBitmap(result,
						act.width, (int) (act.height * 0.7f),
						ScalingUtilities.ScalingLogic.CROP);
				setFaceInFrame(result, face2);
				break;

			default:
				break;
			}

			// Face detection opens after every load, whatever the faceId value.
			openFaceDetectFragment();
		}
	}

}
