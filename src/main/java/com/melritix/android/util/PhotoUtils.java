package com.melritix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.util.Log;

import com.google.common.annotations.VisibleForTesting;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {

  public static final int SIZE_PROFILE = 768;
  public static final int SIZE_DEMAND = 1280;

  private static final String TAG = PhotoUtils.class.getSimpleName();

  /**
   * Loads a photo to be uploaded, downscales it if requested, rotates it properly.
   *
   * @param context the context to load from
   * @param photoUri the Uri of the photo
   * @return the Bitmap of the photo, properly scaled down and rotated
   * @throws IOException when getting the photo from the media store failed
   */
  public static Bitmap getPhotoForUpload(Context context, Uri photoUri) throws IOException {
    return getPhotoForUpload(context, photoUri, -1);
  }

  /**
   * Loads a photo to be uploaded, downscales it if requested, rotates it properly.
   *
   * @param context the context to load from
   * @param photoUri the Uri of the photo
   * @param maxDimension the (optional) maximum dimension of the photo
   * @return the Bitmap of the photo, properly scaled down and rotated
   * @throws IOException when getting the photo from the media store failed
   */
  public static Bitmap getPhotoForUpload(Context context, Uri photoUri, int maxDimension)
      throws IOException {
    Log.d(TAG, "Preparing photo for upload...");


    Bitmap photoBitmap;
    // Any value of zero or below, including the -1 passed by the one-argument overload, means no
    // downscaling and loads the full-size bitmap.
    if (maxDimension > 0) {
      photoBitmap = downscalePhoto(context, photoUri, maxDimension);
    } else {
      photoBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoUri);
    }

    Log.d(TAG, String.format("Photo size : %s x %s ",
            photoBitmap.getWidth(), photoBitmap.getHeight()));

    // Rotation comes from EXIF tags read through the content resolver, so it is applied after
    // decoding and does not depend on the sample size used.
    int rotation = getRotation(context, photoUri);
    Log.d(TAG, String.format("Rotating photo with %s degrees...", rotation));

    Bitmap properlyRotatedBitmap = rotateBitmap(photoBitmap, rotation);
    Log.d(TAG, "Delivering bitmap ready for upload.");
    return properlyRotatedBitmap;
  }

  /**
   * Loads a downscaled copy of the photo such that it's
   * largest side is roughly {@code maxDimension} pixels in length.
   */
  private static Bitmap downscalePhoto(Context context, Uri imageUri, int maxDimension)
      throws FileNotFoundException {

    // The first pass only reads the image's width and height without allocating pixels; the stream
    // must be opened again for the real decode because the first one has been consumed.
    BitmapFactory.Options justDecodeBounds = new BitmapFactory.Options();
    justDecodeBounds.inJustDecodeBounds = true;

    InputStream boundsStream = context.getContentResolver().openInputStream(imageUri);
    try {
      BitmapFactory.decodeStream(boundsStream, null, justDecodeBounds);
    } finally {
      closeQuietly(boundsStream);
    }

    BitmapFactory.Options downsizeDecodeBounds = new BitmapFactory.Options();
    // Integer sample size from the measured bounds, for example a 4000 x 3000 photo with a max of
    // 1280 gives 3, so the result is roughly 1333 x 1000.
    downsizeDecodeBounds.inSampleSize = getSampleSizeFromBounds(justDecodeBounds, maxDimension);

    InputStream decodeStream = context.getContentResolver().openInputStream(imageUri);
    try {
      return BitmapFactory.decodeStream(decodeStream, null, downsizeDecodeBounds);
    } finally {
      closeQuietly(decodeStream);
    }
  }

  private static void closeQuietly(InputStream stream) {
    if (stream == null) {
      return;
    }
    try {
      stream.close();
    } catch (IOException e) {
      Log.w(TAG, "Could not close photo stream", e);
    }
  }

  /**
   * Calculates the approximate sample size necessary to
   * scale the image properly to max dimension.
   */
  @VisibleForTesting
  public static int getSampleSizeFromBounds(BitmapFactory.Options options, int maxDimension) {
    Log.d(TAG, String.format("Photo size is %s x %s...", options.outWidth, options.outHeight));
    int largestDimension = Math.max(options.outWidth, options.outHeight);
    // Integer division rounds down, so the result can exceed maxDimension, and is 0 when the image
    // is already smaller; the decoder treats values below 1 as 1. A maxDimension of 0 throws
    // ArithmeticException.
    int sampleSize = largestDimension / maxDimension;
    Log.d(TAG, String.format("Computed down sample size of %s", sampleSize));
    return sampleSize;
  }

  /**
   * Rotates an image by the given angle in degrees.
   */
  private static Bitmap rotateBitmap(Bitmap original, int rotation) {
    Matrix matrix = new Matrix();
    matrix.postRotate(rotation);
    // The true flag filters the result; a 90 or 270 degree rotation swaps width and height.
    Bitmap orientedBitmap =
        Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    return orientedBitmap;
  }

  /**
   * Gets the orientation of the given photoPath.
   *
   * @return the clock-wise rotation in degrees necessary to properly display the image
   */
  private static int getRotation(Context context, Uri imagePath) {
    int rotate = 0;

    // EXIF is read through the content resolver, so file and content Uris both work; an
    // IOException leaves the rotation at 0.
    InputStream exifStream = null;
    try {
      exifStream = context.getContentResolver().openInputStream(imagePath);
      ExifInterface exifInterface = new ExifInterface(exifStream);
      int orientation =
          exifInterface.getAttributeInt(
              ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

      // Orientations other than the three plain rotations, such as mirrored ones, also give 0.
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotate = 270;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotate = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotate = 90;
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(exifStream);
    }

    Log.d(TAG, String.format("Orientation for %s is %s", imagePath.getPath(), rotate));
    return rotate;
  }

}
