package com.meldevan.justquit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /**
     * Copies the picture at uri (e.g. one chosen from the gallery) into the app's files folder and
     * returns the copy's path, or null when it cannot be read.
     */
    public static String copyToFiles(Context context, Uri uri) {
        try {
            File file = File.createTempFile("image", null, context.getFilesDir());
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
