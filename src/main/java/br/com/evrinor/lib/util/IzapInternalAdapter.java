/*
 * Activity base whose static loadThumb downloads and decodes an image on a background thread, then
 * applies the result to an ImageView on the UI thread.
 */
package br.com.evrinor.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.helper.ViewHelper;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Base das telas internas (detalhes).
 */
public class IzapInternalAdapter extends SherlockFragmentActivity {

	/**
	 * Baixa a imagem em segundo plano e a mostra na view.
	 */
	public static void loadThumb(final ImageView image, final String url) {
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					byte[] bs = HttpHelper.getByteArray(image.getContext(), url, false, 0L).response;
					return BitmapFactory.decodeByteArray(bs, 0, bs.length);
				} catch (Exception e) {
					// Any failure, including a null byte array, ends here as null; BitmapFactory
					// also returns null for bytes it cannot decode.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A null result leaves the view's current image untouched.
				if (bitmap != null) {
					ViewHelper.applyBmpDrawable(image, bitmap);
				}
			}
		}.execute();
	}
}
