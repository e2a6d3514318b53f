/*
 * Checks small utilities under Robolectric. PrefsUtil returns false for unknown keys. StringUtil
 * treats blank text and the word null as empty. PrivateFolder needs a name before it can make
 * image files. BitmapCache saves and reloads by key. ScreenUtil converts dp using the configured
 * density. The application installs CrashHandler.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void prefsKeepBooleansAndMissingKeyIsFalse() {
        assertFalse(PrefsUtil.getBoolean("missing"));
        PrefsUtil.setBoolean("flag", true);
        assertTrue(PrefsUtil.getBoolean("flag"));
        PrefsUtil.setBoolean("flag", false);
        assertFalse(PrefsUtil.getBoolean("flag"));
    }

    @Test
    public void emptyOrNullText() {
        // null, empty, whitespace-only text and the word null in either case all count as empty;
        // the value is the failure message.
        for (String empty : new String[]{null, "", " \t", "null", "NULL"}) {
            assertTrue(String.valueOf(empty), StringUtil.isEmptyOrNull(empty));
        }
        assertFalse(StringUtil.isEmptyOrNull(" a "));
        // Only the whole word counts, so text that merely starts with null is not empty.
        assertFalse(StringUtil.isEmptyOrNull("nullable"));
    }

    @Test
    public void privateFolderNeedsItsNameAndHidesItsImages() throws Exception {
        // folderPath is static and could already be set, so reflection clears it to test the unset
        // case.
        Field name = PrivateFolder.class.getDeclaredField("folderPath");
        name.setAccessible(true);
        name.set(null, null);
        try {
            PrivateFolder.getNewImageFile();
            fail();
        } catch (NullPointerException expected) {
            // unset name
        }
        PrivateFolder.setFolderName("Pics");
        File image = PrivateFolder.getNewImageFile();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pics");
        assertEquals(folder, image.getParentFile());
        // File names take the form IMG-digits.jpg.
        assertTrue(image.getName().matches("IMG-\\d+\\.jpg"));
        // A .nomedia file is created in the folder beside the images.
        assertTrue(new File(folder, ".nomedia").isFile());
    }

    @Test
    public void bitmapCacheRoundTripAndMissingFiles() {
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // A single blue corner pixel lets sameAs catch a bitmap that was reloaded flipped or
        // cropped.
        bitmap.setPixel(6, 4, Color.BLUE);
        String path = BitmapCache.saveBitmap("ROUND", bitmap);
        Bitmap loaded = BitmapCache.loadBitmap("ROUND");
        assertTrue(loaded.sameAs(bitmap));
        assertNull(BitmapCache.loadBitmap("NONE"));
        // With the file deleted, loading the same key gives null.
        assertTrue(new File(path).delete());
        assertNull(BitmapCache.loadBitmap("ROUND"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-xxhdpi")
    public void screenConversions() {
        Context context = RuntimeEnvironment.getApplication();
        // xxhdpi has density 3, so 10 dp is 30 px; a 320 dp wide screen is 960 px.
        assertEquals(30, ScreenUtil.dpToPx(context, 10));
        assertEquals(30, ScreenUtil.dipToPxSystem(context, 10));
        assertEquals(960, ScreenUtil.getScreenWidth(context));
    }

    @Test
    public void appRegistersCrashHandler() {
        // Starting the application installs the CrashHandler singleton as the default
        // uncaught-exception handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
