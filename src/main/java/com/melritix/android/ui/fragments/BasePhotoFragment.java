/*
 * Gets a photo for a subclass, either from a camera app or from a content picker, and hands its
 * Uri to onPhotoFileReceived. For the camera, it creates an empty JPEG file in the public Pictures
 * folder and stores its Uri in imageUri. It then passes that Uri as EXTRA_OUTPUT, and on success
 * tells the content resolver and the media scanner about the file before handing it on. The
 * pending Uri and the two flags are saved in onSaveInstanceState and read back in onCreate, so
 * they survive the activity being recreated while the camera is open. If the arguments set
 * KEY_TAKE_PICTURE_ON_FIRST_RUN, the camera opens by itself on the first onStart only.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melritix.android.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BasePhotoFragment extends BaseFragment {

	private static final String TAG = BasePhotoFragment.class.getSimpleName();

	private static final String KEY_URI = "URI_KEY";

	private static final String KEY_FIRST_RUN = "first_run";
	private static final String KEY_PHOTO_RECEIVED = "photo_received_key";

	/**
	 * Argument key read in onCreate; set it in the fragment's arguments to open the camera as soon
	 * as the fragment first starts.
	 */
	protected static final String KEY_TAKE_PICTURE_ON_FIRST_RUN = "key_take_picture_first";
	
	/**
	 * These two request codes tell onActivityResult which launch a result belongs to.
	 */
	private static final int IMAGE_REQUEST_CODE = 15;
	private static final int PICK_IMAGE = 16;

	/**
	 * Set before the camera is launched, because the camera writes into this file and the result
	 * intent is not read for it; processPhotoTakenResult needs it later.
	 */
	private Uri imageUri;

	// in case user cancels when using system camera
	private boolean photoReceivedFromCamera = false;

	/**
	 * Stays true until the first onStart and is restored from saved state, so a recreated fragment
	 * does not launch the camera again.
	 */
	private boolean firstRun = true;
	private boolean takePictureOnFirstRun = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(getArguments() != null) {
			takePictureOnFirstRun  = getArguments().getBoolean(KEY_TAKE_PICTURE_ON_FIRST_RUN, false);
		}
		
		// Saved values replace the defaults, so a fragment recreated while the camera was open
		// still knows which file to expect.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable(KEY_URI);
			firstRun = savedInstanceState.getBoolean(KEY_FIRST_RUN);
			photoReceivedFromCamera = savedInstanceState.getBoolean(KEY_PHOTO_RECEIVED);
		}
	}
	
	public boolean isFirstRun() {
		return firstRun;
	}
	
	public boolean isPhotoReceivedFromCamera() {
		return photoReceivedFromCamera;
	}

	public Uri getTakenImageUri() {
		return imageUri;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// The flag is cleared before dispatching, so the onStart that follows the return from the
		// camera does not launch it again.
		if(firstRun) {
			firstRun = false;
			if(takePictureOnFirstRun) {
				dispatchTakePictureIntent();
			}
		}
	}

	/**
	 * Hook up the 'take picture' button with the system camera
	 */
	protected void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		// resolveActivity returns null when no installed app handles image capture; the user then
		// gets an error toast instead.
		if (takePictureIntent.resolveActivity(getActivity()
				.getPackageManager()) != null) {

			File photoFile = null;
			// If the file cannot be created, photoFile stays null, the exception text is toasted
			// and the camera is not started.
			try {
				photoFile = createImageFile();
				imageUri = Uri.fromFile(photoFile);
			} catch (IOException ex) {
				Toast.makeText(getActivity(), ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
			if (photoFile != null) {

				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						imageUri);

				startActivityForResult(takePictureIntent,
						IMAGE_REQUEST_CODE);
			}
		} else {
			Toast.makeText(getActivity(),
					R.string.no_camera_error_message,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The chooser result comes back under PICK_IMAGE with the chosen content Uri in
	 * data.getData(); no file is created for this path.
	 */
	protected void dispatchPickImageIntent() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A camera success marks a photo as received and processes it, and a camera cancel may
		// notify the subclass. A picker result counts only when it carries a Uri, so a cancelled
		// or empty pick is ignored.
		if (requestCode == IMAGE_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			photoReceivedFromCamera = true;
			processPhotoTakenResult();
		} else if (requestCode == IMAGE_REQUEST_CODE
				&& resultCode == Activity.RESULT_CANCELED) {
			// Once a capture has succeeded, the flag stays true, so a later cancelled capture does
			// not call onCancelTakePicture.
			if (!photoReceivedFromCamera) {
				onCancelTakePicture();
			}
		} else if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
			Uri uri = data.getData();
			onPhotoFileReceived(uri);
		}
	}

	/**
	 * Lets the gallery see the new file, then passes the same imageUri to the subclass.
	 */
	private void processPhotoTakenResult() {
		// add photo to gallery
		getActivity().getContentResolver().notifyChange(
				imageUri, null);
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(imageUri);
		getActivity().sendBroadcast(mediaScanIntent);

		onPhotoFileReceived(imageUri);
	}

	/**
	 * Hook for a cancelled capture when no photo has been received yet; it does nothing by
	 * default.
	 */
	protected void onCancelTakePicture() {

	}

	/**
	 * Receives a file Uri from the camera path or a content Uri from the picker.
	 */
	protected abstract void onPhotoFileReceived(Uri fileUri);

	/**
	 * Creates a temp file in the public Pictures folder for the camera
	 * program to save the photo into
	 */
	private File createImageFile() throws IOException {

		// The name is JPEG_ plus a timestamp to the second and an underscore; createTempFile then
		// adds its own unique part and .jpg, so two shots in the same second still get different
		// files.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /* directory */
		);

		return image;
	}

	/**
	 * Writes the three values that onCreate reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(KEY_URI, imageUri);
		outState.putBoolean(KEY_FIRST_RUN, firstRun);
		outState.putBoolean(KEY_PHOTO_RECEIVED, photoReceivedFromCamera);
	}

}
