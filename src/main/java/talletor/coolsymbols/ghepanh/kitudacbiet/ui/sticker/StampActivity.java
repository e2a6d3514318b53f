/*
 * Lets the user choose a sticker and sends it back to the caller through setResult. initViews
 * fills a three-column grid from the chara asset folder. Tapping an item returns that ImageAsset
 * at once, while the create item opens a sheet offering the camera or the gallery. A photo or each
 * picked image is passed to MakerActivity_ under request 102, and the maker's byte array is passed
 * back to the caller. The camera path runs through a permission round trip in onPermissionResult,
 * and cameraImagePath carries the capture file from takePhoto to onActivityResult.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.PermissionUtil;
import app.util.PrivateFolder;
import app.util.ToolbarUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageAsset;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.GridSpacingItemDecoration;

/**
 * Sticker picker that shows a grid of the bundled "chara" assets after a leading create item. The
 * caller gets back either a chosen asset or a sticker built in the maker activity.
 */
public class StampActivity extends BaseActivity {

    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Filled once in initViews. Both the adapter and the item click handler read it.
     */
    private final List<ImageAsset> assets = new ArrayList<>();
    /**
     * Path of the file the camera was told to write to. It is set before the capture starts and
     * read back when request 100 returns; empty means no capture has been started.
     */
    private String cameraImagePath = "";

    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
        // Set after ToolbarUtil.setupToolbar, so this is the last title applied.
        toolbar.setTitle(getString(R.string.string_sticker_title));
    }

    @Override
    public void onPermissionResult(int requestCode) {
        // 101 is the code takePhoto uses to request camera and storage permissions, so a grant
        // retries the capture.
        if (requestCode == 101) {
            takePhoto();
        }
    }

    @Override
    protected void initViews() {
        try {
            // Each file name in the "chara" asset folder becomes one grid item, in the order the
            // listing returns them.
            String[] files = getAssets().list("chara");

            // A null listing makes this loop throw a NullPointerException, which the catch below
            // absorbs in the same way as an IOException.
            for (String imageFile : files) {
                // Each asset records its folder as well as its file name, so the asset can be
                // found again from the object alone.
                ImageAsset icon = ImageAsset.builder()
                        .folder("chara")
                        .fileName(imageFile)
                        .build();
                assets.add(icon);
            }
        } catch (IOException | NullPointerException e) {
            // If listing fails, the grid shows only the create item.
        }

        recyclerView.setHasFixedSize(true);
        // Three columns. The decoration below uses the same count so that its spacing lines up
        // with the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.grid_gallery_spacing), true));
        // The adapter holds this same list and puts the create item in front of it.
        final StickerAdapter adapter = new StickerAdapter(this, assets);

        recyclerView.setAdapter(adapter);

        adapter.setListener(new StickerAdapter.OnStickerClickListener() {
            @Override
            public void onCreateClicked() {
                // Only the create item comes here. It returns nothing to the caller until the
                // maker finishes.
                showImageSourceSheet();
            }

            @Override
            public void onItemClicked(int position) {
                // The position from the adapter has the create item already taken off, so it
                // indexes assets directly.
                ImageAsset asset = assets.get(position);
                // The result reuses the launching intent, so its existing extras go back along
                // with the chosen asset.
                Intent data = getIntent();
                data.putExtra("ARG_ICON_STAMP", asset);
                setResult(RESULT_OK, data);
                // The caller then reads the chosen asset from ARG_ICON_STAMP in the result.
                finish();
            }
        });
    }

    /**
     * Bottom sheet that offers the camera or the gallery as the source for a new sticker.
     */
    private void showImageSourceSheet() {
        // Inflated with a null parent because the dialog supplies its own container.
        final View view = getLayoutInflater().inflate(R.layout.view_bottom_sheet_dialog_main, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheet_StyleDialog);
        dialog.setContentView(view);

        // Both row listeners are set only on KitKat and later. On older versions, tapping a row in
        // the sheet does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.findViewById(R.id.mViewCamera).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The sheet is dismissed first so it is gone before the camera or the
                    // permission prompt opens.
                    dialog.dismiss();
                    takePhoto();
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.findViewById(R.id.mViewGallery).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        pickImages();
                    }
                }
            });
        }

        dialog.show();
    }


    /**
     * Results come back in onActivityResult under request code 103.
     */
    private void pickImages() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        }
        // With multiple selection allowed, the picker can return several images in ClipData, and
        // onActivityResult loops over them.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("image/*");
        startActivityForResult(intent, 103);
    }

    private void takePhoto() {
        // Capture starts only when both permissions are held. Otherwise they are requested under
        // code 101, and onPermissionResult calls back here.
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {

            File imageFile = PrivateFolder.getNewImageFile();
            // Stored before launching because the camera app writes to this file and returns no
            // path of its own.
            cameraImagePath = imageFile.getAbsolutePath();

            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // If no app can handle image capture, a message is shown and no activity is started.
            if (camera.resolveActivity(getPackageManager()) != null) {
                Uri uriImageFile = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uriImageFile = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", imageFile);
                } else {
                    // From Lollipop MR1 up to N the same provider URI is built, with this activity
                    // as the context.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        uriImageFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
                    } else {
                        // Lollipop and older versions get a plain file URI.
                        uriImageFile = Uri.fromFile(imageFile);
                    }
                }

                camera.putExtra(MediaStore.EXTRA_OUTPUT, uriImageFile);
                // This grants read access on the URI to the app that handles the capture.
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The result comes back to onActivityResult under request 100.
                startActivityForResult(camera, 100);
            } else {
                showMessage("No camera.");
            }

        } else {
            // Both permissions are requested even when one is already granted. A grant comes back
            // through onPermissionResult with code 101.
            super.requestRuntimePermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    R.string.string_runtime_permissions_txt,
                    101);
        }
    }

    /**
     * Request codes are 100 for camera capture, 103 for the gallery pick and 102 for the maker
     * result. Only RESULT_OK is acted on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result does nothing and leaves the picker open.
        if (resultCode == RESULT_OK) {
            // The camera returns the photo in the file at cameraImagePath, not in data.
            if (requestCode == 100 && !TextUtils.isEmpty(cameraImagePath)) {
                // cameraImagePath is not cleared afterwards, so it keeps the path of the last
                // capture.
                openMakerWithImage(cameraImagePath);
            }

            // data is checked because a result without an intent carries no URIs.
            if (requestCode == 103 && data != null) {
                // A multiple pick comes back as ClipData; a single pick may come only through
                // getData.
                if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    // Items are handled in order, and each starts its own maker for request 102.
                    // The first maker to return a result ends this activity.
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        // uri permission
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Each picked image opens its own maker activity.
                        handleGalleryUri(uri);
                    }
                } else {
                    // uri permission
                    Uri uri = data.getData();
                    // Taking a persistable grant keeps the URI readable after the temporary grant
                    // from the picker ends.
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    handleGalleryUri(uri);
                }
            }

            if (requestCode == 102) {
                // The maker returns the finished sticker as a byte array under ARG_ARRAY_BITMAP.
                // It is passed on to the caller as ARG_ICON_STICKER.
                byte[] stickerBytes = data.getByteArrayExtra("ARG_ARRAY_BITMAP");
                // The caller's intent is reused here as well, so the sticker bytes go back
                // alongside its original extras.
                Intent result = getIntent();
                // The key differs from ARG_ICON_STAMP, so the caller can tell a newly made sticker
                // from a bundled one.
                result.putExtra("ARG_ICON_STICKER", stickerBytes);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    /**
     * The path reaches the maker through withPathFile, and every call starts a separate maker
     * activity.
     */
    private void openMakerWithImage(final String path) {
        // The maker's result comes back under request code 102.
        MakerActivity_.newIntentBuilder(this).withPathFile(path).startForResult(102);
    }

    /**
     * Looks up a file path for the URI through the DATA column and opens the maker with it.
     * Nothing opens if the query returns no row.
     */
    private void handleGalleryUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the DATA column is asked for, and only the first row is read.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                String imagePath = cursor.getString(columnIndex);
                cursor.close();
                // The cursor is closed before the maker starts, because only the path string is
                // needed.
                openMakerWithImage(imagePath);
            }
            cursor.close();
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
}
