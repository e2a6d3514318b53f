/*
 * Home screen that chains camera capture, cropping and a background decode before opening the
 * photo detail screen, and also opens the favorite, gallery, settings and other-app screens.
 * Tapping the camera view requests camera and storage permission with request code 100. The
 * permission callback then calls openCamera, which stores the target file path in photoPath and
 * starts the capture with that same code. A successful capture goes to the crop screen, and the
 * cropped output is decoded and cached by LoadCroppedImageTask. Back shows a dialog whose two
 * buttons both finish this screen.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.BitmapCache;
import app.util.PermissionUtil;
import app.util.PrivateFolder;
import app.util.ToolbarUtil;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.IOException;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail.PhotoDetailActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.favorite.FavoriteActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.gallery.GalleryActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp.MyAppActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.SettingActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.InterstitialAdManager;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.nativeads.NativeAdsLoading;

public class MainActivity
    extends BaseActivity
{

    /**
     * Set by openCamera just before the capture intent starts, and read back in onActivityResult
     * when the capture returns.
     */
    private String photoPath = "";
    /**
     * Both view fields are assigned by MainActivity_ when the content view is set, so they are
     * null before that and must exist in the layout.
     */
    Toolbar toolbar;
    NativeAdsLoading nativeAdsLoading;

    /**
     * Sets full-quality output, zoom up to 5x and a visible frame, applies the app's colors and
     * title, and offers 1:1, 3:4 and 4:3 ratios with the one at index 0 (1:1) preselected.
     */
    private UCrop configureCrop(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.setMaxScaleMultiplier(5.0F);
        options.setShowCropFrame(true);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setToolbarTitle(getString(R.string.string_crop_photo_title));
        options.setAspectRatioOptions(0, new AspectRatio[] { new AspectRatio("1:1", 1.0F, 1.0F), new AspectRatio("3:4", 3.0F, 4.0F), new AspectRatio("4:3", 4.0F, 3.0F) });
        return uCrop.withOptions(options);
    }

    /**
     * Called for an OK crop result; UCrop.getOutput reads the output Uri from the result intent,
     * and a null Uri only shows an error.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri!= null) {
            // The loading indicator shows at once, and the decode task starts one second later
            // through a handler on the current (main) thread; onPostExecute of that task hides the
            // indicator again.
            showLoading();
            (new Handler()).postDelayed(new Runnable() {


                @Override
                public void run() {
                    (new MainActivity.LoadCroppedImageTask(resultUri)).execute(new Void[0]);
                }

            }
            , 1000L);
        } else {
            showMessage("Error crop this photo");
        }
    }

    /**
     * Crops from the captured file into a fixed file named ".png" in the cache dir, so each crop
     * overwrites the last output; the result comes back to onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(String photoPath) {
        configureCrop(UCrop.of(Uri.fromFile(new File(photoPath)), Uri.fromFile(new File(getCacheDir(), ".png")))).start(this);
    }

    /**
     * If either permission is missing, it asks for both, and the answer comes back through
     * onPermissionResult, which calls this method again.
     */
    private void openCamera() {
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            // The capture result is later read from this file rather than from the returned
            // intent, so the path must be stored before the camera starts.
            File photoFile = PrivateFolder.getNewImageFile();
            photoPath = photoFile.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles image capture, and then
            // only a message is shown.
            if (intent.resolveActivity(getPackageManager()) != null) {
                // API 22 and 23 get a content Uri built with this activity, API 21 and below a
                // plain file Uri, and API 24 and up a content Uri built with the application
                // context; every content Uri uses the package name plus ".provider" as authority.
                int sdkInt = Build.VERSION.SDK_INT;
                // The output Uri form depends on the SDK level
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        sdkInt < Build.VERSION_CODES.N ? sdkInt > Build.VERSION_CODES.LOLLIPOP ? FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile) : Uri.fromFile(photoFile)
                        : FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", photoFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 100 marks a capture result in onActivityResult.
                startActivityForResult(intent, 100);
            } else {
                showMessage("No camera.");
            }
        } else {
            // Uses the same code 100, so onPermissionResult routes the answer back into
            // openCamera.
            super.requestRuntimePermissions(new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, R.string.string_runtime_permissions_txt, 100);
        }
    }

    /**
     * Yes dismisses, starts the other-app list and finishes; No dismisses and finishes. Any
     * dismissal, by button or otherwise, resets the finished flag on the shared
     * InterstitialAdManager.
     */
    private void showExploreAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.string_setting_other_app));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(getString(R.string.string_main_explore_app) + " ?");
        builder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                MyAppActivity_.createBuilder(MainActivity.this).start();
                MainActivity.this.finish();
            }

        });
        builder.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                MainActivity.this.finish();
            }

        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {


            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }

        });
        Dialog dialog = builder.create();
        // getWindow can return null, so the custom window animation is applied only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {


            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                InterstitialAdManager.getInstance().setFinished(false);
            }

        });
        dialog.show();
    }

    /**
     * Puts the app name in the toolbar and shows a menu icon in the home-button slot;
     * onOptionsItemSelected turns that button into the way to open settings.
     */
    @Override
    protected void initViews() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.app_name));
        if (getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        }
    }

    @Override
    public void onPermissionResult(int requestCode) {
        // Code 100 is the camera-plus-storage request; openCamera re-checks both permissions
        // before using the camera.
        if (requestCode == 100) {
            openCamera();
        }
    }

    @Override
    protected void loadAds() {
        nativeAdsLoading.load(new NativeAdsLoading.Listener() {


            @Override
            public void onLoaded() {
                isFinishing();
            }

            @Override
            public void onError() {
                isFinishing();
            }

        });
    }

    /**
     * Does not open the camera itself; the camera opens from onPermissionResult once the request
     * with code 100 is answered.
     */
    void onCameraClicked() {
        super.requestRuntimePermissions(new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, R.string.string_runtime_permissions_txt, 100);
    }

    void onFavoriteClicked() {
        FavoriteActivity_.intentBuilder(this).start();
    }

    void onGalleryClicked() {
        GalleryActivity_.intentBuilder(this).start();
    }

    /**
     * An empty photoPath skips the crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 is the camera capture; the crop starts from the path stored by openCamera,
            // because the returned intent is not read.
            if (requestCode == 100) {
                if (!TextUtils.isEmpty(photoPath)) {
                    startCrop(photoPath);
                }
            } else {
                if (requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(data);
                }
            }
        }
        // This check runs apart from RESULT_OK and for any request code, so an error result from
        // any launched screen shows the crop error message.
        if(resultCode == UCrop.RESULT_ERROR) {
            showMessage("Error crop this photo");
        }
    }

    /**
     * Back never closes this screen directly; the dialog's buttons do.
     */
    @Override
    public void onBackPressed() {
        showExploreAppDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared interstitial manager's ads when this screen is destroyed.
        InterstitialAdManager.getInstance().destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here, and it opens settings instead of navigating up.
        if (item.getItemId()!= android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        SettingActivity_.intent(this).start();
        return true;
    }

    // =======================================================================
    // Inner Class
    // =======================================================================
    @SuppressLint("StaticFieldLeak")
    public class LoadCroppedImageTask
        extends AsyncTask<Void, Void, String>
    {

        /**
         * Cropped output Uri; when it is null, doInBackground returns null and the error path
         * runs.
         */
        private Uri imageUri;

        public LoadCroppedImageTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void[] objects) {
            // The file is opened through the content resolver, and the decoded full-size bitmap
            // goes to BitmapCache under the key "BITMAP_DETAIL", whose returned path becomes the
            // result. An IOException or a file that cannot be decoded yields null.
            if (imageUri!= null) {
                try {
                    ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(imageUri, "r");
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                    // Closed only after decoding, because the decoder reads from this descriptor.
                    parcelFileDescriptor.close();
                    if (bitmap!= null) {
                        return BitmapCache.saveBitmap("BITMAP_DETAIL", bitmap);
                    }
                } catch (IOException ex) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Runs on the main thread and hides the loading shown in handleCropResult, whether the
            // decode worked or not.
            hideLoading();
            if (path == null) {
                showMessage("Error crop this photo");
                return;
            }
            // The path is only checked for null and is not passed on; the detail screen starts
            // with no extras.
            PhotoDetailActivity_.intent(MainActivity.this).start();
        }

    }

}
