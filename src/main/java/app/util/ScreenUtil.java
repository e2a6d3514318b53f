/*
 * Converts dp values to pixels and measures the full display, returning the size as a Lombok-built
 * ScreenSize value; getScreenWidth takes just the width from getScreenSize.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public final class ScreenUtil {
  /**
   * Converts dp to px using the screen's density dpi.
   */
  public static int dpToPx(Context context, int dp) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // Scales by densityDpi / 160 and truncates: at 480 dpi, 10 dp gives 30 px.
    int pixel = (int) (dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    return pixel;
  }

  public static int getScreenWidth(Context context) {
    return getScreenSize(context).getWidth();
  }


  public static ScreenSize getScreenSize(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

    ScreenSize.ScreenSizeBuilder builder;
    // From API 17 getRealMetrics reports the whole display, including areas taken by system bars.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
      DisplayMetrics realDisplayMetrics = new DisplayMetrics();
      display.getRealMetrics(realDisplayMetrics);

      int realWidth = realDisplayMetrics.widthPixels;
      int realHeight = realDisplayMetrics.heightPixels;

      builder = ScreenSize.builder();
      builder.width(realWidth);
      builder.height(realHeight);

    } else {
      // older versions: read the raw size through Display's hidden methods, 0 x 0 if that fails
      int realWidth;
      int realHeight;
      try {
        Method mGetRawH = Display.class.getMethod("getRawHeight");
        Method mGetRawW = Display.class.getMethod("getRawWidth");

        builder = ScreenSize.builder();
        builder.width((Integer) mGetRawW.invoke(display));
        builder.height((Integer) mGetRawH.invoke(display));

        // Returning here skips the 0 x 0 fallback below, which runs only after a reflection
        // failure.
        return builder.build();

      } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        realWidth = 0;
        realHeight = 0;
      }

      builder = ScreenSize.builder();
      builder.width(realWidth);
      builder.height(realHeight);
    }

    return builder.build();
  }

  /**
   * Lombok generates getters, a builder, equals/hashCode and toString for these two fields.
   */
  @Getter
  @Builder
  @EqualsAndHashCode
  @ToString
  public static class ScreenSize {
    private int width;
    private int height;
  }

  // Converts dip to pixels using the system's display density.
  public static int dipToPxSystem(Context context, int dip) {
    // Truncates toward zero: with density 2.75, 3 dip gives 8 px.
    return (int) (dip * Resources.getSystem().getDisplayMetrics().density);
  }
}
