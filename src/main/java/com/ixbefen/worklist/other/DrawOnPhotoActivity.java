package com.ixbefen.worklist.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.other.ScreenTouchPoint;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Lets the user draw strokes over a work list step's photo and save the result back to that step
 * as a Base64 PNG.
 */
public class DrawOnPhotoActivity extends Activity 
{
	int thex;
	int they;
	WorkListDataBaseManager wdbm;
	  DataBaseManager dbm = new DataBaseManager();  
	  Path path = new Path();
	  Bitmap theimage = null;
	  int textColor = Color.BLACK ;
	  List<ScreenTouchPoint> allDrawnDots = new ArrayList<ScreenTouchPoint>();
	  /**
	   * Stroke width in pixels, passed to Paint.setStrokeWidth.
	   */
	  private static final float penSize = 5; //the bigger the thicker our drawing line
	  double DistortionFactor = 2;
		boolean DateTimeOn = false;
		Bitmap UnAlteredImage = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature_capture);
				setTitle("Capture Signature");
				dbm.setContext(getApplicationContext());
				dbm.initialize();    
				wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
				
		//this is in case the menu bar is blue make it always green, because
		//because that is the HSE theme and the android bar kicks that up
				try
				 {
					//Make the top bar green
					View title = getWindow().findViewById(android.R.id.title);
					View titleBar = (View) title.getParent();
					int MyGreen = this.getResources().getColor(R.color.hsegreen);
					titleBar.setBackgroundColor(MyGreen);
				 }catch(Exception re)
				 {
					 
				 }
				
				// If loading fails, largeIcon stays null and the first stroke is drawn on a blank
				// bitmap the size of the view.
				try
				{
					Bitmap largeIcon = null;
					final ImageView ivSignParchment = (ImageView) findViewById(R.id.imageView1);
					try
					{
						workListStepId = this.getIntent().getExtras().getString("WorkListStepId");
						//Get the work list step here, and from it get the image data which should be the unaltered image
						String TheImageData = ((WorkListStep) wdbm.getSpecificWorkListStep(workListStepId).get(0)).getImageData();
						// After a save this field holds the drawn-on image, since the save button
						// writes back to the same step. Each save therefore builds on the previous
						// drawing.
						Bitmap decodedByte = BitmapFactory.decodeByteArray(Base64.decode(TheImageData, 0), 0, Base64.decode(TheImageData, 0).length);
						UnAlteredImage = decodedByte;
						largeIcon = UnAlteredImage;
						ivSignParchment.setImageBitmap(largeIcon);
					}
					 catch (Exception ee)
				    {
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setting Image", Toast.LENGTH_LONG);
						rye.show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("DrawOnPhotoActivity");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Setting Image");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
				    }
					theimage = largeIcon;
					ivSignParchment.setOnTouchListener(new View.OnTouchListener() 
					{
						@Override
						public boolean onTouch(View v, MotionEvent event) 
						{
						    // Every event returns true. Returning false on ACTION_DOWN would stop
						    // MOVE and UP from arriving.
						    int action = event.getAction();
						    switch (action) 
						    {
						    case MotionEvent.ACTION_DOWN:
						        path.moveTo(event.getX(), event.getY());
						        break;
						    //first action-down then while they move etc
						    //then they let them go with action_up.
						    case MotionEvent.ACTION_MOVE:
						        // Points batched since the last event are added too, so fast
						        // strokes follow the finger instead of cutting straight across.
						        final int historySize = event.getHistorySize();
						        		
						                for (int i = 0; i < historySize; i++) 
						                {
						                float historicalX = event.getHistoricalX(i);
						                float historicalY = event.getHistoricalY(i);
						                path.lineTo(historicalX, historicalY);
						                }
						        path.lineTo(event.getX(), event.getY());
						        // The whole current path is redrawn onto the latest bitmap on each
						        // move. Earlier segments land on pixels already drawn, so they
						        // look unchanged.
						        theimage = drawTextToBitmap();
								ivSignParchment.setImageBitmap(theimage);
						        break;
						    case MotionEvent.ACTION_UP: //make this a reset event then
						    	//here is where we push the bitmap to the drawn item
						    	theimage = drawTextToBitmap();
						    	ivSignParchment.setImageBitmap(theimage);
						    	// A new path after lifting keeps the next stroke from being joined
						    	// to this one by a line.
						    	path = new Path();
						    	path.reset();
						        break;
						    default:
						        break;
						    }
						    return true;
						}});
					//call the onsave method when thy hit the save button
					Button btnsave = (Button) findViewById(R.id.button3);
					btnsave.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							if (!(ivSignParchment.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) ivSignParchment.getDrawable()).getBitmap() == null)
							{
								return;
							}
							//serialize the image as a base64 string
							String newImageId = SaveAsImage();
							//take the base64 string and save it on the thing
							wdbm.UpdateWorkListStepImageData(workListStepId,newImageId);
							//then reopen this activity with the saved image
							Intent serviceIntent = new Intent(getApplicationContext(), DrawOnPhotoActivity.class);
			                // Restarting with the same id reloads the saved image from the
			                // database, so the screen shows exactly what was stored.
			                Bundle bundle = new Bundle();
			                bundle.putString("WorkListStepId", workListStepId);
							serviceIntent.putExtras(bundle);
				            startActivity(serviceIntent);
				            finish();
						}
					});
					Button btnClear = (Button) findViewById(R.id.button2);
					btnClear.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							//clear out all the list of points
							allDrawnDots = new ArrayList<ScreenTouchPoint>();
							// Back to the photo as it was loaded; strokes copy it before drawing,
							// so it still holds no strokes.
							Bitmap largeIcon = UnAlteredImage;
							theimage = largeIcon;
							ivSignParchment.setImageBitmap(theimage);
							path = new Path();
					    	path.reset();
						}
					});
					
					Button btnCancel = (Button) findViewById(R.id.button1);
					btnCancel.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							finish();
						}
					});	
				}catch(Exception ee)
				{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Main Create Display Method", Toast.LENGTH_LONG);
					rye.show();
					com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
					newEr.setActivityOccuredOn("DrawOnPhotoActivity");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(ee.toString());
					newEr.setErrorTitle("(Fatal Exception) Main Create Display Method");
					newEr.setErrorLogId(UUID.randomUUID().toString());
					dbm.AddError(newEr);
				}
				
	}
	
	String workListStepId="";
	

  /**
   * Adds a line to each stored dot in order, then to (xx, yy), and empties the list. With no dots
   * it draws one line from the path's current point to (xx, yy).
   */
  public void setPathFromPoints(float xx, float yy)
  {
	  for (int i=0; i < allDrawnDots.size(); i++)
		{
			//add a straight line to the path using the x,y of the point
			//wherethe path was (one), move it to the point 
			//where the thing currently is
			float x = allDrawnDots.get(i).getX();
			float y = allDrawnDots.get(i).getY();
			path.lineTo(x,y);
		}
		//finish it off with the current point on this iteration being added to the path
		path.lineTo(xx,yy);
		allDrawnDots = new ArrayList<ScreenTouchPoint>();
  }
  
	/**
	 * Same "yyyy-MM-dd HH:mm:ss" output, with the day part formatted in the default locale. Only
	 * the day is taken from date.
	 */
	public String getTheCurrentDateTime()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		Calendar c = Calendar.getInstance();   // this takes current date
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		
		String shours = "";
		if (hours < 10)
		{
			shours = "0" + hours;
		}else
		{
			shours = hours+"";
		}
		
		String sminutes = "";
		if (minutes < 10)
		{
			sminutes = "0" + minutes;
		}else
		{
			sminutes = minutes+"";
		}
		
		String sseconds = "";
		if (seconds < 10)
		{
			sseconds = "0" + seconds;
		}else
		{
			sseconds = seconds+"";
		}
		
		String thetime = shours + ":" +sminutes + ":" +sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}
