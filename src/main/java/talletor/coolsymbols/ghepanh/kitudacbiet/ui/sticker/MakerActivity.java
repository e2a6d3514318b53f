/*
 * Lets the user outline part of an image and returns that part as a sticker. The image at pathFile
 * is decoded off the main thread and shown in a DrawView. When an outline is finished, the
 * DrawView reports the bitmap and the outline points, and a MaskBitmapTask turns them into a
 * sticker. That task keeps the pixels inside the outline, adds a stroke, centres the result in a
 * 601-pixel square and trims it. It then returns the result to the caller as PNG bytes under
 * ARG_ARRAY_BITMAP. The fields are filled by MakerActivity_ before any of this runs.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.imagetask.ImageDecodeTask;
import app.util.BitmapUtils;
import app.util.ToolbarUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.DrawView;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.FloatRect;

public class MakerActivity extends BaseActivity {

    /**
     * Assigned by MakerActivity_ from the activity_maker layout; it stays null until that layout
     * has been set.
     */
    Toolbar toolbar;

    /**
     * Image path copied from the mPathFile extra by MakerActivity_; initViews closes the activity
     * when it is null or empty.
     */
    String pathFile;

    /**
     * Receives the decoded image and reports each finished outline through its DrawDoneListener.
     */
    DrawView drawView;

    // Places the bitmap, scaled down if needed, in the middle of a transparent square
    private Bitmap centerInSquare(Bitmap bitmap, int sizeSquare) {
        Bitmap square = Bitmap.createBitmap(sizeSquare, sizeSquare, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        // Width is fitted first, and the height check then runs on whatever the width step
        // returned, so a bitmap that is too large on both sides is reduced twice.
        if (bitmap.getWidth() > sizeSquare) {
            bitmap = BitmapUtils.scaleToWidth(bitmap, sizeSquare);
        }
        if (bitmap.getHeight() > sizeSquare) {
            bitmap = BitmapUtils.scaleToHeight(bitmap, sizeSquare);
        }
        // The offsets are integer halves of the leftover space. With a 601 square and a 400x300
        // bitmap, (601-400)/2 = 100 and (601-300)/2 = 150, so the top-left corner lands at (100,
        // 150).
        canvas.drawBitmap(bitmap, (sizeSquare - bitmap.getWidth()) / 2, (sizeSquare - bitmap.getHeight()) / 2, null);

        return square;
    }

    @Override
    protected void setupToolbar() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_sticker_draw_title));
    }

    @Override
    public void onPermissionResult(int requestCode) {
    }

    @Override
    protected void initViews() {
        // Without a path there is nothing to decode, so the activity closes before any loading
        // indicator is shown.
        if (TextUtils.isEmpty(pathFile)) {
            finish();
            return;
        }
        showLoading();
        // The work is posted to a Handler on the current thread with zero delay, so it runs after
        // initViews has returned rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new ImageDecodeTask(MakerActivity.this, new ImageDecodeTask.DecodeListener() {
                    @Override
                    public void onDecoded(Bitmap bitmap) {
                        hideLoading();
                        // When no bitmap comes back, the user sees a toast and the activity closes
                        // without calling setResult.
                        if (bitmap != null) {
                            drawView.setBitmap(bitmap);
                            showMessage(getString(R.string.string_sticker_draw_notify));
                        } else {
                            Toast.makeText(MakerActivity.this, "Not find this photo.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }).execute(pathFile);

                // The listener is set in the same runnable, right after the decode task starts, so
                // it is already in place when the decoded image reaches the DrawView; every
                // finished outline starts its own MaskBitmapTask.
                drawView.setOnDrawDoneListener(new DrawView.DrawDoneListener() {
                    @Override
                    public void onDrawDone(Bitmap bitmap, List<FloatRect> points) {
                        new MaskBitmapTask(bitmap, points).execute();
                    }
                });
            }
        }, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class MaskBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap bitmap;
        private List<FloatRect> points;

        public MaskBitmapTask(Bitmap bitmap, List<FloatRect> points) {
            this.bitmap = bitmap;
            this.points = points;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // A null bitmap or an empty point list yields null, which onPostExecute reports as a
            // crop error; points itself must be non-null, because isEmpty is called on it whenever
            // the bitmap is present.
            if (bitmap != null && !points.isEmpty()) {
                // Keep only the part of the bitmap inside the drawn outline
                Bitmap masked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(masked);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                Path path = new Path();
                // The outline joins the right/bottom coordinates of each FloatRect in recorded
                // order, starting at the first point.
                path.moveTo(points.get(0).right, points.get(0).bottom);
                for (int i = 0; i < points.size(); i++) {
                    path.lineTo(points.get(i).right, points.get(i).bottom);
                }
                // The default FILL style fills the path as if it were closed, so the outline need
                // not end where it started.
                canvas.drawPath(path, paint);
                // The path must be painted before this mode is set: SRC_IN then keeps source
                // pixels only where the path left coverage, and everything outside the outline
                // stays transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                // The stroke is drawn from the same points, and the stroked result is then centred
                // in a 601-pixel square before cropToContent trims it.
                Bitmap result = BitmapUtils.drawStroke(MakerActivity.this, masked, points);
                return BitmapUtils.cropToContent(centerInSquare(result, 601));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            hideLoading();
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                // Recycled only after its bytes have been copied out; the bitmap must not be used
                // after this call.
                bitmap.recycle();
                // The launching Intent is reused as the result, so the caller gets back its own
                // extras plus ARG_ARRAY_BITMAP.
                Intent intent = getIntent();
                intent.putExtra("ARG_ARRAY_BITMAP", byteArray);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // On failure no result is set and the activity stays open.
                showMessage("Error crop this photo");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
    }
}
