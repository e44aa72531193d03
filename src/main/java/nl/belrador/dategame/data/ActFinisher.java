package nl.belrador.dategame.data;

import android.app.Activity;

// Keeps a reference to the last activity so it can be finished later.
public class ActFinisher {
	private static Activity lastActivity;
	
	public static void setLastActivity(Activity act) { 
		lastActivity = act;
	}
	
	public static void finishLastActivity() { //Finishes the last registered activity
		
		// Failures are ignored, including when no activity has been registered yet.
		try{
			lastActivity.finish();
		}
		catch(Exception e){}
	}
}