//serializes the drawn image as a base64 string
public String SaveAsImage()
{
	// Reads the bitmap back from the view, so it saves whatever was last displayed, strokes
	// included. The result is forced to 800x600 without keeping its shape: 1600x1200 is halved,
	// while a 1200x1600 portrait is squeezed. PNG is lossless, so quality 100 has no effect.
	final ImageView ivSignParchment = (ImageView) findViewById(R.id.imageView1);
	// Get the image from the ImageView
	//take that bitmap and save it off as an image thing
	Bitmap bitmap = ((BitmapDrawable) ivSignParchment.getDrawable()).getBitmap();
	//serialize this as a byte stream
	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	//thie fixes the size for ppl who have really big cameras
	bitmap = Bitmap.createScaledBitmap(bitmap,800,600, false);
	//just gunna make everything into a png dunnit?
	bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	byte[] byteArray = stream.toByteArray();
	//turn it into a base64 as we will need to turn it into a string
	//and either save it to the database or upload it later on
	String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
	return encodedImage;
}
//this function gets called everytime that something is drawn
//and draws the current path onto the image
	public Bitmap drawTextToBitmap() 
	{
		// The local shadows the field. It starts from the field, is drawn on, and is returned for
		// the caller to store back.
		Bitmap theimage = null;
		try
		{
			ImageView ivSignParchment = (ImageView) findViewById(R.id.imageView1);
				allDrawnDots = new ArrayList<ScreenTouchPoint>();
				theimage = this.theimage; //this is the last created image from the class level variable
				
				Context mContext = this.getApplicationContext();
				Resources resources = mContext.getResources();
				
				float scale = resources.getDisplayMetrics().scaledDensity;
				DistortionFactor = scale ;
				Canvas canvas = null;
				if(theimage == null)//if you have to create something out of nothing
				{
					// The size comes from the view. Before layout the size is 0 and createBitmap
					// throws, so the catch logs it and null is returned.
					theimage = Bitmap.createBitmap(ivSignParchment.getWidth(), ivSignParchment.getHeight(), Bitmap.Config.ARGB_8888);
				}
				if(!theimage.isMutable())
				{
					theimage = theimage.copy(Bitmap.Config.ARGB_8888, true);
				}
					canvas = new Canvas(theimage);
			
					// new antialised Paint
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setColor(textColor);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setStrokeWidth(penSize);
					// Draws the whole current path, not only the newest segment.
					canvas.drawPath(path, paint);
		
		
		}catch(Exception ee)
		{
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("DrawOnPhotoActivity");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Draw Text to Bitmap");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
				// Returning null makes the caller clear the view and the field, so the next call
				// builds a fresh blank bitmap.
				theimage = null;
		}
		
		return theimage;
	}


//closes the recents screen when the window loses focus
	private Handler windowCloseHandler = new Handler();
	    
	/**
	 * If the System UI recents screen is on top, toggles it so it closes.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
	    @Override
	    public void run() 
	    {
	       	// getRunningTasks(1) asks for the top task only.
	       	ComponentName cn = ((ActivityManager) getApplicationContext().getSystemService(Activity.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
		    if (cn != null) 
		    {
		        String recentsClassName = "com.android.systemui.recent.RecentsActivity";
		        if (cn.getClassName().equals(recentsClassName))
		        toggleRecents();
		    }
	        }
	};
	  
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	  super.onWindowFocusChanged(hasFocus);
	  // Posting with no delay runs the check after this focus callback returns, on the main
	  // thread.
	  if(!hasFocus) 
	  {
		    //close the recents screen if it is showing
		    windowCloseHandler.postDelayed(windowCloserRunnable,0);
		} //End If
		  
	}//End Method
	
	
	private void toggleRecents()
	{
		// The intent names the recents component explicitly, so it goes only to that activity.
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents=new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");                          
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}//End Method
}
