/*
 * Shows a bitmap in an ImageView by wrapping it in a BitmapDrawable built from the view's own
 * resources.
 */
package br.com.evrinor.lib.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ViewHelper {

	/**
	 * Mostra o bitmap na imagem.
	 */
	public static void applyBmpDrawable(ImageView view, Bitmap bitmap) {
		view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
	}
}
