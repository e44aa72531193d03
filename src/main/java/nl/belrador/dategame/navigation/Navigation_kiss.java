/*
 * Plays two looping two-frame kiss animations, then moves on to EndOfFreeActivity by itself after
 * a fixed number of timer ticks. A Timer fires every transTime milliseconds, starting at once.
 * Each tick is posted through a Handler, so the count check and the screen change run on the main
 * thread, with switchAmount counting the ticks. Back presses are swallowed, so the timer is the
 * only way forward.
 */
package nl.belrador.dategame.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import nl.belrador.dategame.R;
import nl.belrador.dategame.activity.EndOfFreeActivity;
import nl.belrador.dategame.app.DgApp;

public class Navigation_kiss extends Activity{
	private TimerTask mTimerTask;
	private Timer t;
	private Handler handler;
	private ImageButton ib_kiss_front;
	private ImageButton ib_kiss_base_k;
	private Activity act;
	/**
	 * With maxSwitches 2 and transTime 2500, ticks at 0, 2500 and 5000 ms see switchAmount 0, 1
	 * and 2, so the third tick, about 5 seconds in, opens EndOfFreeActivity.
	 */
	private int switchAmount = 0;
	private int maxSwitches = 2;
	private int transTime = 2500;
	

	
	/**
	 * A kiss screen destroyed before its timer ends, e.g. by a rotation, stops that timer and drops
	 * the runs already posted, so only the new screen opens EndOfFreeActivity.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		t.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBackPressed(){//Zorgt ervoor dat je niet kan terugklikken.. Want dat gaat allemaal automatisch
		
	}

protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.navigation_kiss);
    // Kept so the anonymous Runnable inside the TimerTask can build the Intent and call finish,
    // since this inside it would refer to the Runnable.
    act = this;
    // get handle to the ImageButtons
    ib_kiss_front = (ImageButton) findViewById(R.id.ib_kiss_front);
    ib_kiss_base_k = (ImageButton) findViewById(R.id.ib_kiss_base_k);
    RelativeLayout ll_achtergrond = (RelativeLayout) findViewById(R.id.ll_achtergrond);
	ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_start3.png"));

    // girl is fixed to "Rachel", so of the three checks below only the Rachel branch ever runs.
    String girl = "Rachel";
    
	if(girl.equals("Cara")){
	}
	if(girl.equals("Rachel")){
	   AnimationDrawable newAnim= new AnimationDrawable();
		
		Drawable frame1 = DgApp.getApplication(this).getDrawable("images/kiss1_girl2_v2.png");
		newAnim.addFrame(frame1,300);
		Drawable frame2 = DgApp.getApplication(this).getDrawable("images/kiss2_girl2_v2.png");
		newAnim.addFrame(frame2,300);
		
		// Not one-shot, so with 300 ms per frame the two frames alternate in a 600 ms loop until
		// the screen closes.
		newAnim.setOneShot(false);
		ib_kiss_front.setBackgroundDrawable(newAnim);
		newAnim.start();
	}
	if(girl.equals("Tara")){
	}
	
   
    	// This base animation on ib_kiss_base_k runs whatever value girl has.
    	AnimationDrawable newAnim= new AnimationDrawable();
		
		Drawable frame1 = DgApp.getApplication(this).getDrawable("images/kiss1_base_k.png");
		newAnim.addFrame(frame1,300);
		Drawable frame2 = DgApp.getApplication(this).getDrawable("images/kiss2_base_k.png");
		newAnim.addFrame(frame2,300);
		
		newAnim.setOneShot(false);
		ib_kiss_base_k.setBackgroundDrawable(newAnim);
		newAnim.start();
	
    doTimerTask();

}

public void doTimerTask(){
	 
	  // The Handler is created in onCreate on the main thread and bound to its Looper, while Timer
	  // runs its tasks on a background thread; posting through it keeps starting an activity and
	  // finishing on the main thread.
	  handler = new Handler(); 
	  mTimerTask = new TimerTask() {
		public void run() {	
			handler.post(new Runnable() {
				public void run() {
					if(switchAmount >= maxSwitches){
						// Cancelling both the task and the Timer stops any further ticks, so
						// EndOfFreeActivity is started once.
						mTimerTask.cancel(); //Stopt de timer
						t.cancel();
						Intent intentBack = new Intent(act, EndOfFreeActivity.class);
				        startActivityForResult(intentBack, 0);
				        act.finish();
					}
					switchAmount++;
					}
			});
		}
   
	  };	 
	 
	  t = new Timer();
	  // A delay of 0 makes the first tick run at once; after that the task repeats every transTime
	  // milliseconds.
	  t.schedule(mTimerTask, 0, transTime); //Elke x (transTime) milliseconden
	 
	 }
}
