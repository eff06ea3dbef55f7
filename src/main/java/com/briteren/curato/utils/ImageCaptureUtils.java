/*
 * Drives a two-step image flow. The camera or gallery is started for a result; then
 * handleActivityResult, fed from the caller's onActivityResult, sends the photo or picked URI to
 * the system crop activity and writes the returned bitmap as PNG into the File that the launch
 * method returned. The caller must keep that File between calls, because it is both the camera's
 * output target and the crop's destination. Each step has an activity request code and a separate
 * fragment code, and the isfrag or fragment flag chooses which set is sent and matched.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.briteren.curato.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureUtils {
	/**
	 * The six codes must stay distinct, because handleActivityResult tells pick, camera and crop
	 * results apart only by comparing requestCode.
	 */
	public static final int REQUEST_CODE_CAMERA = 1;
	public static final int REQUEST_CODE_PICK = 2;
	public static final int REQUEST_CODE_CROP = 3;
	public static final int REQUEST_CODE_CAMERA_FRAGMENT = 11;
	public static final int REQUEST_CODE_PICK_FRAGMENT = 21;
	public static final int REQUEST_CODE_CROP_FRAGMENT = 31;

	public static String createImageFileName(String orderSn) {
		// hh is the 12-hour clock field and no AM/PM marker is added, so the stamp is always 14
		// digits; with orderSn "" the name is img_ followed by the stamp and .jpg.
		String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault()).format(new Date());
		String imageFileName = "img_" + orderSn + timeStamp + ".jpg";
		return imageFileName;
	}

	public static File takePhoto(Context context, File imageFile, boolean fragment) {
		// When storage is not mounted, the passed imageFile is kept as the camera target; when it
		// is mounted, a fresh file in the icon directory replaces it, so the caller must store the
		// return value.
		if (AppUtils.isExternalStorageMounted()) {
			imageFile = new File(FileStorageUtils.getIconDir(), createImageFileName(""));
		}
		// context must be an Activity or the cast throws ClassCastException; with fragment true
		// only the request code changes, and the result still goes to that Activity.
		Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		((Activity) context).startActivityForResult(imageCaptureIntent, (fragment ? REQUEST_CODE_CAMERA_FRAGMENT : REQUEST_CODE_CAMERA));
		return imageFile;
	}

	public static File pickImage(Context context, File imageFile, boolean fragment) {
		// The new file is not given to the picker; it is returned so that the crop branch of
		// handleActivityResult can write the cropped bitmap into it.
		if (AppUtils.isExternalStorageMounted()) {
			imageFile = new File(FileStorageUtils.getIconDir(), createImageFileName(""));
		}
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setType("image/*");
		((Activity) context).startActivityForResult(pickIntent, (fragment ? REQUEST_CODE_PICK_FRAGMENT : REQUEST_CODE_PICK));

		return imageFile;
	}
	
	/**
	 * Asks the crop activity for a 1:1 square scaled to 250 by 250 and, through return-data, for
	 * the bitmap in the result's data extra, which handleActivityResult reads back.
	 */
	public static void cropImage(Context context, Uri uri, boolean fragment) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", true);
        ((Activity) context).startActivityForResult(intent, (fragment ? REQUEST_CODE_CROP_FRAGMENT : REQUEST_CODE_CROP));
    }
	
	/**
	 * Same crop request as cropImage, but started from the fragment so the result returns to the
	 * fragment's onActivityResult, always under REQUEST_CODE_CROP_FRAGMENT.
	 */
	public static void cropImageFromFragment(Fragment fragment, Uri uri, boolean fragment2) {
		Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", true);
        fragment.startActivityForResult(intent, REQUEST_CODE_CROP_FRAGMENT);
	}
	
	/**
	 * Returns true only when a cropped bitmap has been written to imageFile; the pick and camera
	 * branches just start the crop and return false. fragment is used only when isfrag is true,
	 * and context otherwise and for the toast.
	 */
	public static boolean handleActivityResult(Fragment fragment, Context context, File imageFile, int requestCode, int resultCode, Intent data, boolean isfrag) {
        if (requestCode == (isfrag ? REQUEST_CODE_PICK_FRAGMENT : REQUEST_CODE_PICK)) {
        	
            // A null data, as from a cancelled pick, ends the flow with no crop.
            if (data != null) {
                Uri uri = data.getData();
                if(isfrag){
                	cropImageFromFragment(fragment, uri,isfrag);
                }else{
                	cropImage(context, uri,isfrag);
                }
            }
            
        } else if (requestCode == (isfrag ? REQUEST_CODE_CAMERA_FRAGMENT : REQUEST_CODE_CAMERA)) {
        	
            // imageFile must be the File returned by takePhoto, since the photo is read back from
            // there through its file URI.
            if (imageFile != null) {
                if (AppUtils.isExternalStorageMounted()) {
                	if(isfrag){
                		cropImageFromFragment(fragment, Uri.fromFile(imageFile),isfrag);
                	}else{
                		cropImage(context, Uri.fromFile(imageFile),isfrag);
                	}
                } else {
                	Toast.makeText(context, ResourceUtils.getString(context, R.string.common_memory_card_not_found), Toast.LENGTH_SHORT).show();
                }
            }
            
        } else if (requestCode == (isfrag ? REQUEST_CODE_CROP_FRAGMENT : REQUEST_CODE_CROP)) {
        	
            if (data == null) {
                return false;
            }

            // The bitmap is present here only because the crop request set return-data.
            Bitmap bm = data.getParcelableExtra("data");
            if(bm == null || imageFile == null){
            	return false;
            }
            FileOutputStream fos = null;
            try {
                // Overwrites imageFile; the result of compress is not checked, and the finally
                // block still closes the stream after the return below.
                fos = new FileOutputStream(imageFile);
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                    	fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        } else {
        	
            return false;
        }
        // Reached after the pick and camera branches, which only launch the crop step.
        return false;
    }
	
}
