package utility;

import android.os.Environment;

import java.io.File;

public class Utils {

	/** Deletes the files in that folder of external storage, e.g. "/temp/". */
	public static void deleteAllImage(String folder) {
		File[] files = new File(Environment.getExternalStorageDirectory()
				+ folder).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
