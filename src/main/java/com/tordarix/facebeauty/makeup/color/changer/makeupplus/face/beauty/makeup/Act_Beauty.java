/*
 * Loads the picture named by the "imagePath" extra, scaled to screen width, and writes a PNG copy
 * to the temp folder. That copy's path is what each tool screen and the save screen receive. A
 * background FaceDetectTask fills the shared static face fields and the landmark groups, and
 * onCreate must reset those statics before it starts the task. Each tool row dims its own icon and
 * label and opens its editor for a result. onActivityResult reloads the returned image and makes
 * its path the new imagePath. Back navigation clears the shared points, recycles the bitmap and
 * deletes the temp folder, including its media index entries.
 */
package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.beauty.makeup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.interstitial.InterstitialManager;
import app.ads.beauty.BeautyAdListener;
import app.ads.beauty.ImageSaver;
import makeup.face.accessory.BitmapScaler;
import makeup.face.accessory.BitmapUtils;
import makeup.face.accessory.FaceLandmarks;
import makeup.face.accessory.FacePoint;

import com.tordarix.facebeauty.makeup.color.changer.MyApplication;
import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera.Act_Filters_SavePic;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.tzutalin.dlib.FaceLandmark;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;
import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Act_Beauty extends Activity implements View.OnClickListener {
	public Bitmap bitmap;
	/**
	 * Landmark groups that FaceDetectTask takes from FaceLandmarks after detection, together with
	 * the box in faceBox; they stay null until the task succeeds.
	 */
	public List<FacePoint> blushFacePoints,lipFacePoints, eyeFacePoints, foundationFacePoints;
	public Rect faceBox;

	public LinearLayout blemishLayout,blushLayout,lipsColorLayout,eyeLayout,whiteLayout,dslrLayout,foundationLayout,headerLayout;

	public ImageView beautyImage;

	public TextView blemishText,eyeText,headerText,lipsText,blushText,whiteText,dslrText,foundationText;
	public ImageView blemishImage,eyeImage,lipsImage,blushImage,whiteImage,dslrImage,foundationImage;
	/**
	 * These values are passed to startActivityForResult, and onActivityResult compares the
	 * returned result code with them. A tool screen must finish with one of these values as its
	 * result code for its image to be loaded back. colorDisabled and colorTouch are read from
	 * resources in onCreate; the chosen tool gets colorDisabled and every other tool gets
	 * colorTouch.
	 */
	public int blemishRequestCode = 300,dslrRequestCode = 400,eyeRequestCode = 100,blushLipRequestCode = 200,whiteRequestCode = 500,colorDisabled,colorTouch;
	/**
	 * Starts as the incoming extra, is replaced in onCreate by the temp PNG path, and after a tool
	 * returns becomes the returned URI's path; it is the path every launched screen receives.
	 */
	public String imagePath = null;
	public Context context;

	/**
	 * Built in doInBackground; copyShapeModel writes to this path, so it must be set before that
	 * call.
	 */
	public String shapeModelPath;
	public int sdkVersion;
	public Uri imageUri = null;
	public AdView facebookAdView;

	public Act_Beauty() {
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
	}

	public enum BeautyMode {
		LIPCOLOR,BLUSH,FOUNDATION
	}

	/**
	 * Hands the current imagePath to the save screen and finishes this one, so going back from the
	 * save screen does not return here.
	 */
	public class SaveClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(Act_Beauty.this,Act_Filters_SavePic.class);
			intent.putExtra("imagePath", imagePath);
			startActivity(intent);
			Act_Beauty.this.finish();
		}
	}

	/**
	 * Shows a blocking dialog, makes sure the model file exists, runs detection on the scaled
	 * bitmap, and fills the static face fields and the landmark groups.
	 */
	public class FaceDetectTask extends AsyncTask<Void, Void, Void> {
		public AlertDialog progressDialog;

		FaceDetectTask() {
			// Built in the constructor with the context field, which onCreate sets before it
			// creates the task.
			progressDialog = new SpotsDialog.Builder().setContext(context).setMessage("Detecting Face...").setCancelable(false).build();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {
			try {
				// The model sits in the app's private files folder and is copied from resources
				// only when missing, so later runs skip the copy.
				shapeModelPath = new File(getFilesDir().getAbsolutePath()
						+ "/shape_detector.dat").toString();
				File shapePredictor = new File(shapeModelPath);
				if (!shapePredictor.exists()) {
					copyShapeModel();
				}
				// Detection runs on the bitmap decoded in onCreate, so all boxes and points are in
				// that scaled bitmap's pixel space.
				List<VisionDetRet> results = new PeopleDet().detBitmapFace(bitmap, shapeModelPath);

				// Each face overwrites faceBounds and faceRect, so only the last face's box
				// remains, while the points of every face are appended to facePoints with idx
				// restarting at 0. For example, two faces with 68 points each give 136 entries and
				// the second face's box.
				for (VisionDetRet ret : results) {
					faceBounds[0] = ret.getLeft();
					faceBounds[1] = ret.getTop();
					faceBounds[2] = ret.getRight();
					faceBounds[3] = ret.getBottom();

					faceRect.left = faceBounds[0];
					faceRect.top = faceBounds[1];
					faceRect.right = faceBounds[2];
					faceRect.bottom = faceBounds[3];
					// Get Landmarks
					FaceLandmark.mLandmarkPoints.clear();
					FaceLandmark.mLandmarkPoints = ret.getFaceLandmarks();
					for (int idx = 0; idx != ret.getFaceLandmarks().size(); ++idx) {
						PointF ptF = new PointF();
						ptF.set(FaceLandmark.mLandmarkPoints.get(idx).x,
								FaceLandmark.mLandmarkPoints.get(idx).y);
						facePoints.add(new FacePoint(ptF, idx));
					}
				}
				// Any exception here or during detection is caught below and reported with the
				// no-face toast instead of stopping the screen.
				FaceLandmarks faceLandmarks = new FaceLandmarks(facePoints,faceBounds);

				blushFacePoints = faceLandmarks.getLeftEyePoints();
				lipFacePoints = faceLandmarks.getRightEyePoints();
				eyeFacePoints = faceLandmarks.getLeftSidePoints();
				foundationFacePoints = faceLandmarks.getRightSidePoints();
				faceBox = faceLandmarks.bounds;
			} catch (Exception e) {
				e.printStackTrace();
				// The toast must be shown on the UI thread, so it is posted with runOnUiThread.
				// onPostExecute still runs afterwards and dismisses the dialog again.
				runOnUiThread(new NoFaceToast());
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
		}

		/**
		 * Posted from the worker thread when detection throws; it shows the toast and closes the
		 * progress dialog on the UI thread.
		 */
		public class NoFaceToast implements Runnable{

			public void run(){
				Act_Beauty.this.popNoFaceToast();
				progressDialog.dismiss();
			}
		}
	}
	/**
	 * Static fields shared by every instance. onCreate replaces them with fresh empty objects each
	 * time the screen is created, before detection starts.
	 */
	public static List<FacePoint> facePoints;
	public static int[] faceBounds;
	public static Rect faceRect;
	/**
	 * Kept so a new no-face toast cancels the one still showing instead of queuing behind it.
	 */
	public static Toast toast;

	private void popNoFaceToast() {
		if (toast != null)
			toast.cancel();

		toast = Toast.makeText(getApplicationContext(), "Could not find face...", Toast.LENGTH_SHORT);
		//Show the toast
		toast.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_act_beauty);
			context = this;

		// When the counter equals the interval and ads are enabled, the interstitial shows and the
		// counter resets to 0. Otherwise the counter is only incremented when it is not equal. For
		// example, with an interval of 3 and the counter at 0, the first three opens raise it to 3
		// and the fourth shows the ad. If ads are disabled at equality, the counter stays put.
		if (MyApplication.adCounter == MyApplication.adInterval) {
			if (MyApplication.instance.adsEnabled) {
				MyApplication.adCounter = 0;
				InterstitialManager.getInstance(Act_Beauty.this).showInterstitial();
			}
		} else {
			MyApplication.adCounter++;
		}

		// The network type string picks the banner: the "admob" value uses the layout's adView,
		// and any other value builds a banner in code and adds it to banner_container.
		if (MyApplication.adNetworkType.equals("admob")) {
			if (MyApplication.instance.adsEnabled) {
				com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
				adView.setVisibility(View.VISIBLE);
				adView.loadAd(MyApplication.instance.buildAdRequest());
			} else {
				findViewById(R.id.adView).setVisibility(View.INVISIBLE);
			}
		} else {
			facebookAdView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
			facebookAdView.setAdListener(new BeautyAdListener(this));
			((LinearLayout) findViewById(R.id.banner_container)).addView(facebookAdView);
			facebookAdView.loadAd();
		}


		// Must run before FaceDetectTask is executed below, because the task writes into these
		// objects.
		facePoints = new ArrayList<>();
		faceBounds = new int[4];
		faceRect = new Rect();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		sdkVersion = Build.VERSION.SDK_INT;

		BitmapScaler scaler = new BitmapScaler();
		imagePath = getIntent().getStringExtra("imagePath");
		// Decoded to the display width, so the image shown and the image used for detection share
		// one scale.
		bitmap = scaler.decodeScaledBitmap(imagePath, metrics.widthPixels);

		File tempImageFolder = new File(BitmapUtils.tempFilesPath);
        if (!tempImageFolder.exists()) {
            tempImageFolder.mkdirs();
        }
		// This local shadows the field. The single file temp.png is overwritten on every open, and
		// the field takes this path after the write even if compressing failed.
		String imagePath = tempImageFolder + File.separator + "temp" + ".png";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (final Throwable e) {
			e.printStackTrace();
		}
		try {
			if (out != null) {
				out.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
		this.imagePath = imagePath;

		beautyImage = (ImageView) findViewById(R.id.beautyBitmap);
		headerLayout = (LinearLayout) findViewById(R.id.beautylinHeader);

		beautyImage.setImageBitmap(bitmap);
		// One asset font is applied to the header and to all seven tool labels.
		Typeface font = Typeface.createFromAsset(getAssets(),
                BitmapUtils.fontPath);

		colorDisabled = getResources().getColor(R.color.btn_do_not_touch_color);
		colorTouch = getResources().getColor(R.color.btn_touch_color);
		blemishImage = (ImageView) findViewById(R.id.beautyImgBlemish);
		eyeImage = (ImageView) findViewById(R.id.beautyImgEye);
		lipsImage = (ImageView) findViewById(R.id.beautyImgLipsColor);
		blushImage = (ImageView) findViewById(R.id.beautyImgBlush);
		dslrImage = (ImageView) findViewById(R.id.beautyImgDSLR);
		whiteImage = (ImageView) findViewById(R.id.beautyImgWhite);
		foundationImage = (ImageView) findViewById(R.id.beautyImgFoundation);

		blemishText = (TextView) findViewById(R.id.beautyTxtBlemish);
		blemishText.setTypeface(font);

		eyeText = (TextView) findViewById(R.id.beautyTxtEye);
		eyeText.setTypeface(font);

		lipsText = (TextView) findViewById(R.id.beautyTxtLips);
		lipsText.setTypeface(font);

		blushText = (TextView) findViewById(R.id.beautyTxtBlush);
		blushText.setTypeface(font);

		dslrText = (TextView) findViewById(R.id.beautyTxtDSLR);
		dslrText.setTypeface(font);

		whiteText = (TextView) findViewById(R.id.beautyTxtWhite);
		whiteText.setTypeface(font);

		headerText = (TextView) findViewById(R.id.beautyTxtHeader);
		headerText.setTypeface(font);

		foundationText = (TextView) findViewById(R.id.beautyTxtFoundation);
		foundationText.setTypeface(font);

		blemishLayout = (LinearLayout) findViewById(R.id.beautyLinBlemish);
		lipsColorLayout = (LinearLayout) findViewById(R.id.beautyLinLipsColor);
		eyeLayout = (LinearLayout) findViewById(R.id.beautyLinEye);
		blushLayout = (LinearLayout) findViewById(R.id.beautyLinBlush);
		whiteLayout = (LinearLayout) findViewById(R.id.beautyLinWhite);
		dslrLayout = (LinearLayout) findViewById(R.id.beautyLinDSLR);
		foundationLayout = (LinearLayout) findViewById(R.id.beautyLinFoundation);

		blemishLayout.setOnClickListener(this);
		lipsColorLayout.setOnClickListener(this);
		eyeLayout.setOnClickListener(this);
		blushLayout.setOnClickListener(this);
		whiteLayout.setOnClickListener(this);
		dslrLayout.setOnClickListener(this);
		foundationLayout.setOnClickListener(this);

		// Runs asynchronously, so the rows are already clickable while detection is still in
		// progress.
		new FaceDetectTask().execute();

		headerLayout.setOnClickListener(new SaveClickListener());

		findViewById(R.id.Img_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	/**
	 * Streams the raw model resource in 4096-byte chunks to shapeModelPath; errors are logged and
	 * the partial copy deleted, so the next run copies again, and both streams are closed in finally.
	 */
	public void copyShapeModel() {
		InputStream is = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(shapeModelPath);
			byte[] buffer = new byte[4096];
			int byteRead;
			while (-1 != (byteRead = is.read(buffer))) {
				os.write(buffer, 0, byteRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new File(shapeModelPath).delete();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==blemishRequestCode || resultCode==dslrRequestCode || resultCode==blushLipRequestCode || resultCode==eyeRequestCode || resultCode==whiteRequestCode){
			// The old bitmap is recycled before the returned image is decoded, to free its memory.
			// The view is then given the new bitmap, or null if loading fails.
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
				System.gc();
			}
			try {
				// A null intent or an unreadable URI ends in the catch, which leaves bitmap null,
				// so the view shows nothing.
				Uri uri = data.getData();
				if(uri != null){
					InputStream in = getContentResolver().openInputStream(uri);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					imageUri = uri;
					// The URI's path component becomes imagePath, so the next tool opened starts
					// from this edited image.
					imagePath = uri.getPath();
				}
				else {
					bitmap = null;
				}
			} catch (Exception e) {
				bitmap = null;
			}
			beautyImage.setImageBitmap(bitmap);
		}
		// A cancelled tool screen shows the current bitmap again unchanged.
		if(resultCode==RESULT_CANCELED){
			beautyImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * Each case applies colorDisabled to the chosen tool's icon and label and colorTouch to the
	 * other six, then opens that tool for a result with the current imagePath.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {
		Intent intent;
		int requestCode;
		BeautyMode mode;
		switch (v.getId()) {
			case R.id.beautylinHeader:
				intent = new Intent(this, Act_Filters_SavePic.class);
				intent.putExtra("imagePath", imagePath);
				startActivity(intent);
				break;

			case R.id.beautyLinEye:
				blemishImage.setColorFilter(colorTouch);
				lipsImage.setColorFilter(colorTouch);
				blushImage.setColorFilter(colorTouch);
				dslrImage.setColorFilter(colorTouch);
				foundationImage.setColorFilter(colorTouch);
				whiteImage.setColorFilter(colorTouch);
				eyeImage.setColorFilter(colorDisabled);


				blemishText.setTextColor(colorTouch);
				lipsText.setTextColor(colorTouch);
				eyeText.setTextColor(colorDisabled);
				blushText.setTextColor(colorTouch);
				dslrText.setTextColor(colorTouch);
				foundationText.setTextColor(colorTouch);
				whiteText.setTextColor(colorTouch);


				intent = new Intent(this, Act_Beauty_Eye.class);
				intent.putExtra("imagePath", imagePath);
				requestCode = eyeRequestCode;
				startActivityForResult(intent, requestCode);

			break;

			case R.id.beautyLinLipsColor:
				blemishImage.setColorFilter(colorTouch);
				lipsImage.setColorFilter(colorDisabled);
				blushImage.setColorFilter(colorTouch);
				dslrImage.setColorFilter(colorTouch);
				foundationImage.setColorFilter(colorTouch);
				whiteImage.setColorFilter(colorTouch);
				eyeImage.setColorFilter(colorTouch);

				blemishText.setTextColor(colorTouch);
				lipsText.setTextColor(colorDisabled);
				eyeText.setTextColor(colorTouch);
				blushText.setTextColor(colorTouch);
				dslrText.setTextColor(colorTouch);
				foundationText.setTextColor(colorTouch);
				whiteText.setTextColor(colorTouch);


				// Lips, blush and foundation all open Act_Beauty_Lip with the same request code.
				// They differ only in the BeautyMode value sent under "isBlushChecked", which goes
				// into the intent as a Serializable enum.
				intent = new Intent(this, Act_Beauty_Lip.class);
				intent.putExtra("imagePath", imagePath);
				mode = BeautyMode.LIPCOLOR;
				intent.putExtra("isBlushChecked", mode);
				requestCode = blushLipRequestCode;
				startActivityForResult(intent, requestCode);

			break;
			case R.id.beautyLinBlush:
				blemishImage.setColorFilter(colorTouch);
				lipsImage.setColorFilter(colorTouch);
				blushImage.setColorFilter(colorDisabled);
				dslrImage.setColorFilter(colorTouch);
				foundationImage.setColorFilter(colorTouch);
				whiteImage.setColorFilter(colorTouch);
				eyeImage.setColorFilter(colorTouch);

				blemishText.setTextColor(colorTouch);
				lipsText.setTextColor(colorTouch);
				eyeText.setTextColor(colorTouch);
				blushText.setTextColor(colorDisabled);
				dslrText.setTextColor(colorTouch);
				foundationText.setTextColor(colorTouch);
				whiteText.setTextColor(colorTouch);


				intent = new Intent(this, Act_Beauty_Lip.class);
				intent.putExtra("imagePath", imagePath);
				mode = BeautyMode.BLUSH;
				intent.putExtra("isBlushChecked", mode);
				requestCode = blushLipRequestCode;
				startActivityForResult(intent, requestCode);

			break;
			case R.id.beautyLinWhite:
				blemishImage.setColorFilter(colorTouch);
				lipsImage.setColorFilter(colorTouch);
				blushImage.setColorFilter(colorTouch);
				dslrImage.setColorFilter(colorTouch);
				foundationImage.setColorFilter(colorTouch);
				whiteImage.setColorFilter(colorDisabled);
				eyeImage.setColorFilter(colorTouch);

				blemishText.setTextColor(colorTouch);
				lipsText.setTextColor(colorTouch);
				eyeText.setTextColor(colorTouch);
				blushText.setTextColor(colorTouch);
				dslrText.setTextColor(colorTouch);
				foundationText.setTextColor(colorTouch);
				whiteText.setTextColor(colorDisabled);


				intent = new Intent(this, Act_Beauty_White.class);
				intent.putExtra("imagePath", imagePath);
				requestCode = whiteRequestCode;
				startActivityForResult(intent, requestCode);

			break;
			case R.id.beautyLinDSLR:
				blemishImage.setColorFilter(colorTouch);
				lipsImage.setColorFilter(colorTouch);
				blushImage.setColorFilter(colorTouch);
				dslrImage.setColorFilter(colorDisabled);
				foundationImage.setColorFilter(colorTouch);
				whiteImage.setColorFilter(colorTouch);
				eyeImage.setColorFilter(colorTouch);

				blemishText.setTextColor(colorTouch);
				lipsText.setTextColor(colorTouch);
				eyeText.setTextColor(colorTouch);
				blushText.setTextColor(colorTouch);
				dslrText.setTextColor(colorDisabled);
				foundationText.setTextColor(colorTouch);
				whiteText.setTextColor(colorTouch);


				intent = new Intent(this, Act_Beauty_Blur.class);
				intent.putExtra("imagePath", imagePath);
				requestCode = dslrRequestCode;
				startActivityForResult(intent, requestCode);

			break;
			case R.id.beautyLinFoundation:
				blemishImage.setColorFilter(colorTouch);
				lipsImage.setColorFilter(colorTouch);
				blushImage.setColorFilter(colorTouch);
				dslrImage.setColorFilter(colorTouch);
				foundationImage.setColorFilter(colorDisabled);
				whiteImage.setColorFilter(colorTouch);
				eyeImage.setColorFilter(colorTouch);

				blemishText.setTextColor(colorTouch);
				lipsText.setTextColor(colorTouch);
				eyeText.setTextColor(colorTouch);
				blushText.setTextColor(colorTouch);
				dslrText.setTextColor(colorTouch);
				foundationText.setTextColor(colorDisabled);
				whiteText.setTextColor(colorTouch);


				intent = new Intent(this, Act_Beauty_Lip.class);
				intent.putExtra("imagePath", imagePath);
				mode = BeautyMode.FOUNDATION;
				intent.putExtra("isBlushChecked", mode);
				requestCode = blushLipRequestCode;
				startActivityForResult(intent, requestCode);

			break;

		}
	}

	/**
	 * super.onBackPressed runs first, then the cleanup. Any exception during the cleanup is
	 * swallowed so leaving the screen still completes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			// Empties the shared point list that detection filled, so the next detection starts
			// from a clean state.
			facePoints.clear();
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
				System.gc();
			}

			File tempFilesFolder = new File(BitmapUtils.tempFilesPath);
			if (tempFilesFolder.exists()) {
				deleteFolder(tempFilesFolder);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Recursive and depth-first: each child is fully removed before its media index entry is
	 * looked up, and the directory itself is deleted last, once it is empty. A plain file passed
	 * in only reaches the final delete.
	 */
	public void deleteFolder(File fileOrDirectory) {
		sdkVersion = Build.VERSION.SDK_INT;
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles()) {
				deleteFolder(child);
				String path = child.getPath();
				String[] projection = { MediaStore.Images.Media._ID };
				String selection = MediaStore.Images.Media.DATA + " = ?";
				String[] selectionArgs = { path };

				Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver contentResolver = getContentResolver();

				// The query matches the child's path in the images DATA column. By this point the
				// recursive call has already removed the file from disk.
				Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
				// If an indexed entry exists, it is deleted by its _ID. Otherwise the file delete
				// is repeated and ImageSaver.refreshGallery is called with the path and the SDK
				// version.
				if (c.moveToFirst()) {
					long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
					Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
					contentResolver.delete(deleteUri, null, null);
				} else {
					File file = new File(path);
					file.delete();
					ImageSaver imageSave = new ImageSaver();
					imageSave.refreshGallery(this, path, sdkVersion);
				}
				c.close();
			}
		// Deletes the file itself, or the directory once all its children are gone; a directory
		// that still holds entries is not removed.
		fileOrDirectory.delete();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
