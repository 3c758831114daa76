package com.meldevan.justquit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Loads picture files off the main thread and hands them to their views through the given
 * handler, which belongs to the thread that owns the views.
 */
public class ImageHelper {

    private Handler handler;

    public ImageHelper(Handler handler) {
        this.handler = handler;
    }

    /**
     * Decodes the file at path and sets it on the view. Without a path, or when the file cannot
     * be decoded, the view keeps what it shows.
     */
    public void loadImage(final ImageView imageView, final String path) {
        if (path == null || path.equals("")) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }.start();
    }
}
