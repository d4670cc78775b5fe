/*
 * Builds the info screen in code: a background frame holding a centred heading, an info image, a
 * publisher line of text and a back button in the top-left corner. Positions are given in
 * density-independent units scaled by the screen density. The info image and text are shifted by
 * an offset computed from the menu button image so they line up with the menu column. Pressing the
 * back button closes the screen and plays the cancel effect.
 */
package com.vellafen.timecrisisstrike;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class Info extends Activity 
{	
	public static final int MENU_ENTRY_X 			= 40;
	public static final int MENU_BUTTON_BACK_X 		= 0;
	public static final int MENU_BUTTON_BACK_Y 		= 0;
	public static final int INFO_TABLE_Y 			= 75;
	public static final int MENU_HEADING_CENTER_Y 	= 40;
	/**
	 * Index into AudioTool's effect table; 8 selects the entry tc_se_common_01_22_05k.
	 */
	public static final int TC_SE_COMMON_01_CANCEL	= 8;

	static final int 		INFO_TABLE_X 			= 130;

	/**
	 * Static, so the value from the most recent init is shared by every instance; init must run
	 * before the layout uses it.
	 */
	private static int mOffsetX 		= 0;
	
	private void init() 
	{
		float density = getResources().getDisplayMetrics().density;
		
		Drawable drawable_menu	= getResources().getDrawable(R.drawable.main_menu_button_1);				
		int drawableWidth = drawable_menu.getIntrinsicWidth();
		Display display = getWindowManager().getDefaultDisplay();
		int displayWidth  = display.getWidth();
		
		// Left edge of a menu button centred on the display, minus 40 dp: with display width 1280
		// px, button width 400 px and density 2, (1280 - 400) / 2 = 440, minus 80 gives 360.
		mOffsetX = (( displayWidth - drawableWidth ) / 2) - (int)(MENU_ENTRY_X * density);			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{					
		super.onCreate(savedInstanceState);
		
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		init();				
		
		//Setup Layout
		FrameLayout frameLayout = new FrameLayout( this );
		frameLayout.setBackgroundResource(R.drawable.menu_back); 								
		
        float density = getResources().getDisplayMetrics().density;
		
		//Heading image
        ImageView headImage = new ImageView( this );	        	     	        
        headImage.setImageResource(R.drawable.txt_kr_menu_heading_info);      	        	        	        
        
        //get Image size
        Drawable drawable_heading	= getResources().getDrawable(R.drawable.txt_kr_menu_heading_info);				
		int drawableHeight = drawable_heading.getIntrinsicHeight();													
		
		FrameLayout.LayoutParams headlayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);
        
        headlayoutParams.setMargins(0, (int)((density * MENU_HEADING_CENTER_Y - drawableHeight ) / 2.0f) , 0, 0);	        
        
        headImage.setLayoutParams(headlayoutParams);
        
        frameLayout.addView(headImage);
        
        //Info image
        ImageView image = new ImageView( this );
        image.setImageResource(R.drawable.grb_info);  
         	        
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, 
        		ViewGroup.LayoutParams.WRAP_CONTENT,
        		Gravity.NO_GRAVITY);
        // 130 dp right of the offset and 75 dp down; with density 2 and offset 360 that is 620 px
        // across and 150 px down.
        layoutParams.setMargins(mOffsetX + (int)(density * INFO_TABLE_X), (int)(density * INFO_TABLE_Y), 0, 0);
        image.setLayoutParams(layoutParams);         

        frameLayout.addView(image);  
        
        //publisher text
        TextView textView = new TextView( this );
		textView.setText( "Published by Example Publisher");
		textView.setTextColor(Color.WHITE);	        
		// The value is scaled by density before setTextSize, which takes scaled pixels: density 2
		// passes 20 and density 3 passes 30.
		textView.setTextSize((int)(density * 0.5f * 20));
		textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);        
		
        layoutParams = new FrameLayout.LayoutParams(
        		(int)(density * 480), 
        		(int)(density * 100),
        		Gravity.NO_GRAVITY);
        // A 480 by 100 dp box at the menu offset and 250 dp down, with the text centred across its
        // top.
        layoutParams.setMargins(mOffsetX, (int)(density * 250), 0, 0);        
        textView.setLayoutParams(layoutParams);
        frameLayout.addView(textView);      
        
        //Back button
        Button button 			= new Button( this );
		// Empty text, so only the back_button background shows.
		button.setText("");
		button.setTextColor(Color.WHITE);	       
		button.setBackgroundResource(R.drawable.back_button);
				
		layoutParams = new FrameLayout.LayoutParams(		        		
				ViewGroup.LayoutParams.WRAP_CONTENT, 
        		ViewGroup.LayoutParams.WRAP_CONTENT,
        		Gravity.NO_GRAVITY);
		layoutParams.setMargins((int)(density * MENU_BUTTON_BACK_X), (int)(density * MENU_BUTTON_BACK_Y), 0, 0); 
        button.setLayoutParams(layoutParams);
         
        frameLayout.addView(button);             
        
        //Set touch
        button.setOnTouchListener(new View.OnTouchListener() {       			
        	@Override
        	public boolean onTouch(View view, MotionEvent event) 
        	{
        		int touchAction = event.getAction();            			
				switch(touchAction & MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_DOWN:
					{
						// Acts on the first touch down rather than on release; the pressed look is
						// set just before finish is requested.
						view.setPressed(true);                    			
	        			finish();   
	        			
	        			// finish only schedules closing, so this call still runs; the effect goes
	        			// through the static AudioTool held by TimeCrisisStrike.
	        			TimeCrisisStrike.m_audioTool.playSound(TC_SE_COMMON_01_CANCEL, 0);
					}
					break;
					default :
				}        			
        		
        		// Every touch is consumed, so the button's own click handling never runs.
        		return true;
        	}
        });              
              
        //Show our layout
        setContentView(frameLayout); 
	}
	
}
