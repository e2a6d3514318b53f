/*
 * Keeps a folder path on external storage, set by setFolderName, and hands out that folder and
 * fresh JPEG files inside it. getFolder and getNewImageFile throw NullPointerException until a
 * non-blank name is set, and create the folder with mkdir when it is missing.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Holds the path of the image folder on external storage.
 */
public class PrivateFolder {
  private static String folderPath;

  public static File getFolder() {
    if (StringUtil.isEmptyOrNull(folderPath)) {
      throw new NullPointerException("folderPath is null call setFolderName() first");
    }

    File directory = new File(folderPath);
    if (!directory.exists()) {
      directory.mkdir();
    }

    return directory;
  }

  public static File getNewImageFile() {
    if (StringUtil.isEmptyOrNull(folderPath)) {
      throw new NullPointerException("folderPath is null call setFolderName() first");
    }

    // A ".nomedia" entry is ensured in the folder; if creating it as a file fails, a directory of
    // that name is made instead.
    File nomedia = new File(getFolder(), ".nomedia");
    if (!nomedia.exists()) {
      try {
        nomedia.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        nomedia.mkdir();
      }
    }

    return new File(getFolder(), generateImageName());
  }

  public static void setFolderName(String name) {
    folderPath = Environment.getExternalStorageDirectory() + "/" + name;
  }

  public static void buildCachePath(Context context, String fileName) {
    File cacheDir = context.getCacheDir();
    String cachePath = cacheDir.getPath() + "/" + fileName;
  }


  public static String generateImageName() {
    // Names come from the current time in milliseconds, as "IMG-<millis>.jpg", so two calls in the
    // same millisecond get the same name.
    return withJpgExtension("IMG-" + System.currentTimeMillis());
  }

  private static String withJpgExtension(String name) {
    return name + ".jpg";
  }
}
