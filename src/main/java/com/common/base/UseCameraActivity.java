package com.common.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.common.until.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands a picture pick over to the phone. With no extras it takes a photo with the camera app and
 * answers RESULT_OK with "image_path" (absolute path of the saved photo). With SELECT_COUNT = n it
 * opens the system picker for up to n pictures and answers RESULT_OK with "select_result" (an
 * ArrayList of local paths). A cancelled pick answers RESULT_CANCELED.
 */
public class UseCameraActivity extends Activity {
    public static final String SELECT_COUNT = "select_count";
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_IMAGES = 2;

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Back from the camera after this activity was recreated: the camera is already open.
            imagePath = savedInstanceState.getString("image_path");
            return;
        }
        if (getIntent().hasExtra(SELECT_COUNT)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, PICK_IMAGES);
        } else {
            // The camera app writes into this file through the app's FileProvider (res/xml/file_paths).
            File dir = new File(getFilesDir(), "photos");
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            imagePath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
        } else if (requestCode == TAKE_PHOTO) {
            setResult(RESULT_OK, new Intent().putExtra("image_path", imagePath));
        } else if (requestCode == PICK_IMAGES && data != null) {
            int maxCount = getIntent().getIntExtra(SELECT_COUNT, 0);
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() >= maxCount) {
                    break;
                }
                String path = ImageUtils.getPath(this, uri);
                if (path != null) {
                    paths.add(path);
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        }
        finish();
    }
}
