/*
 * Lets the user draw a signature with a finger on an image view and returns it to the calling
 * activity as a Base64 PNG string. Touch events build a Path, and drawTextToBitmap strokes that
 * path onto the shared bitmap theimage, which the view then shows. Because the bitmap is kept
 * between strokes, earlier strokes stay visible after the path is replaced on finger lift. Save
 * reads the bitmap back from the view, encodes it through SaveAsImage and finishes with result
 * code 1. Failures during setup or drawing are written to the local database as error records
 * stamped by getTheCurrentDateTime.
 */
package com.ixbefen.worklist.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import com.ixbefen.helpers.database.DataBaseManager;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DrawSignatureActivity extends Activity
{
	/**
	 * Stroke width in pixels given to the paint in drawTextToBitmap.
	 */
	private static final float penSize = 5;
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Path for the stroke in progress; touch handling appends to it, and it is replaced with a
	 * fresh path when the finger lifts or the canvas is cleared.
	 */
	private Path path = new Path();
	/**
	 * Bitmap the strokes accumulate on and that the view displays; drawTextToBitmap draws into it
	 * in place.
	 */
	private Bitmap theimage = null;
	private List<ScreenTouchPoint> allDrawnDots = new ArrayList<ScreenTouchPoint>();
	private Handler windowCloseHandler = new Handler();
	// closes the system recents screen if it is on top
	private Runnable windowCloserRunnable = new Runnable()
	{
		// Reads the top activity of the single most recent task and, only when it is the system
		// recents screen, sends the toggle intent to dismiss it.
		public void run()
		{
			ComponentName cn = ((ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningTasks(1).get(0).topActivity;

			if (cn != null)
			{
				if (cn.getClassName().equals(
						"com.android.systemui.recent.RecentsActivity"))
				{
					toggleRecents();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature_capture);

		setTitle("Capture Signature");

		// The manager needs its context and initialisation before AddError can record failures
		// from the catch blocks below.
		dbm.setContext(getApplicationContext());
		dbm.initialize();

		// code to set background colour of the title bar
		try
		{
			// Any failure to find or recolour the title bar is swallowed, so it cannot stop the
			// rest of setup.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();

			int MyGreen = this.getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e)
		{
		}

		//set the image and the paths to be drawn on the canvas
		try
		{
			final ImageView ivSignParchment = (ImageView) findViewById(R.id.imageView1);

			// If decoding this resource gives null, drawTextToBitmap creates a blank ARGB bitmap
			// sized to the view on the first stroke.
			Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
					R.color.white);
			theimage = largeIcon;

			ivSignParchment.setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					int action = event.getAction();

					switch (action)
					{
					case MotionEvent.ACTION_DOWN:
						path.moveTo(event.getX(), event.getY());

						break;
					case MotionEvent.ACTION_MOVE:
						// A move event can batch several samples; joining each historical point
						// before the current one keeps the intermediate positions in the stroke.
						final int historySize = event.getHistorySize();
						for (int i = 0; i < historySize; i++)
						{
							float touchX = event.getHistoricalX(i);
							float touchY = event.getHistoricalY(i);

							path.lineTo(touchX, touchY);
						}

						path.lineTo(event.getX(), event.getY());
						// The whole current path is redrawn onto the bitmap on every move, so the
						// view shows the stroke as it grows.
						theimage = drawTextToBitmap();
						ivSignParchment.setImageBitmap(theimage);

						break;
					case MotionEvent.ACTION_UP:
						theimage = drawTextToBitmap();
						ivSignParchment.setImageBitmap(theimage);

						// A new path per stroke makes the next finger-down start a separate line
						// instead of joining the last point; the bitmap already holds the finished
						// stroke.
						path = new Path();
						path.reset();

						break;
					default:
						break;
					}
					// indicate event was handled
					return true;
				}
			});

			Button btnsave = (Button) findViewById(R.id.button3);
			btnsave.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						Intent in = new Intent();
						// The caller reads the signature from the ImageData extra; result code 1
						// marks a save, while cancel finishes without setting a result.
						in.putExtra("ImageData", SaveAsImage());
						setResult(1, in);
						finish();
					} catch (Exception e)
					{
					}
				}
			});

			Button btnClear = (Button) findViewById(R.id.button2);
			btnClear.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						// Clearing resets the point list, swaps in a freshly decoded image and
						// starts a new path, so no earlier strokes remain on screen.
						allDrawnDots = new ArrayList<ScreenTouchPoint>();

						Bitmap largeIcon = BitmapFactory.decodeResource(
								getResources(), R.color.white);
						theimage = largeIcon;

						ivSignParchment.setImageBitmap(theimage);

						path = new Path();
						path.reset();
					} catch (Exception e1)
					{
					}
				}
			});

			Button btnCancel = (Button) findViewById(R.id.button1);
			btnCancel.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});
		} catch (Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Main Create Display Method Failed",
					Toast.LENGTH_LONG);
			rye.show();

			// A setup failure is shown as a toast and stored as an error record with a random UUID
			// and the current timestamp.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("DrawSignatureActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Main Create Display Method");

			java.util.UUID uuid = java.util.UUID.randomUUID();
			newEr.setErrorLogId(uuid.toString());

			dbm.AddError(newEr);
		}
	}

	/**
	 * Extends the current path through every stored point in order, then to (xx, yy), and empties
	 * the list so those points are not joined again.
	 */
	public void setPathFromPoints(float xx, float yy)
	{
		float x, y;

		for (int a = 0; a < allDrawnDots.size(); a++)
		{
			x = allDrawnDots.get(a).getX();
			y = allDrawnDots.get(a).getY();

			path.lineTo(x, y);
		}

		path.lineTo(xx, yy);

		allDrawnDots = new ArrayList<ScreenTouchPoint>();
	}

	/**
	 * Builds a yyyy-MM-dd HH:mm:ss timestamp: the date from the formatter, the time from the
	 * Calendar with each field padded to two digits, so hours 9, minutes 5, seconds 7 give
	 * 09:05:07.
	 */
	public String getTheCurrentDateTime()
	{
		// get todays date; only the date part is formatted
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		// get the time to append to todays date
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);

		String shours, sminutes, sseconds;
		if (hours < 10)
		{
			shours = "0" + hours;
		} else
		{
			shours = "" + hours;
		}
		if (minutes < 10)
		{
			sminutes = "0" + minutes;
		} else
		{
			sminutes = "" + minutes;
		}
		if (seconds < 10)
		{
			sseconds = "0" + seconds;
		} else
		{
			sseconds = "" + seconds;
		}

		String thetime = shours + ":" + sminutes + ":" + sseconds;

		String sDate = dateFormat.format(date) + " " + thetime;

		return sDate;
	}

	/**
	 * Encodes the bitmap currently shown in the view as Base64 PNG after scaling it to 800 by 600
	 * without filtering; any exception leaves the empty string as the result.
	 */
	public String SaveAsImage()
	{
		String s = "";
		try
		{
			final ImageView ivSignParchment = (ImageView) findViewById(R.id.imageView1);

			Bitmap bitmap = ((BitmapDrawable) ivSignParchment.getDrawable())
					.getBitmap();

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap = Bitmap.createScaledBitmap(bitmap, 800, 600, false); 
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] imageInByte = stream.toByteArray();
			s = Base64.encodeToString(imageInByte, Base64.DEFAULT);
		} catch (Exception e)
		{
		}

		return s;
	}

	/**
	 * Strokes the current path in black onto theimage, or onto a new view-sized bitmap when
	 * theimage is null, and returns that bitmap; on failure it logs an error record and returns
	 * null.
	 */
	public Bitmap drawTextToBitmap()
	{
		Bitmap tmp = null;
		try
		{
			ImageView ivSignParchment = (ImageView) findViewById(R.id.imageView1);

			allDrawnDots = new ArrayList<ScreenTouchPoint>();

			tmp = theimage;

			if (tmp == null)
			{
				tmp = Bitmap.createBitmap(ivSignParchment.getWidth(),
						ivSignParchment.getHeight(), Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(tmp);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(penSize);

			canvas.drawPath(path, paint);
		} catch (Exception ee)
		{
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("DrawSignatureActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Draw Text to Bitmap");

			java.util.UUID uuid = java.util.UUID.randomUUID();
			newEr.setErrorLogId(uuid.toString());

			dbm.AddError(newEr);

			tmp = null;
		}

		return tmp;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus)
		{
			// A delay of 0 still queues the recents check behind the current message on this
			// thread rather than running it inline.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	/**
	 * Sends the system UI toggle-recents action as a new task excluded from the recents list,
	 * which closes the recents screen when it is showing.
	 */
	private void toggleRecents()
	{
		Intent closeRecents = new Intent(
				"com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}

}
