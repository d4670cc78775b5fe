package com.vellafen.timecrisisstrike;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer driving the native game loop; the app state read each frame picks render, menu handoff
 * or exit.
 */
class AppRenderer implements GLSurfaceView.Renderer {
	
	/**
	 * Static so native init runs once per process even if the surface is recreated.
	 */
	private static boolean m_inited = false;
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {	    					
		
		if (!m_inited)
		{
			//Native Init
			nativeInit();
			nativeLoadingStart();
			// Loading runs on the GL thread here, blocking until it returns.
			nativeLoading();

		    m_inited = true;
		}
		
	}
	
	synchronized public void onSurfaceChanged(GL10 gl, int width, int height) {		
		nativeResize(width, height);			
	}
	
	synchronized public void onDrawFrame(GL10 gl) {
		boolean isRun = true;
		
		// States that open the menu set a request state and mode first, then hand off to the menu
		// activity.
		switch (TimeCrisisStrike.nativeGetAppState())
		{
			case 1:
			case 5:
				isRun = nativeRender()!=0;
				break;
			case 2:
			case 6:
			case 11:
				TimeCrisisStrike.nativeSoundEngineStopAllAudioAl();
				TimeCrisisStrike.nativeSetAppState ( 3 );
				TimeCrisisStrike.nativeRequestState( 3 );
				TimeCrisisStrike.nativeRequestMode ( 1 );		
				TimeCrisisStrike.openAppMenu();
				break;
			case 4:
				// wait until the menu activity is closed
				if(MenuToolActivity.mActivity != null)return;
				TimeCrisisStrike.nativeSetAppState ( 5 );
				TimeCrisisStrike.nativeScriptInitGameProc ();
				TimeCrisisStrike.nativeScriptUpdateAndDrawOneFrame ();
				TimeCrisisStrike.nativeSetState ( 22 );
				TimeCrisisStrike.nativeSetMode ( 0 );
				isRun = nativeRender()!=0;
				break;
			case 7:
				TimeCrisisStrike.nativeSetAppState ( 9 );
				TimeCrisisStrike.nativeRequestState( 3 );
				TimeCrisisStrike.nativeRequestMode ( 1 );		
				TimeCrisisStrike.openAppMenu();
				break;
			case 8:
				TimeCrisisStrike.nativeSoundEngineStopAllAudioAl();
				TimeCrisisStrike.nativeRequestState( 3 );
				TimeCrisisStrike.nativeRequestMode ( 1 );		
				TimeCrisisStrike.openAppMenu();
				break;	
			case 10:
				// wait until the menu activity is closed
				if(MenuToolActivity.mActivity != null)return;
				TimeCrisisStrike.nativeSetAppState ( 5 );
				isRun = nativeRender()!=0;
				break;
			case 12://To exit
				isRun = false;
				break;
		}
		
		// A zero from native render or state 12 ends the whole process.
		if(!isRun){			
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	class LoadingThread extends Thread 
	{		
	    @Override
	    public void run() {
	    	nativeLoading();		    
	    }
	}

    //native	
    private native static int   nativeRender();
    private native static void	nativeLoading();
    private native static void	nativeInit();
    private native static void	nativeLoadingStart();
    private native static void	nativeDone();
    private native static void 	nativeResize(int width, int height); 
}
