/*
 * Two bitmap helpers: one rescales a bitmap to a target width keeping its aspect ratio, the other
 * sets a GPUImage filter built by FilterFactory for the given type.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.filter.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class BitmapScaler {
  public static Bitmap scaleToWidth(Bitmap sourceBitmap, int newWidth) {
    float scale = (float) newWidth / sourceBitmap.getWidth();
    int newHeight = Math.round(sourceBitmap.getHeight() * scale);
    return Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, true);
  }

  public static void applyFilter(Context context, GPUImage gpuImage, FilterFactory.FilterType type) {
    gpuImage.setFilter(FilterFactory.create(context, type));
  }
}
