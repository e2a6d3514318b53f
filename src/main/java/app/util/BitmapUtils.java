/*
 * Bitmap helpers for drawing a stroke mask, trimming transparent borders, scaling by one side
 * while keeping the aspect ratio, and saving as JPEG into the folder PrivateFolder manages. The
 * methods are independent of each other; saveAsJpeg needs PrivateFolder to have a folder name set
 * first.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.widget.FloatRect;

public class BitmapUtils {
  public static Bitmap drawStroke(Context context, Bitmap sourceBitmap, List<FloatRect> stroke) {
    // The mask starts fully transparent and matches the source's size.
    Bitmap maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas myCanvas = new Canvas(maskBitmap);
    Paint myPaint = new Paint();
    myPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
    myPaint.setStyle(Paint.Style.STROKE);
    myPaint.setStrokeJoin(Paint.Join.ROUND);
    myPaint.setStrokeCap(Paint.Cap.ROUND);
    myPaint.setStrokeWidth(16.0f);
    Path myPath = new Path();
    myCanvas.drawPath(myPath, myPaint);

    // For each rect only its bottom-right corner is used: the path's last point moves there and a
    // line to that same point is added.
    for (int i = 0; i < stroke.size(); i++) {
      myPath.setLastPoint(stroke.get(i).right, stroke.get(i).bottom);
      myPath.lineTo(stroke.get(i).right, stroke.get(i).bottom);
    }

    myCanvas.drawPath(myPath, myPaint);
    // The source is drawn over the stroke at the origin with the same paint.
    myCanvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, myPaint);
    return maskBitmap;
  }

  public static Bitmap cropToContent(Bitmap sourceBitmap) {
    //Crop
    int height = sourceBitmap.getHeight();
    int width = sourceBitmap.getWidth();

    // E.g. a 10 x 10 bitmap whose only visible pixels are (2,3) and (5,7) gives smallX 2, largeX
    // 5, smallY 3, largeY 7 and a 4 x 5 crop.
    int smallX = 0, largeX = 0, smallY = 0, largeY = 0;

    // Four scans find the first non-transparent column from the left and from the right and the
    // first such row from the top and from the bottom; each stops at its first hit.
    outerloop:
    //X smallest
    for (int i = 0; i < width; i++) {
      for (int j = 0; j < height; j++) {
        if (sourceBitmap.getPixel(i, j) != Color.TRANSPARENT) {
          smallX = i;
          break outerloop;
        }
      }
    }

    outerloop:
    //X largest
    for (int i = width - 1; i >= 0; i--) {
      for (int j = 0; j < height; j++) {
        if (sourceBitmap.getPixel(i, j) != Color.TRANSPARENT) {
          largeX = i;
          break outerloop;
        }
      }
    }

    outerloop:
    //Y smallest
    for (int j = 0; j < height; j++) {
      for (int i = 0; i < width; i++) {
        if (sourceBitmap.getPixel(i, j) != Color.TRANSPARENT) {
          smallY = j;
          break outerloop;
        }
      }
    }

    outerloop:
    //Y largest
    for (int j = height - 1; j >= 0; j--) {
      for (int i = 0; i < width; i++) {
        if (sourceBitmap.getPixel(i, j) != Color.TRANSPARENT) {
          largeY = j;
          break outerloop;
        }
      }
    }

    // The bounds are inclusive. A fully transparent bitmap leaves all bounds at 0, which gives
    // its top-left pixel.
    return Bitmap.createBitmap(sourceBitmap, smallX, smallY, (largeX - smallX + 1), (largeY - smallY + 1));
  }

  public static Bitmap scaleToWidth(Bitmap sourceBitmap, int newWidth) {
    // E.g. 300 x 200 scaled to width 150 gives height round(200 / 300 * 150) = 100.
    int newHeight = Math.round((float) sourceBitmap.getHeight() / sourceBitmap.getWidth() * newWidth);
    return Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, true);
  }

  public static Bitmap scaleToHeight(Bitmap sourceBitmap, int newHeight) {
    // E.g. 300 x 200 scaled to height 100 gives width round(1.5 * 100) = 150.
    int newWidth = Math.round((float) sourceBitmap.getWidth() / sourceBitmap.getHeight() * newHeight);
    return Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, true);
  }

  public static String saveAsJpeg(Bitmap bitmap) {
    try {
      // Throws when PrivateFolder has no folder name set; the catch below turns that into a null
      // result.
      File file = PrivateFolder.getNewImageFile();
      OutputStream fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();
      file.getPath();
      return file.getPath();
    } catch (Exception e) {
      // saving failed, null is returned
    }
    return null;
  }
}
