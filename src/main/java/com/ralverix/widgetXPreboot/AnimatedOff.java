/*
 * Shows a full-screen shutdown animation, then plays the chosen sound and reboots the device
 * through a su shell. onCreate reads the anim and sound settings, each defaulting to 2, before
 * building the view. A timer thread repaints the view every 3 ms. One second later a main-thread
 * handler either plays a sound, whose completion calls Reboot, or calls Reboot at once. onDestroy
 * cancels the timer.
 */
package com.ralverix.widgetXPreboot;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AnimatedOff extends Activity {
	
	AnimatedView view;
	
	/**
	 * Static so that AnimatedView.onDraw can branch on it without holding this activity; it is set
	 * before the view is created.
	 */
	public static int anim_mode;
	public int sound_mode;
	Context mContext;
	int flag = 1;
	Timer timer;

	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		
		anim_mode = this.getSharedPreferences("com.ralverix.widgetXPreboot", MODE_PRIVATE).getInt("anim", 2);
		sound_mode = this.getSharedPreferences("com.ralverix.widgetXPreboot", MODE_PRIVATE).getInt("sound", 2);
		
		view = new AnimatedView(this);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		view.requestLayout();
		setContentView(view);
		
		
		mContext = view.getContext();
		
		timer = new Timer();
		final TimerTask task = new TimerTask() {
            public void run() {
            	view.postInvalidate();
            	
            }
        };
        
        // Created on the UI thread, so the delayed runnable posted from the worker thread below
        // still runs on the UI thread.
        final Handler mainHandler = new Handler();
		
		new Thread(new Runnable(){
			@Override
			public void run() {
		        timer.scheduleAtFixedRate(task, 5, 3); //开启一个定时器，以固定频率调用task
		       
		        mainHandler.postDelayed(new Runnable() {
		        	public void run(){
		        	    // Modes 2 and 3 play a sound and start the reboot when it completes; mode 1
		        	    // starts the reboot here.
		        	    if(sound_mode==3) playSound(mContext,R.raw.terminator);
		        	    if(sound_mode==2) playSound(mContext,R.raw.win);
		        	    if(sound_mode==1) Reboot(mContext);
		        	 }
		        }, 1000); //一秒后播放声音
			}
		}).start();


		
		
	}

	protected void onDestroy(){
		timer.cancel(); // stops the redraws once the screen is closed
		super.onDestroy();
	}

    public void playSound(final Context context, int sound)
        {
          final MediaPlayer mp = MediaPlayer.create(context, sound);
          
          mp.seekTo(0);
          mp.start();
          // The player is released only when the clip ends, so the reboot waits for the whole
          // sound.
          mp.setOnCompletionListener(new OnCompletionListener() {  
              public void onCompletion(MediaPlayer player) {  
                  mp.release();
                  Reboot(context);
              }  
          });
        }

    
    public void Reboot(Context context) {
		try {
			// Starts a root shell and writes reboot, then exit, to its input; only an IOException
			// from these steps is caught and shown as a toast.
			Process process = Runtime.getRuntime().exec("su");

			DataOutputStream os = new DataOutputStream(process.getOutputStream());

			os.writeBytes("reboot\n");
			os.flush();
			os.writeBytes("exit\n");
			os.flush();

		} catch (IOException e) {
			Toast.makeText(context,"Reboot Error!",Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	

	
}
