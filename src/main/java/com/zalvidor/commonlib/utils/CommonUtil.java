/*
 * Static helpers that copy an image file into the device's shared image collection through
 * MediaStore, and put or read plain text on the system clipboard. Each takes the Context it needs
 * and keeps no state between calls.
 */
package com.zalvidor.commonlib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class CommonUtil {

    /**
     * Inserts a row named after the file, then streams the file's bytes into the Uri that insert
     * returns. Returns false when no Uri comes back or any step of the copy throws, and true once
     * the read loop ends.
     */
    public static boolean saveImageToSystemMedia(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The MIME type is guessed from the file name alone, e.g. shot.png gives image/png; an
        // unknown extension gives null.
        values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtil.printExceptionInfo(e);
            return false;
        }
    }

    public static void setPasteboardText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's first item as text, or "" when the clipboard is empty. */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText gives text even for a Uri or Intent item, and String.valueOf turns the
        // result into a String.
        return String.valueOf(clip.getItemAt(0).coerceToText(context));
    }
}
