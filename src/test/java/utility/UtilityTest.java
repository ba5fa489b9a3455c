/*
 * Checks the picture helpers that loading a face rests on: scaling to fit or crop, decoding a JPEG
 * at a reduced size, turning by EXIF orientation, and cutting out a face. Test pictures from
 * App.halves are red on the left half and blue on the right, so where content ends up after
 * scaling, cropping or turning shows as colour. OneFace replaces the face detector's native calls
 * in the one test that names it.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.FaceDetector;

import com.evvemex.changer.FaceChanger.fragment.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The picture rules that loading a face rests on. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	/** Reports one face, mid point (300, 100) and eyes 40 apart. */
	@Implements(FaceDetector.class)
	public static class OneFace {
		@Implementation
		protected int fft_detect(Bitmap bitmap) {
			// Reports one face whatever the bitmap holds.
			return 1;
		}

		@Implementation
		protected void fft_get_face(FaceDetector.Face face, int i) {
			// Writes the Face's private fields directly, since it has no setters.
			ReflectionHelpers.setField(face, "mConfidence", 0.9f);
			ReflectionHelpers.setField(face, "mMidPointX", 300f);
			ReflectionHelpers.setField(face, "mMidPointY", 100f);
			ReflectionHelpers.setField(face, "mEyesDist", 40f);
		}
	}

	/**
	 * Writes the bitmap as JPEG in the app cache and returns the path.
	 */
	static String jpeg(Bitmap bitmap) throws Exception {
		File file = File.createTempFile("pic", ".jpg",
				RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file.getPath();
	}

	@Test
	public void fitKeepsTheAspectInsideAndCropFillsExactlyFromTheCentre() {
		Bitmap wide = App.halves(1000, 500);
		// FIT scales 1000 x 500 by 540 / 1000, giving 540 x 270 inside the 540 x 960 box.
		Bitmap fit = ScalingUtilities.createScaledBitmap(wide, 540, 960,
				ScalingUtilities.ScalingLogic.FIT);
		assertEquals(540, fit.getWidth());
		assertEquals(270, fit.getHeight());

		// CROP always returns the exact size asked, filled from the centre of the picture.
		Bitmap crop = ScalingUtilities.createScaledBitmap(wide, 540, 960,
				ScalingUtilities.ScalingLogic.CROP);
		assertEquals(540, crop.getWidth());
		assertEquals(960, crop.getHeight());
		// The centre 270 x 500 of the picture: red left of the middle, blue right of it.
		assertEquals(Color.RED, crop.getPixel(100, 480));
		assertEquals(Color.BLUE, crop.getPixel(440, 480));
	}

	@Test
	public void decodeSamplesDownToNoLessThanTheSizeAsked() throws Exception {
		String path = jpeg(App.halves(2000, 1000));
		// FIT may sample the 2000 x 1000 file down to a quarter, and 500 x 250 already fits.
		Bitmap fit = ScalingUtilities.decodeResource(path, 500, 500,
				ScalingUtilities.ScalingLogic.FIT);
		assertEquals(500, fit.getWidth());
		assertEquals(250, fit.getHeight());
		// CROP must cover 500 x 500, so sampling stops at half, and the bitmap comes back at 1000
		// x 500.
		Bitmap crop = ScalingUtilities.decodeResource(path, 500, 500,
				ScalingUtilities.ScalingLogic.CROP);
		assertEquals(1000, crop.getWidth());
		assertEquals(500, crop.getHeight());
	}

	@Test
	public void rotationFollowsTheExifOrientation() throws Exception {
		String path = jpeg(App.halves(40, 20));
		Bitmap upright = App.halves(40, 20);
		// Without an orientation tag the same bitmap object comes back.
		assertSame(upright, BitmapUtil.setRotation(upright, path));

		ExifInterface exif = new ExifInterface(path);
		// Tagging the file as turned 90 degrees makes setRotation return a turned 20 x 40 bitmap.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION,
				String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Bitmap turned = BitmapUtil.setRotation(App.halves(40, 20), path);
		assertEquals(20, turned.getWidth());
		assertEquals(40, turned.getHeight());
		// A quarter turn clockwise puts the left half on top.
		assertEquals(Color.RED, turned.getPixel(10, 5));
		assertEquals(Color.BLUE, turned.getPixel(10, 35));
	}

	@Test
	public void withoutAFaceThePictureStaysWhole() {
		Bitmap picture = App.halves(400, 300);
		// With no face found, getFace returns the picture object itself.
		assertSame(picture, ImageWork.getFace(picture));
	}

	@Test
	@Config(shadows = OneFace.class)
	public void aFoundFaceIsCutAroundItsEyesInsideThePicture() {
		Bitmap face = ImageWork.getFace(App.halves(400, 300));
		// x 220..380, y from 20 to 220: two eye distances round the mid point, three below.
		assertEquals(160, face.getWidth());
		assertEquals(220 - 20, face.getHeight());

		// On a 340 x 180 picture the same box would reach x = 380 and y = 220, so it is cut at the
		// picture's right and bottom edges.
		Bitmap edge = ImageWork.getFace(App.halves(340, 180));
		// Kept inside the picture: x 220..340, y 20..180.
		assertEquals(120, edge.getWidth());
		assertEquals(160, edge.getHeight());
	}
}
