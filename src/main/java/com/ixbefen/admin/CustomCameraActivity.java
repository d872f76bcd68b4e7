package com.ixbefen.admin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.helpers.database.DataBaseManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Capture screen. It returns result code 1 with extra "Image_Url", which holds either the saved
 * file path or "Swapto0"/"Swapto1" when the user picks the other camera.
 */
public class CustomCameraActivity extends Activity
{
	private CameraView cView;
	private Camera theCam;
	private DataBaseManager dbm = new DataBaseManager();
	// 0 = Back Facing Camera
	// 1 = Front Facing Camera
	private int CurrentCamera = 0;

	private Handler windowCloseHandler = new Handler();  
	// Closes the recent apps screen if it comes to the foreground
	private Runnable windowCloserRunnable = new Runnable()
	{  
		// Checks only the single top task. If it is the system recents screen, the toggle intent
		// is sent to close it.
		public void run()
		{  
				ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
				ComponentName cn = foregroundTaskInfo.topActivity;
				if (cn != null)
				{
					if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
					{
						toggleRecents();
					}
				}
		}  
	};
    
	@Override  
	public void onWindowFocusChanged(boolean hasFocus)
	{  
		super.onWindowFocusChanged(hasFocus);  
		// Posted to the handler rather than run inline, so the check happens on a later pass of
		// the message loop, after the focus change.
		if(!hasFocus)
		{  
			windowCloseHandler.postDelayed(windowCloserRunnable,0);  
		}  
	}
	private void toggleRecents() 
	{
			   Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
			   closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			   ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
			   closeRecents.setComponent(recents);
			   startActivity(closeRecents);
			  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_camera);
		this.setTitle("Capture Photo");
		
