/*
 * Part of the stand-in for the maker's file-picker library (com.lockated.filepickerlibrary), which
 * is not published: what ImagePickActivity and FilePickerActivity share. It opens the device's own
 * document picker, copies each picked document into the app's cache (the callers want file paths)
 * and hands the files to the subclass, which returns them to the caller.
 */
package com.lockated.filepickerlibrary.AttachmentView.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

abstract class DevicePickActivity extends Activity {

    static final int PICK = 1;

    /** The intent that opens the device's picker. */
    abstract Intent pickIntent(boolean multiple);

    /** Returns the picked files to the caller. */
    abstract void deliver(List<File> files);

    /** Whether a document of this name may be picked. */
    boolean offered(String name) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = pickIntent(maxNumber() > 1);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK);
        }
    }

    int maxNumber() {
        return getIntent().getIntExtra("MaxNumber", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<File> files = new ArrayList<>();
        for (Uri uri : uris) {
            if (files.size() == maxNumber()) {
                break;
            }
            try {
                if (offered(displayName(uri))) {
                    files.add(copy(uri));
                }
            } catch (IOException e) {
                // a document that cannot be read is left out
            }
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            deliver(files);
        }
        finish();
    }

    private File copy(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "picked/" + System.nanoTime());
        if (!dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, displayName(uri));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    String displayName(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0)).getName();
                }
            }
        }
        String name = uri.getLastPathSegment();
        return name == null ? "picked" : new File(name).getName();
    }
}
