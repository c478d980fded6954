/*
 * Lets the user cut a free-form shape out of a photo. onCreate gets the photo through loadPhoto,
 * from the Uri extra or else the Bitmap extra, and closes with a toast when neither gives one.
 * CropView draws the photo fitted to the view and keeps the finger's trace as a Path in photo
 * pixels, using two matrices that onSizeChanged keeps in step. When Done is tapped with an outline
 * of at least three points, cutOut masks the photo by the path, and the result reaches
 * EditActivity through the shared Glob.bitmap.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Globle.Glob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Toaster;

/**
 * Shows the picked (Uri extra "uri_img") or shot (Bitmap extra "picture") photo; the user traces
 * an outline over it, and Done puts the photo's pixels inside the outline, transparent outside,
 * into Glob.bitmap and opens EditActivity.
 */
public class FreeCropActivity extends AppCompatActivity {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        // Null when the Uri cannot be opened or decoded, or when neither extra is present; the
        // screen then ends before the view is given a photo.
        Bitmap photo = loadPhoto();
        if (photo == null) {
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            finish();
            return;
        }
        cropView = findViewById(R.id.cropView);
        cropView.setPhoto(photo);
        findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cropView.hasOutline()) {
                    Toaster.make(getApplicationContext(), "Draw an outline around the part to cut out");
                    return;
                }
                // Stored before startActivity, since the shared field is how the next screen
                // receives the cut-out.
                Glob.bitmap = cropView.cutOut();
                startActivity(new Intent(FreeCropActivity.this, EditActivity.class));
            }
        });
    }

    private Bitmap loadPhoto() {
        Uri uri = getIntent().getParcelableExtra("uri_img");
        if (uri == null) {
            // No Uri: fall back to a Bitmap passed directly in the intent, which may itself be
            // null.
            return getIntent().getParcelableExtra("picture");
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot read as an image, and onCreate treats
            // that like a missing photo.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the photo fitted into the view and records the finger's trace in the photo's own
     * coordinates, so the cut-out does not depend on the view's scale.
     */
    public static class CropView extends View {
        private Bitmap photo;
        private final Path outline = new Path();
        private int points;
        /**
         * Maps photo pixels to view pixels; viewToPhoto holds its inverse, and both are set
         * together in onSizeChanged.
         */
        private final Matrix photoToView = new Matrix();
        private final Matrix viewToPhoto = new Matrix();
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.RED);
            linePaint.setStrokeWidth(3);
        }

        void setPhoto(Bitmap photo) {
            this.photo = photo;
            requestLayout();
            invalidate();
        }

        boolean hasOutline() {
            // A down event plus at least two more points, so the closed path encloses an area.
            return points > 2;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fits the whole photo inside the view: with a 1080x1440 view and a 2000x1000 photo,
            // scale is min(0.54, 1.44) = 0.54, giving 1080x540 drawn pixels, and the translate
            // centres it with offsets (0, 450).
            float scale = Math.min((float) w / photo.getWidth(), (float) h / photo.getHeight());
            photoToView.setScale(scale, scale);
            photoToView.postTranslate((w - photo.getWidth() * scale) / 2, (h - photo.getHeight() * scale) / 2);
            photoToView.invert(viewToPhoto);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(photo, photoToView, null);
            Path shown = new Path();
            // The outline is kept in photo coordinates, so it is mapped to view coordinates again
            // on each draw.
            outline.transform(photoToView, shown);
            canvas.drawPath(shown, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // Converts the touch from view to photo pixels, so the stored outline matches the
            // bitmap that cutOut draws on.
            viewToPhoto.mapPoints(point);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch discards the previous outline and starts a fresh one.
                    outline.reset();
                    outline.moveTo(point[0], point[1]);
                    points = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    outline.lineTo(point[0], point[1]);
                    points++;
                    break;
                case MotionEvent.ACTION_UP:
                    outline.lineTo(point[0], point[1]);
                    outline.close();
                    points++;
                    break;
                default:
                    // Other actions, such as a cancel, are left unconsumed and do not change the
                    // outline.
                    return false;
            }
            invalidate();
            return true;
        }

        /**
         * A bitmap of the photo's size: the photo's pixels inside the outline, transparent
         * outside.
         */
        Bitmap cutOut() {
            Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The default paint fills the closed path opaquely on the transparent bitmap, giving
            // an alpha mask.
            canvas.drawPath(outline, paint);
            // SRC_IN keeps the photo only where the mask is opaque, so everything outside the path
            // stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(photo, 0, 0, paint);
            return result;
        }
    }
}
