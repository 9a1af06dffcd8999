/*
 * Stand-in for the image picker of the maker's file-picker library
 * (com.lockated.filepickerlibrary), which is not published. Started for a result with "MaxNumber"
 * (how many images at most), it lets the user pick images from the device's storage through the
 * device's own picker and returns them as "ResultPickImage", a list of PickedImage with their
 * file paths. "IsNeedCamera" and "isNeedFolderList" ask the library's own screen for a camera
 * tile and a folder list; the device's picker has its own, so they are not read.
 */
package com.lockated.filepickerlibrary.AttachmentView.activity;

import android.content.Intent;

import filepicker.model.PickedImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickActivity extends DevicePickActivity {

    @Override
    Intent pickIntent(boolean multiple) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
    }

    @Override
    void deliver(List<File> files) {
        ArrayList<PickedImage> images = new ArrayList<>();
        for (File file : files) {
            images.add(new PickedImage(file.getAbsolutePath()));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickImage", images));
    }
}
