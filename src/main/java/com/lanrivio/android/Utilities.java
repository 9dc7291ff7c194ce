/*
 * Static helpers called from the game for dates, device traits, app info and system intents. Date
 * strings use the "yyyy-MM-dd HH:mm:ss" pattern and times are seconds as doubles; a string that
 * fails to parse gives 0.0 rather than an exception.
 */
package com.lanrivio.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class Utilities {
	
	public static String generateUUID() {
		return UUID.randomUUID().toString();
	}
	
    /**
     * Reads the wall time as if it were in zoneId and returns epoch seconds. The parse uses the
     * default zone, so the difference of the offsets is added. For example, local +1h and zone -5h
     * give 3,600,000 - (-18,000,000) = 21,600,000 ms, adding six hours. An unknown zoneId falls
     * back to GMT.
     */
    public static double getTimeIntervalFromDateInLocalTime(String stringTime, String zoneId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        
        try {
			date = format.parse(stringTime);
		}
        catch (ParseException e) {
			return 0.0;
		}
        
        TimeZone localTimeZone = TimeZone.getDefault();
        TimeZone remoteTimeZone = TimeZone.getTimeZone(zoneId);

        int localOffset = localTimeZone.getOffset(date.getTime());
        int remoteOffset = remoteTimeZone.getOffset(date.getTime());

        int offsetFromUTC = localOffset - remoteOffset;

        double localTime = date.getTime() + offsetFromUTC;
        localTime = localTime / 1000.0;

        return localTime;
    }

    /**
     * Both strings are read in the same default zone, so the zone cancels out; the result is
     * negative when the final time is earlier.
     */
    public static double getGetTimeIntervalBetweenDates(String stringInitialTime, String stringFinalTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date initialTime;
        Date finalTime;
        
        try {
			initialTime = format.parse(stringInitialTime);
	        finalTime = format.parse(stringFinalTime);
		}
        catch (ParseException e) {
			return 0.0;
		}
        
        double delta = (finalTime.getTime() - initialTime.getTime()) / 1000.0;

        return delta;
    }

    public static String timeToDate(double time) {
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	
    	// The cast applies to time before the multiply, so fractional seconds are dropped; output
    	// is in the default zone.
    	String dateString = format.format(new Date((long) time * 1000));
    	
    	return dateString;
    }
    
	/**
	 * Returns fixed values rather than reading the package info.
	 */
	public static String getAppBuildString() {
		return Integer.toString(5);
	}
	
	public static String getAppVersionString() {
		return "1.0.0";
	}
	
	public static String getAppPackageName() {
		return Cocos2dxActivity.getContext().getPackageName();
	}
	
	/**
	 * Brings the home screen to the front; nothing here finishes the activity or the process.
	 */
	public static void quitApp() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Cocos2dxActivity.getContext().startActivity(intent);
	}
	
    /**
     * Estimates the diagonal in inches from pixels over densityDpi. For example, 1200x1920 at 240
     * dpi gives 5 and 8 inches and a diagonal of about 9.4, so it counts as a tablet.
     */
    public static boolean isTablet() {
		Display display = Cocos2dxHelper.getActivity().getWindowManager().getDefaultDisplay();
	    DisplayMetrics dm = new DisplayMetrics();
	    display.getMetrics(dm);
	    double x = Math.pow((double) dm.widthPixels / dm.densityDpi, 2);
        double y = Math.pow((double) dm.heightPixels / dm.densityDpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 7.0;
    }
	
	public static boolean isAmazonDevice() {
        String manufacturer = Build.MANUFACTURER;
		if (manufacturer.equalsIgnoreCase("amazon")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * senderEmail goes into EXTRA_EMAIL, the recipient list. SENDTO with a "mailto:" URI limits
	 * the chooser to mail apps, and if none is installed a toast is shown instead.
	 */
	public static void sendEmail(String subject, String content, String senderEmail) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {senderEmail});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
	
		try {
			Cocos2dxActivity.getContext().startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(Cocos2dxActivity.getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
