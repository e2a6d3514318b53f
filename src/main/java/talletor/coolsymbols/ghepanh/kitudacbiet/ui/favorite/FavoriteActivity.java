/*
 * Lists the images saved in the app's own folder under the shared Pictures directory and shows
 * them in a three-column grid. initViews builds the photo list from that folder, reverses it and
 * binds it to a FavoriteAdapter. It shows the no-data view when nothing was found. Tapping a photo
 * shows the loading view and loads the file through Picasso into loadCallback. That callback
 * stores the bitmap under the "BITMAP_RESULT" key and opens the result screen, or only hides the
 * loading view on failure.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.favorite;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.util.BitmapCache;
import app.util.ToolbarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageOnPhone;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.result.ResultActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.GridSpacingItemDecoration;

public class FavoriteActivity extends BaseActivity {
    AppCompatTextView noDataView;
    Toolbar toolbar;
    RecyclerView recyclerView;

    private final ArrayList<ImageOnPhone> photos = new ArrayList<>();

    /**
     * Picasso keeps only a weak reference to a Target, so holding it in this field keeps the
     * callback alive until the load completes. onDestroy cancels it.
     */
    private Target loadCallback = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmapPhoto, Picasso.LoadedFrom from) {
            hideLoading();
            BitmapCache.saveBitmap("BITMAP_RESULT", bitmapPhoto);
            ResultActivity_.intent(FavoriteActivity.this).start();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            hideLoading();
        }
    };

    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_favorite_title));
    }

    @Override
    public void onPermissionResult(int requestCode) {
    }

    @Override
    protected void initViews() {
        // listFiles returns null when the folder does not exist or cannot be read. In that case
        // the list stays empty and the no-data view is shown.
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File appPicturesDir = new File(picturesDir, getString(R.string.app_name));

        File[] files = appPicturesDir.listFiles();
        photos.clear();
        if (files != null && files.length > 0) {
            for (File f : files) {
                ImageOnPhone entity = new ImageOnPhone();
                entity.setPath(f.getAbsolutePath());
                photos.add(entity);
            }
        }

        // Reverses the order listFiles returned. The adapter below receives this same list
        // instance.
        Collections.reverse(photos);

        FavoriteAdapter adapter = new FavoriteAdapter(this, photos, new FavoriteAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(ImageOnPhone photo) {
                showLoading();

                Picasso.get()
                        .load(new File(photo.getPath()))
                        .into(loadCallback);
            }
        });


        recyclerView.setHasFixedSize(true);
        // The span of 3 here and in the decoration must match the three columns FavoriteAdapter
        // uses to size its square cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.grid_gallery_spacing), true));
        recyclerView.setAdapter(adapter);

        noDataView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the pending load stops the callback from starting the result screen after
        // this activity is gone.
        Picasso.get().cancelRequest(loadCallback);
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
