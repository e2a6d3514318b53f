/*
 * Lets the user pick a device image or take a camera photo, crop it with uCrop and pass the result
 * to the photo detail screen. initViews hides the grid and asks for storage permissions. The
 * storage request's onPermissionResult call starts LoadImagesTask, which fills the shared photos
 * list from MediaStore and shows the grid. A photo tap goes straight to startCrop. A camera tap
 * asks for permission, launches the camera into a new file and crops that file when the capture
 * returns. CropResultTask decodes a successful crop, stores it under the "BITMAP_DETAIL" key, and
 * the detail screen replaces this one.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.gallery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import app.util.BitmapCache;
import app.util.PermissionUtil;
import app.util.PrivateFolder;
import app.util.ToolbarUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageOnPhone;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail.PhotoDetailActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.GridSpacingItemDecoration;

public class GalleryActivity extends BaseActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;

    private GalleryAdapter adapter;

    /**
     * Codes for the two permission requests, matched in onPermissionResult to choose between
     * loading the gallery and opening the camera.
     */
    private int cameraRequestCode = 101;
    private int storageRequestCode = 102;

    private final ArrayList<ImageOnPhone> photos = new ArrayList<>();
    /**
     * Path of the file the camera is asked to write into. It is set before the capture is launched
     * and read back when request 100 returns; empty means no capture has been started.
     */
    private String cameraImagePath = "";

    private UCrop withCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        // 100 is the top of uCrop's 0 to 100 compression quality range.
        options.setCompressionQuality(100);

        options.setMaxScaleMultiplier(5);
        options.setShowCropFrame(true);

        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        options.setToolbarTitle(getString(R.string.string_crop_photo_title));

        // The first argument is the index of the ratio chosen at start, so 1:1 is active when the
        // crop screen opens.
        options.setAspectRatioOptions(0,
                new AspectRatio("1:1", 1, 1),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("4:3", 4, 3));

        return uCrop.withOptions(options);
    }

    private void handleCropResult(Intent intent) {
        final Uri resultUri = UCrop.getOutput(intent);
        if (resultUri != null) {
            showLoading();
            // The loading view appears at once, and the decode task starts one second later on the
            // thread that handled the activity result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new CropResultTask(resultUri).execute();
                }
            }, 1000);
        } else {
            showMessage("Error crop this photo");
        }
    }

    private void startCrop(String path) {
        // Every crop targets this same file name inside the app cache directory.
        final String destinationPath = ".png";

        Uri source = Uri.fromFile(new File(path));
        Uri destination = Uri.fromFile(new File(getCacheDir(), destinationPath));

        UCrop uCrop = UCrop.of(source, destination);
        uCrop = withCropOptions(uCrop);
        uCrop.start(this);
    }

    private void openCamera() {
        // The capture needs both camera and storage-write permission. If either is missing, both
        // are requested with cameraRequestCode, and onPermissionResult routes that code back to
        // this method.
        if (PermissionUtil.hasPermission(GalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionUtil.hasPermission(GalleryActivity.this, Manifest.permission.CAMERA)) {

            File imgFile = PrivateFolder.getNewImageFile();
            // Recorded before launching so that onActivityResult can find the photo once request
            // 100 returns.
            cameraImagePath = imgFile.getAbsolutePath();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                // Continue only if an app can handle the capture intent
                Uri uri;
                // Above API 21 the authority is package + ".provider", the declared FileProvider;
                // at 21 or below a file Uri is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imgFile);
                    } else {
                        uri = Uri.fromFile(imgFile);
                    }
                } else {
                    // From API 24 a file Uri passed to another app raises an error, so a content
                    // Uri from the FileProvider is used instead.
                    uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imgFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Grants the receiving camera app read access through the passed Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, 100);
            } else {
                showMessage("No camera.");
            }
        } else {
            super.requestRuntimePermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.string_runtime_permissions_txt, cameraRequestCode);
        }
    }

    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_gallery_title));
    }

    @Override
    public void onPermissionResult(int requestCode) {
        if (requestCode == storageRequestCode) {
            // The grid stays hidden while the task reloads the list; onPostExecute shows it again.
            recyclerView.setVisibility(View.GONE);
            new LoadImagesTask().execute();
        } else if (requestCode == cameraRequestCode) {
            //open camera
            openCamera();
        }
    }

    @Override
    protected void initViews() {
        adapter = new GalleryAdapter(this, photos, new GalleryAdapter.OnPhotoClickListener() {
            @Override
            public void onCameraClick() {
                // Only CAMERA is requested here. openCamera then checks storage-write permission
                // too and requests both if either is missing.
                GalleryActivity.super.requestRuntimePermissions(new String[]{android.Manifest.permission.CAMERA},
                        R.string.string_runtime_permissions_txt, cameraRequestCode);
            }

            @Override
            public void onPhotoClick(ImageOnPhone photo) {
                // Gallery picks skip the camera step and go straight to cropping the MediaStore
                // path.
                startCrop(photo.getPath());
            }
        });

        // Kept hidden until LoadImagesTask has filled the list.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.grid_gallery_spacing), true));
        recyclerView.setAdapter(adapter);

        super.requestRuntimePermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                R.string.string_runtime_permissions_txt, storageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled here, so a cancelled camera or crop does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                //case open camera
                if (!TextUtils.isEmpty(cameraImagePath)) {
                    startCrop(cameraImagePath);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(intent);
            }
        }

        // Checked apart from RESULT_OK, so a uCrop failure shows a message whatever the request
        // code.
        if (resultCode == UCrop.RESULT_ERROR) {
            showMessage("Error crop this photo");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes the cropped image off the main thread and opens the detail screen on success. It
     * returns the string from BitmapCache.saveBitmap, or null when the Uri is null, the descriptor
     * cannot be opened or the decode gives no bitmap.
     */
    @SuppressLint("StaticFieldLeak")
    public class CropResultTask extends AsyncTask <Void, Void, String> {

        private Uri uri;

        public CropResultTask(Uri uri) {
            this.uri = uri;
        }

        @Override
        protected String doInBackground(Void... params) {
            if (uri != null) {
                try {
                    // Opened read-only. An IOException here is caught below and leads to the null
                    // result.
                    ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    parcelFileDescriptor.close();

                    if (image != null) {
                        // onPostExecute treats this returned string as success when it is not
                        // empty.
                        return BitmapCache.saveBitmap("BITMAP_DETAIL", image);
                    }
                } catch (IOException e) {
                    // an unreadable crop result falls through to the null result
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String param) {
            super.onPostExecute(param);
            hideLoading();
            if (!TextUtils.isEmpty(param)) {
                PhotoDetailActivity_.intent(GalleryActivity.this).start();
                // Finishing removes the gallery, so going back from the detail screen does not
                // return here.
                finish();
            } else {
                showMessage("Error crop this photo");
            }
        }
    }

    /**
     * Reads every image's id and path from MediaStore in the background and refills the shared
     * photos list on the main thread.
     */
    private class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<ImageOnPhone>> {

        private Cursor cursor;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ImageOnPhone> doInBackground(Void... arg0) {
            ArrayList<ImageOnPhone> result = new ArrayList<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(GalleryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // From API 23, without read permission the task asks for it again and returns an
                // empty list, so the grid is shown empty.
                if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(GalleryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, storageRequestCode);
                    return result;
                }
            }

            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            final String orderBy = MediaStore.Images.Media._ID;

            cursor = GalleryActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                    null, orderBy);

            // A null cursor gives a count of 0, so the loop below never touches it.
            int count = cursor != null ? cursor.getCount() : 0;
            final int columnIndexID = cursor != null ? cursor.getColumnIndex(MediaStore.Images.Media._ID) : 0;
            final int pathColumnIndex = cursor != null ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : 0;

            // The query sorts by _ID ascending and the loop walks backward, so the newest ids come
            // first: rows with ids 3, 7 and 9 come out as 9, 7, 3.
            for (int i = count - 1; i >= 0; i--) {
                // Stops reading rows as soon as the task is cancelled.
                if (isCancelled()) {
                    break;
                }

                cursor.moveToPosition(i);
                int id = cursor.getInt(columnIndexID);
                String pathImg = cursor.getString(pathColumnIndex);

                ImageOnPhone imageOnPhone = new ImageOnPhone();
                imageOnPhone.setId(id);
                imageOnPhone.setPath(pathImg);
                result.add(imageOnPhone);
            }
            if (cursor != null) {
                cursor.close();
            }

            try {
                // Pauses 200 ms before returning the result; an interrupt only prints its stack
                // trace.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageOnPhone> result) {
            super.onPostExecute(result);

            if (isCancelled()) {
                result = null;
            }

            // The list is cleared and refilled in place because the adapter holds this same
            // instance; notifyDataSetChanged then redraws the grid.
            photos.clear();

            // add list photos
            if (result != null && !result.isEmpty()) {
                photos.addAll(0, result);
            }

            adapter.notifyDataSetChanged();
            // Reveals the grid that initViews and onPermissionResult hid.
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
