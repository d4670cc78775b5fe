/*
 * Drives the per-frame loop on the GL thread from the application state kept in native code.
 * Surface creation runs native setup and loading once, and resizing is passed through. Each frame
 * either renders the game or moves the state toward a menu activity or back into play, and the
 * process ends when rendering stops or the end state is reached.
 */
package com.vellafen.timecrisisstrike;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class AppRenderer implements GLSurfaceView.Renderer {
	
	/**
	 * Static, so setup runs once per process even when a new renderer is built for a recreated
	 * view or surface.
	 */
	private static boolean m_inited = false;
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {	    					
		
		if (!m_inited)
		{
			//Native Init
			nativeInit();
			nativeLoadingStart();
			nativeLoading();

		    m_inited = true;
		}
		
	}
	
	synchronized public void onSurfaceChanged(GL10 gl, int width, int height) {		
		nativeResize(width, height);			
	}
	
	/**
	 * Both this and onSurfaceChanged lock the renderer, so a resize never lands in the middle of a
	 * frame.
	 */
	synchronized public void onDrawFrame(GL10 gl) {
		boolean isRun = true;
		
		// States not listed here, such as the settled menu states, leave isRun true and draw
		// nothing for that frame.
		switch (TimeCrisisStrike.nativeGetAppState())
		{
			case MenuToolActivity.APP_STATE_LOADING:
			case MenuToolActivity.APP_STATE_GAME:
				isRun = nativeRender()!=0;
				break;
			// These three cases stop audio, settle the state on the main menu and request menu
			// setup and transition before the menu activity opens, so the next frame sees the
			// settled state.
			case MenuToolActivity.APP_STATE_MAINMENUSTART:
			case MenuToolActivity.APP_STATE_GAME_TO_MAINMENU:
			case MenuToolActivity.APP_STATE_PAUSEMENU_TO_MAINMENU:
				TimeCrisisStrike.nativeSoundEngineStopAllAudioAl();
				TimeCrisisStrike.nativeSetAppState ( MenuToolActivity.APP_STATE_MAINMENU );
				TimeCrisisStrike.nativeRequestState( MenuToolActivity.STATE_MENU_SETUP );
				TimeCrisisStrike.nativeRequestMode ( MenuToolActivity.MODE_MENU_TRANSITION );		
				TimeCrisisStrike.openAppMenu();
				break;
			case MenuToolActivity.APP_STATE_MAINMENU_TO_GAME:
				// wait until the menu activity is closed
				if(MenuToolActivity.mActivity != null)return;
				// The state changes first, then the script is initialised and advanced one frame
				// before the state and mode switch to the game display and the frame is rendered.
				TimeCrisisStrike.nativeSetAppState ( MenuToolActivity.APP_STATE_GAME );
				TimeCrisisStrike.nativeScriptInitGameProc ();
				TimeCrisisStrike.nativeScriptUpdateAndDrawOneFrame ();
				TimeCrisisStrike.nativeSetState ( MenuToolActivity.STATE_GAME );
				TimeCrisisStrike.nativeSetMode ( MenuToolActivity.MODE_GAME_DISPLAY );
				isRun = nativeRender()!=0;
				break;
			// Unlike the main-menu transitions, pausing leaves audio running.
			case MenuToolActivity.APP_STATE_GAME_TO_PAUSEMENU:
				TimeCrisisStrike.nativeSetAppState ( MenuToolActivity.APP_STATE_PAUSEMENU );
				TimeCrisisStrike.nativeRequestState( MenuToolActivity.STATE_MENU_SETUP );
				TimeCrisisStrike.nativeRequestMode ( MenuToolActivity.MODE_MENU_TRANSITION );		
				TimeCrisisStrike.openAppMenu();
				break;
			case MenuToolActivity.APP_STATE_GAME_TO_MISSIONMENU:
				TimeCrisisStrike.nativeSoundEngineStopAllAudioAl();
				TimeCrisisStrike.nativeRequestState( MenuToolActivity.STATE_MENU_SETUP );
				TimeCrisisStrike.nativeRequestMode ( MenuToolActivity.MODE_MENU_TRANSITION );		
				TimeCrisisStrike.openAppMenu();
				break;	
			case MenuToolActivity.APP_STATE_PAUSEMENU_TO_GAME:
				// wait until the menu activity is closed
				if(MenuToolActivity.mActivity != null)return;
				TimeCrisisStrike.nativeSetAppState ( MenuToolActivity.APP_STATE_GAME );
				isRun = nativeRender()!=0;
				break;
			case MenuToolActivity.APP_STATE_END://To exit
				isRun = false;
				break;
		}
		
		// A zero from nativeRender or the end state ends the whole process rather than returning
		// to the system.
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