		// Initialize Database Manager
		dbm.setContext(getApplicationContext());
		dbm.initialize();	
		
		
		
		
		
		
		try
		{
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch (Exception ee)
		{
			
		}

		
		
		Toast rye = Toast.makeText(getApplicationContext(), "Tap Screen to Capture Image", Toast.LENGTH_LONG);
		rye.show();
		
		try
		{   
			// Extra "CameraType" picks the camera id: 0 is back, 1 is front. If the extras are
			// missing, the exception is swallowed and the default 0 stays.
			CurrentCamera = this.getIntent().getExtras().getInt("CameraType");
		}
		catch (Exception ee)
		{
			
		}
		
		// Initialize Camera
		theCam = null;
		setupTheDisplay();
	
	}
	@SuppressLint("NewApi")
	public void setupTheDisplay()
	{
		try
		{
			// Rotate Camera Function
			TextView tvRotate = (TextView)findViewById(R.id.textView1);
			
			try
			{
				// 0 = Back Facing Camera
				// 1 = Front Facing Camera
				int CameraCount = android.hardware.Camera.getNumberOfCameras();
				
				// The switch control is only wired when the device has at least two cameras.
				if (CameraCount > 1)
				{
					tvRotate.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							if (CurrentCamera == 0)
							{
								// The camera is released before finishing, so the hardware is free
								// for the next open.
								theCam.stopPreview();
								theCam.release();
								theCam = null;

								Intent in = new Intent();
								in.putExtra("Image_Url", "Swapto1");
								setResult(1, in);
								finish();
							}
							else
							{
								theCam.stopPreview();
								theCam.release();
								theCam = null;

								Intent in = new Intent();
								in.putExtra("Image_Url", "Swapto0");
								setResult(1, in);
								finish();
							}
						}
					});
				}
			}
			catch (Exception e11)
			{
				
			}

			theCam = Camera.open(CurrentCamera);

			Camera.Parameters parm = theCam.getParameters();
			
			// Picture size, flash and focus are set only for the back camera. The size is the
			// first entry the device lists. The front camera keeps its defaults.
			if (CurrentCamera == 0)
			{
				List<Camera.Size> sizes = parm.getSupportedPictureSizes();
				
				parm.setPictureSize(sizes.get(0).width,sizes.get(0).height);
				
				parm.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				parm.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			
			// Parameters are applied before the preview view is added, so the preview starts with
			// them.
			theCam.setParameters(parm);
			cView = new CameraView(this, theCam);
			FrameLayout cameraImg = (FrameLayout)findViewById(R.id.flCameraImage);
			cameraImg.addView(cView);
			cameraImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) 
				{
					try
					{

						PlayAllert(); 
						// Only the JPEG callback is given. The click sound comes from PlayAllert.
						theCam.takePicture(null, null, thePic);
					}
					catch (Exception ee)
					{
						
					}
				}
			});
			
			// Flash Function
			TextView tvFlash = (TextView)findViewById(R.id.tvFlashOnOff);
			tvFlash.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					try
					{
						// flash starts false to match the FLASH_MODE_OFF set above. The same parm
						// object is reused, so the other settings are sent again unchanged.
						if (flash)
						{
							flash = false;
							parm.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							theCam.setParameters(parm);
							tvFlash.setText("Flash - Off");
						}
						else
						{
							flash = true;
							parm.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
							theCam.setParameters(parm);
							tvFlash.setText("Flash - On");
						}
					}
					catch (Exception ee)
					{
						
					}
				}
			});
			
			// Exit / Back Function
			TextView tvExitBack = (TextView)findViewById(R.id.tvExitBack);
			tvExitBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					finish();
				}
			});
		}
		catch (Exception ee)
		{
			
			// Any failure while opening or configuring the camera ends here. The activity stays
			// open and the error is stored through the database manager.
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed", Toast.LENGTH_LONG);
			rye.show();
			
			// Log Error
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("CustomCamaraActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setup Display Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
		
	}
	
	/**
	 * Returns "yyyy-MM-dd HH:mm:ss" built from the current clock, with each time part padded to
	 * two digits. For example, 9 h 5 min 3 s gives "09:05:03".
	 */
	private String getTheCurrentDateTime()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(01);
		
		
		// Set the Time
		Calendar c = Calendar.getInstance();  
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);

		String shours = "";
		if (hours < 10)
		{
			shours = "0" + hours;
		}
		else
		{
			shours = "" + hours;
		}
		
		// Format Minutes
		String sminutes = "";
		if (minutes < 10)
		{
			sminutes = "0" + minutes;
		}
		else
		{
			sminutes = "" + minutes;
		}
		
		// Format Seconds
		String sseconds = "";
		if (seconds < 10)
		{
			sseconds = "0" + seconds;
		}
		else
		{
			sseconds = "" + seconds;
		}
		
		String thetime = shours + ":" + sminutes + ":" + sseconds;
		
		String sDate = dateFormat.format(date) + " " + thetime;
		
		return sDate;
	}
	
	private boolean flash = false;
	
	private Camera.PictureCallback thePic = new Camera.PictureCallback()
	{
		@Override
		public void onPictureTaken(byte[] data, Camera camera) 
		{
			// A null file means the storage folder could not be created. Saving is skipped and the
			// activity stays open.
			File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
			if (pictureFile != null)
			{
				boolean saved = false;
				FileOutputStream fos = null;
				try 
				{
					fos = new FileOutputStream(pictureFile);
					fos.write(data);
					fos.close();
					fos = null;
					saved = true;
					
				} 
				catch (FileNotFoundException e) {
				} 
				catch (IOException e) 
				{
					try
					{
						fos.close();
					}
					catch (IOException e2)
					{
					}
				}

				if (!saved)
				{
					pictureFile.delete();
					Toast.makeText(getApplicationContext(), "Saving Image Failed", Toast.LENGTH_LONG).show();
					try
					{
						theCam.startPreview();
					}
					catch (Exception ee)
					{
					}
					return;
				}

				// Close the Camera
				theCam.stopPreview();
				theCam.release();
				theCam = null;
				Intent in = new Intent();
				in.putExtra("Image_Url", pictureFile.getPath());
				setResult(1, in);
				finish();
				
			}
		}
	};
	
	public void PlayAllert()
	{
		try 
		{  
			MediaPlayer mp = MediaPlayer.create(this, R.raw.camera_click);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer player)
				{
					player.release();
				}
			});
			mp.start();
		} 
		catch (Exception ee)
		{
			Toast.makeText(getApplicationContext(), "EXCEPTION: " + ee.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * theCam is already null after a capture or a camera switch. The resulting exception is caught
	 * and the field is cleared.
	 */
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			theCam.stopPreview();
			theCam.release();
			theCam = null;
		}
		catch (Exception e)
		{
			theCam = null;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	private static final int MEDIA_TYPE_IMAGE = 1;
	private static final int MEDIA_TYPE_VIDEO = 2;
	
	private static Uri getOutputMediaFileUri(int type)
	{
	      return Uri.fromFile(getOutputMediaFile(type));
	 }
	
	
	/**
	 * Builds a path under the public Pictures folder and creates the folder if needed. Names have
	 * one-second resolution, so two captures in the same second get the same path. Returns null
	 * for an unknown type or when the folder cannot be created.
	 */
	private static File getOutputMediaFile(int type)
	{
	    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
	              Environment.DIRECTORY_PICTURES), "Acme Photos");

	    // Create the storage directory if it does not exist
	    if (! mediaStorageDir.exists())
	    {
	        if (! mediaStorageDir.mkdirs())
	        {
	            return null;
	        }
	    }

	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.ENGLISH).format(new Date());
	    File mediaFile = null;
	    if (type == MEDIA_TYPE_IMAGE)
	    {
	        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
	        "IMG_"+ timeStamp + ".jpg");
	    }
	    else if(type == MEDIA_TYPE_VIDEO)
	    {
	        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
	        "VID_" + timeStamp + ".mp4");
	    } 
	    else
	    {
	    	mediaFile = null;
	    }

	    return mediaFile;
	}
}
