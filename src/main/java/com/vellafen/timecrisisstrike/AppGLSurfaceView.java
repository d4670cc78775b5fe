/*
 * Hosts the GL surface with an AppRenderer and passes raw touch and key input to native code. Each
 * touch event is split per pointer, and every key press is handed over before the view claims the
 * event.
 */
package com.vellafen.timecrisisstrike;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

class AppGLSurfaceView extends GLSurfaceView {
	
	public AppRenderer 		mRenderer;

    /**
     * The renderer is created and attached here, so its callbacks start running on the GL thread
     * once the surface exists.
     */
    public AppGLSurfaceView(Context context) {
        super(context);

        mRenderer = new AppRenderer();
        setRenderer(mRenderer);
    }

    @Override 
    public boolean onTouchEvent(final MotionEvent event) { 	    	
    	
    	final int action = event.getAction();          	
        
        // Up, down, move and cancel are forwarded, and so are pointer up/down for extra fingers,
        // whose pointer index only the unmasked action carries.
        switch(action & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_CANCEL:
			{
				int count = event.getPointerCount();
				
				// report every active pointer with the unmasked action
				for(int  n = 0; n < count; n++) 
				{
					final int eventY = (int) event.getY(n);
					final int eventX = (int) event.getX(n);
								
					// The same action goes out once per pointer, so for a pointer up or down the
					// native side receives it for every finger, not just the one that changed.
					nativeOnTouchEvent(eventX, eventY, event.getPointerId(n),action);
				}
			}    
		
			break;
        }             	
                 			
    	// Returning true for every event, forwarded or not, keeps this view receiving the rest of
    	// the gesture.
    	return true;    	    
    }    
    
    @Override 
	public boolean onKeyDown(final int keyCode, final KeyEvent event) 
    {
    	// Forwarding happens before the switch, so native code sees every key, the back key
    	// included; the method then reports the key as handled.
    	nativeOnKeyEvent(keyCode, event.getAction());

		boolean    ret = true;
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:							 	
			{
				if(event.getAction() == KeyEvent.ACTION_DOWN) 	
				{
					ret = true; 
				}						
			}	    	    	
		break;			
		}
		return ret; 
	}          
    
    private native void nativeOnTouchEvent(final int touchX, final int touchY, final int pointerId, final int touchAction);	
	private native void nativeOnKeyEvent(final int keyCode, final int keyAction);	
}
