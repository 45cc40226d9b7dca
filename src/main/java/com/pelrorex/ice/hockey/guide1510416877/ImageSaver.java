/*
 * Decodes a base64 image from the page and writes it to a new file in the app's external Pictures
 * folder. A data: prefix is stripped, and its image subtype becomes the file extension, with png
 * as the default. Decode and write failures are logged, not thrown.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes an image sent by the page as base64 (a data: URL allowed) into the app's Pictures folder. */
public class ImageSaver {

	private final Context context;

	public ImageSaver(Context context) {
		this.context = context;
	}

	public void save(String image) {
		String type = "png";
		if (image.startsWith("data:")) {
			int comma = image.indexOf(',');
			String header = image.substring(0, comma);
			// For "data:image/jpeg;base64,...", the text after the 11-character "data:image/"
			// prefix splits at ";" to give "jpeg".
			if (header.startsWith("data:image/")) type = header.substring(11).split(";")[0];
			image = image.substring(comma + 1);
		}
		try {
			byte[] bytes = Base64.decode(image, Base64.DEFAULT);
			// createTempFile puts a generated part between prefix and suffix, so repeated saves
			// create new files instead of overwriting.
			File file = File.createTempFile("image-", "." + type,
					context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(bytes);
			}
		} catch (IOException | IllegalArgumentException e) {
			Log.e("ImageSaver", "Image not saved", e);
		}
	}
}
