/*
 * Draws the shutdown animation as black rectangles each time the activity's timer invalidates the
 * view. The constructor builds 255 black paints whose alpha equals their index, and onDraw chooses
 * among them by AnimatedOff.anim_mode. The first onDraw resets x and y, and each later frame
 * advances them, so the animation's speed follows the timer rate.
 */
package com.ralverix.widgetXPreboot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public class AnimatedView extends View{
	

	  public int Width;//宽数据
	  public int Height;//高数据
	  int x = 0;
	  int y = 0;
	  Paint[] p = new Paint[255];
	  private int flag ;
	  
	  
	    public AnimatedView(Context context)
	    {
	        super(context);
	        
	        for (int i = 0; i < 255; i++) {
	        p[i] = new Paint();//画笔
	        p[i].setColor(Color.BLACK);
	        p[i].setAlpha(i);
	        }
	        flag = 1;
	    }

	    
	  //该方法在View显示之后 被第一个调用   
	    protected void onSizeChanged(int w,int h,int oldw,int oldh)  
	    {  
	        super.onSizeChanged(w, h, oldw, oldh);  
	        Width = this.getWidth();       //获得组件宽度  
	        Height = this.getHeight();      //获得组件高度    
	    }  
	   
	    
	    protected void onDraw(Canvas canvas)
	    {
	    	// flag is 1 only until the first draw, so this reset runs once per view.
	    	if(flag == 1){
	        Width = this.getWidth();       //获得组件宽度
	        Height = this.getHeight();      //获得组件高度  	
	        x = 0;
	        y = 0;

	        
			if (AnimatedOff.anim_mode == 4){
				x = Height / 2;
				canvas.drawRect(0, 0,Width, Height, p[150]);
			}
	        flag = 0;
	    	}

	        	        
	        /*  上下交错  */
	        if(AnimatedOff.anim_mode == 3){
	        	
	        	
		        // With Height 800 the test is y < 397, so y goes 9, 18 … 396, 405 and stops after
		        // 45 frames; then side bars grow 13 px per frame into the strip between the top
		        // and bottom bars.
		        if(y < (Height/2f) - 3){ //判断是否到一半
			        y = y + 9;

			        canvas.drawRect(0, 0,Width, y, p[250]);
			        canvas.drawRect(0, Height - y,Width, Height, p[250]);

		        }
		        else
		        {	        

			        x = x + 13;
			        
			        canvas.drawRect(0, 0,Width, y, p[250]);
			        canvas.drawRect(0, Height - y,Width, Height, p[250]);
			        
			        canvas.drawRect(0, y, x, Height - y, p[250]);
			        canvas.drawRect(Width - x, y,Width, Height - y, p[250]);
		        	
		        }
	        }
	        
	        
	        /*  平淡渐出  */

	        if(AnimatedOff.anim_mode == 2){
	        	
	        	canvas.drawRect(0, 0, Width, Height, p[x]);

	        	// x steps by 2 from 0 to 202; after that every frame repaints at alpha 202 and
	        	// calls EndAnimation again.
	        	if(x<202)
	        		x=x+2;
	        	else EndAnimation();
	        	} 

	    }

	    
	    public void EndAnimation(){
	    	Log.i("ralverix","End!");
	    }
	}
