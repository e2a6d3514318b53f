/*
 * Shows a result image that loads in the background and lets the user save it to the gallery or
 * share it. initViews builds the rate dialog and starts a BitmapLoadTask. Its listener stores the
 * loaded bitmap in the bitmap field and displays it, or closes the screen if nothing came back.
 * saveImage and shareImage both read that field, so they have an image only after loading has
 * finished. The back key shows the rate dialog once, controlled by a stored preference flag.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.dialog.RateDialog;
import app.imagetask.BitmapLoadTask;
import app.util.BitmapUtils;
import app.util.PrefsUtil;
import app.util.StringUtil;
import app.util.ToolbarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;

public class ResultActivityBase extends BaseActivity {
    AppCompatImageView imgPhoto;
    Toolbar toolbar;
    private Bitmap bitmap;
    /**
     * Milliseconds since boot, for example "123456789", set once per instance, so every save from
     * this screen targets the same file name.
     */
    private String fileName = String.valueOf(SystemClock.elapsedRealtime());
    private RateDialog rateDialog;


    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_result_title));
    }

    @Override
    public void onPermissionResult(int requestCode) {

    }

    @Override
    protected void initViews() {

        // Both callbacks are empty, so either dialog button only closes the dialog.
        rateDialog = new RateDialog(this, R.style.TransparentDialog, new RateDialog.Callback() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });

        BitmapLoadTask task = new BitmapLoadTask(this, new BitmapLoadTask.LoadListener() {
            @Override
            public void onStart() {
                ResultActivityBase.this.showLoading();

            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                ResultActivityBase.this.hideLoading();
                // A null result means loading failed, so the screen closes instead of showing an
                // empty view.
                if (bitmap == null) {
                    finish();
                    return;
                }
                ResultActivityBase.this.bitmap = bitmap;
                imgPhoto.setImageBitmap(bitmap);
            }
        });

        // The key is handed to the load task, which decides what to read with it.
        task.execute("BITMAP_RESULT");
    }

    void saveImage() {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(picturesDir, this.getString(R.string.app_name) + "/" + fileName);

        // After the first save, the file exists under the same fileName, so later presses only
        // repeat the saved message and start no new task.
        if (imageFile.exists()) {
            showMessage(getString(R.string.string_result_save_to_gallery));
            return;
        } else {
            // The save runs off the main thread. If loading has not finished yet, bitmap is still
            // null and the task reports an error.
            new SaveImageTask(this, bitmap).execute();
            return;
        }
    }

    void shareImage() {
        if (bitmap == null) {
            showMessage("Error save bitmap");
            return;
        }

        // An empty or null path from BitmapUtils counts as a failed write and leads to the error
        // message below.
        String path = BitmapUtils.saveAsJpeg(bitmap);

        if (!StringUtil.isEmptyOrNull(path)) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            Uri uri;
            // API 21 and below get a plain file URI. API 22–23 use FileProvider with this
            // activity. API 24 and up use FileProvider with the application context. The authority
            // is the package name plus ".provider" and must match a registered FileProvider.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
                else uri = Uri.fromFile(new File(path));

            } else {
                uri = (FileProvider.getUriForFile(this.getApplicationContext(), this.getApplicationContext().getPackageName() + ".provider", new File(path)));

            }
            share.putExtra(Intent.EXTRA_STREAM,
                    uri);
            //Add permission
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Set the MIME type
            share.setType("image/*");
            // Launch the Share UI
            startActivity(Intent.createChooser(share, "Share to: "));
        } else showMessage("Error save bitmap");
    }

    /**
     * Shows the loading view before it starts, writes the bitmap in the background, then hides the
     * loading view and reports the result on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<Void, Void, String> {

        private Context context;
        private Bitmap bitmap;

        public SaveImageTask(Context context, Bitmap bitmap) {
            this.context = context;
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (bitmap != null) {
                // The write is skipped when the task was given no bitmap. The image written is the
                // activity's current bitmap field.
                ResultActivityBase.this.saveBitmap(context, context.getResources().getString(R.string.app_name), fileName, ResultActivityBase.this.bitmap);
            }
            // Always null; onPostExecute tells by the bitmap whether anything was saved.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ResultActivityBase.this.hideLoading();
            // The message depends only on whether a bitmap was handed in. An IOException swallowed
            // inside saveBitmap still shows the saved message.
            showMessage(bitmap != null ? getString(R.string.string_result_save_to_gallery) : "Error save bitmap");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ResultActivityBase.this.showLoading();
        }
    }

    /**
     * Writes twice: one copy is inserted through MediaStore, and a PNG is written to
     * Pictures/<folderName>/<fileName>, which the media scanner is then asked to index.
     */
    private void saveBitmap(Context context, String folderName, String fileName, Bitmap bitmap) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(picturesDir, folderName + "/" + fileName);
        try {
            MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    bitmap,
                    fileName,
                    this.getString(R.string.app_name)
            );
            // On the first save this creates the app folder. If the folder already exists, nothing
            // changes.
            imageFile.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(imageFile);
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            MediaScannerConnection.scanFile(context, new String[]{imageFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (IOException e) {
            // the file copy is skipped when it cannot be created or written
        }
    }

    @Override
    public void onBackPressed() {
        // On the first back press the flag is unset: it is stored as true and the dialog is shown
        // instead of leaving. The flag is set before show, so the prompt appears at most once
        // across launches, and later presses leave normally.
        if (!PrefsUtil.getBoolean("SHARE_PRE_VALUE_RATE_APP") && rateDialog != null && !rateDialog.isShowing()) {
            PrefsUtil.setBoolean("SHARE_PRE_VALUE_RATE_APP", true);
            rateDialog.show();
        } else
            super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated. Returning true still lets the menu callbacks run for the
        // toolbar's home arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The home arrow goes through onBackPressed, so it also passes through the one-time
            // rate prompt.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
