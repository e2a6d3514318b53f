/*
 * Stores bitmaps as raw pixel bytes in a ".temp" folder on external storage, with a sidecar file
 * beside each holding "width:height"; loadBitmap reads the sidecar first to learn how many bytes
 * to read and how big a bitmap to build. A name must have been saved with saveBitmap before
 * loadBitmap can return anything but null.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.ByteBuffer;

public class BitmapCache {
  /**
   * Returns null when either file is missing or the sidecar line does not split into exactly two
   * parts.
   */
  public static Bitmap loadBitmap(String name) {
    String imagePath = getCacheDir() + "/" + name;
    String sizeFilePath = getCacheDir() + "/" + name + ".bitmapcash";
    Bitmap loadedBitmap = null;
    FileInputStream fis = null;

    FileReader fileReader;
    BufferedReader bufferedReader;
    try {
      fileReader = new FileReader(sizeFilePath);
      bufferedReader = new BufferedReader(fileReader);

      // The size file holds "width:height"
      String[] parts = bufferedReader.readLine().split(":");
      if (parts.length == 2) {
        int width = Integer.valueOf(parts[0]);
        int height = Integer.valueOf(parts[1]);
        // Four bytes per ARGB_8888 pixel: a 100 x 50 bitmap needs 20,000 bytes.
        byte[] byteArray = new byte[width * height * 4];
        fis = new FileInputStream(imagePath);
        try {
          fis.read(byteArray);
          ByteBuffer buffer = ByteBuffer.wrap(byteArray);
          loadedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
          loadedBitmap.copyPixelsFromBuffer(buffer);
        } catch (Exception e) {
          return loadedBitmap;
        }
      }

      fileReader.close();
      if (fis != null) {
        fis.close();
      }
      bufferedReader.close();
    } catch (Exception e) {
    }

    return loadedBitmap;
  }

  private static String getCacheDir() {
    // Only the final folder level is created with mkdir, and the check runs on every call.
    File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + ".temp" + "/");
    if (!dir.exists()) {
      dir.mkdir();
    }
    return dir.getAbsolutePath();
  }

  public static String saveBitmap(String name, Bitmap bitmap) {
    try {
      FileOutputStream fos = null;

      // Locking on the bitmap keeps two saves of the same bitmap object from copying its pixels at
      // the same time.
      synchronized (bitmap) {
        ByteBuffer bmpData = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(bmpData);
        String filePath = getCacheDir() + "/" + name;
        fos = new FileOutputStream(filePath);
        fos.write(bmpData.array());
        fos.close();
        String sizeFilePath = getCacheDir() + "/" + name + ".bitmapcash";
        String sizeInfo = bitmap.getWidth() + ":" + bitmap.getHeight();
        FileOutputStream sizeOut = new FileOutputStream(sizeFilePath);
        sizeOut.write(sizeInfo.getBytes());
        sizeOut.close();
        return filePath;
      }
    } catch (Exception e) {
      return null;
    }
  }
}
