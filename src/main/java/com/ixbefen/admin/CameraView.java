package com.ixbefen.admin;

import android.content.Context;
import android.hardware.Camera;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Preview surface tied to a camera opened by the caller. This view stops and releases that camera
 * when its surface is destroyed.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback
{
	private SurfaceHolder sHolder;
	private Camera theCam;
	private Context context;
	protected PowerManager.WakeLock mWakeLock;
	public CameraView(Context context, Camera camera)
	{
		super(context);
		theCam = camera;
		this.context = context;
		sHolder= getHolder();
		sHolder.addCallback(this);
		sHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	/**
	 * The preview can only be attached once the surface exists, so this happens here rather than
	 * in the constructor.
	 */
	public void surfaceCreated(SurfaceHolder holder) 
	{
		try
		{
			theCam.setPreviewDisplay(holder);
		Camera.Parameters parameters = theCam.getParameters();
		theCam.setParameters(parameters);
		theCam.startPreview();
		// Prevent the screen from sleeping while we are on this activity
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		
		mWakeLock.acquire();
		} 
		catch (IOException e) {  }
		
	}

	
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		mWakeLock.release();
		
		try
		{
			theCam.stopPreview();
			theCam.release();
			theCam = null;
		}
		catch (Exception ee)
		{
			
		}
	}

	/**
	 * Runs after a size or format change: the preview is stopped and restarted on the same holder.
	 * If the preview was never started, stopping it throws, and that is ignored.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
	{
		if (sHolder.getSurface() == null)
	      {
	        // preview surface does not exist
	        return;
	      }
		
			//stop preview before making changes
			try
			{
				theCam.stopPreview();
			}
			catch (Exception e)
			{
				
			}

			// start preview with new settings
			try
			{
				theCam.setPreviewDisplay(sHolder);
				theCam.startPreview();

			} catch (Exception e)
			{
			}
	       
    }

}
