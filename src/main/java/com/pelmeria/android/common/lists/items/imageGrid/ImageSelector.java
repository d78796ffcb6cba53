/*
 * Lets the user add a photo to an ImageGridModel from the gallery or the camera. A click first
 * asks for storage permission, then camera permission, and the two answers decide which sources
 * the chooser offers. The result arrives in onActivityResult, which decodes the image at a reduced
 * sample size and scales it so its longer side is 1024 pixels. It then writes the image to a
 * temporary JPEG and adds that file's path to the model. Camera shots go to one fixed cache file,
 * whose content URI is made once in the constructor.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.permission.PermissionRequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageSelector implements View.OnClickListener, ActivityResultListener{
    private static final int MAX_IMAGE_SIDE_LENGTH = 1024;
    private static final int PERMISSION_REQUEST_CODE = 102;
    /**
     * Content URI authority for the camera file; FileProvider.getUriForFile needs a provider
     * registered under exactly this name.
     */
    private static final String CAPTURE_IMAGE_FILE_PROVIDER = App.getInstance().getApplicationContext().getPackageName() + ".captureImageFileProvider";
    @Nullable
    private final Uri _cameraImageTemporaryUri;
    private ActivityBase _activity;
    private ImageGridModel _model;
    private static int PICK_IMAGE_REQUEST = 10010;

    public ImageSelector(ActivityBase activity, ImageGridModel model) {
        _activity = activity;
        _model = model;
        // Needs _activity to be set already, because createCameraImageUri reads its cache
        // directory.
        _cameraImageTemporaryUri = createCameraImageUri();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            Uri selectedImage;
            // When the result carries no data URI, it is taken as a camera shot written to the
            // EXTRA_OUTPUT file, so that file's URI is read instead.
            if (data != null && data.getData() != null) {
                selectedImage = data.getData();
            }
            else {
                selectedImage = _cameraImageTemporaryUri;
            }

            // Get the image bitmap
            Bitmap imageBitmap = createBitmap(selectedImage);

            // A null bitmap means the image could not be opened or decoded, and nothing is added.
            if (imageBitmap != null) {
                // Resize the bitmap from image
                imageBitmap = resizeBitmap(imageBitmap, MAX_IMAGE_SIDE_LENGTH);

                // Save the image as temporary JPEG
                File photo = saveBitmapAsTemporaryJPEG(imageBitmap);

                if (photo != null) {
                    _model.addImage(photo.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        openImagePickerSecureFiles();
    }

    public Context getContext() {
        return _activity.getApplicationContext();
    }

    /**
     * Keeps the aspect ratio and makes the longer side equal maxSideLength. Example: 3000x2000
     * gives a ratio of 1.5, so the width becomes 1024 and the height (int)(1024 / 1.5) = 682. A
     * square image takes the else branch and becomes 1024x1024. Smaller images are enlarged to the
     * limit as well.
     */
    public Bitmap resizeBitmap(Bitmap image, int maxSideLength) {
        // Get current dimensions
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;

        if (bitmapRatio > 1) {
            width = maxSideLength;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSideLength;
            width = (int) (height * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Nullable
    private Bitmap createBitmap(Uri selectedImage) {
        Bitmap imageBitmap = null;
        try {
            InputStream imageStream = _activity.getContentResolver().openInputStream(selectedImage);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
            int longerSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Doubles the sample size while one more halving still leaves the longer side at or
            // above 1024. Example: 4000 px gives 2, because 4000/4 = 1000 ends the loop, so about
            // 2000 px is decoded and resizeBitmap does the rest.
            while (longerSide / (sampleSize * 2) >= MAX_IMAGE_SIDE_LENGTH) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // The bounds pass used up the first stream, so a fresh one is opened for the real
            // decode.
            imageStream = _activity.getContentResolver().openInputStream(selectedImage);
            imageBitmap = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageBitmap;
    }

    /**
     * hasFolderPermission says whether gallery access was granted. With it, a denied camera still
     * gets a gallery-only chooser; without it, a denied camera leaves no source, so showAppChooser
     * is never called.
     */
    private void openImagePickerSecureCamera(boolean hasFolderPermission) {
        if(hasFolderPermission) {
            if (ContextCompat.checkSelfPermission(_activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                _activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE, new PermissionRequestListener() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            showAppChooser(true, true);
                        } else {
                            showAppChooser(true, false);
                        }
                    }
                });
            } else {
                showAppChooser(true, true);
            }
        } else {
            if (ContextCompat.checkSelfPermission(_activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                _activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE , new PermissionRequestListener() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            showAppChooser(false, true);
                        }
                    }
                });
            } else {
                showAppChooser(false, true);
            }
        }
    }

    /**
     * Runs on click; the storage answer only decides whether the gallery is offered, and the
     * camera check follows either way.
     */
    private void openImagePickerSecureFiles() {
        if (ContextCompat.checkSelfPermission(_activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request the permission
            _activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE, new PermissionRequestListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openImagePickerSecureCamera(true);
                    } else {
                        openImagePickerSecureCamera(false);
                    }
                }
            });
        } else {
            openImagePickerSecureCamera(true);
        }
    }

    /**
     * Writes the bitmap at JPEG quality 100 to a new file in the default temporary directory,
     * marked for deletion when the VM exits. Exceptions are printed, not thrown; photo stays null
     * only when createTempFile itself fails.
     */
    private File saveBitmapAsTemporaryJPEG(Bitmap imageBitmap) {
        File photo = null;
        FileOutputStream fos = null;

        try {
            photo = File.createTempFile("img", ".jpg");
            photo.deleteOnExit();
            fos = new FileOutputStream(photo);

            // Compress the bitmap to the stream
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return photo;
    }

    // Show the appropriate Intent for the chooser
    private void showAppChooser(boolean itemsIsEnabled, boolean takePhotoIsEnabled) {
        // Outcomes: with both sources, a gallery chooser with the camera as an extra initial
        // entry; with one source, a chooser around that single intent; with none, chosenIntent
        // stays null and nothing starts.
        Intent chosenIntent = null;
        if (takePhotoIsEnabled) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes its photo to this URI, which onActivityResult reads back when
            // no data URI is returned.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, _cameraImageTemporaryUri);

            // If no installed app handles image capture, the camera option is left out.
            if (takePictureIntent.resolveActivity(_activity.getPackageManager()) != null) {

                // Up to Lollipop, camera apps need the output set as ClipData
                // together with the URI grant flags
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", _cameraImageTemporaryUri));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                chosenIntent = takePictureIntent;
            }
        }

        if (itemsIsEnabled) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            if (chosenIntent != null) {
                Intent chooserIntent = Intent.createChooser(pickIntent, null);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{chosenIntent});
                chosenIntent = chooserIntent;
            }
            else {
                chosenIntent = Intent.createChooser(pickIntent, null);
            }
        }
        else if (chosenIntent != null) {
            chosenIntent = Intent.createChooser(chosenIntent, null);
        }

        if (chosenIntent != null) {
            // This object is passed as the result listener; an activity that is not an
            // ActivityStarter starts nothing.
            if (_activity instanceof ActivityStarter) {
                _activity.startActivityForResult(chosenIntent, PICK_IMAGE_REQUEST, this);
            }
        }
    }

    @Nullable
    private Uri createCameraImageUri() {
        // Every capture reuses form/images/camera.jpg under the cache directory, so each new shot
        // overwrites the last one.
        File path = new File(_activity.getCacheDir(), "form/images/");
        if (! path.exists()) path.mkdirs();

        File image = new File(path, "camera.jpg");

        Uri imageUri = FileProvider.getUriForFile(_activity, CAPTURE_IMAGE_FILE_PROVIDER, image);
        return imageUri;
    }
}
