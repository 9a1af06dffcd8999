/*
 * Stand-in for the document picker of the maker's file-picker library
 * (com.lockated.filepickerlibrary), which is not published. Started for a result with "MaxNumber"
 * (how many files at most) and "Suffix" (the file name endings offered), it lets the user pick
 * files with one of the endings from the device's storage through the device's own picker and
 * returns them as "ResultPickFILE", a list of PickedFile with their file paths. "isNeedFolderList"
 * asks the library's own screen for a folder list; the device's picker has its own.
 */
package com.lockated.filepickerlibrary.AttachmentView.activity;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import filepicker.model.PickedFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends DevicePickActivity {

    @Override
    Intent pickIntent(boolean multiple) {
        ArrayList<String> types = new ArrayList<>();
        for (String suffix : suffixes()) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
            if (type != null && !types.contains(type)) {
                types.add(type);
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (!types.isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        return intent;
    }

    @Override
    void deliver(List<File> files) {
        ArrayList<PickedFile> picked = new ArrayList<>();
        for (File file : files) {
            picked.add(new PickedFile(file.getAbsolutePath()));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", picked));
    }

    /** The endings asked for, lower case and without a leading dot ("dOcX" and ".pptx" alike). */
    List<String> suffixes() {
        List<String> list = new ArrayList<>();
        String[] suffixes = getIntent().getStringArrayExtra("Suffix");
        if (suffixes != null) {
            for (String suffix : suffixes) {
                list.add(suffix.replaceFirst("^\\.", "").toLowerCase(Locale.ROOT));
            }
        }
        return list;
    }

    @Override
    boolean offered(String name) {
        List<String> suffixes = suffixes();
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith("." + suffix)) {
                return true;
            }
        }
        return suffixes.isEmpty();
    }
}
