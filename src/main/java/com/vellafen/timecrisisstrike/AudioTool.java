/*
 * Plays short effects through a SoundPool and longer tracks through up to fifteen MediaPlayer
 * slots loaded from assets. Effects are looked up by index in a resource table and loaded on first
 * use. Tracks are set up in a slot found with newID, then played, stopped, paused and chained so
 * that one slot's completion starts another. A shared mute flag pauses playing slots and remembers
 * them for resumption, and most methods lock the instance so the completion callback and callers
 * stay in step.
 */
package com.vellafen.timecrisisstrike;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class AudioTool
{
	/**
	 * Passed to the SoundPool as its maximum number of simultaneous streams.
	 */
	public final int MAX_SND_SOUNDS      = 5;
	/**
	 * Length of every per-slot array; valid slot ids are 0 to 14.
	 */
	public final int MAX_BGM_SOUNDS      = 15;
	    
	public Context                    m_context   = null;  
	public Resources                  m_res       = null;  

	// sound effect pool
	public SoundPool                  m_sndPool   = null;
	/**
	 * Maps a table index to the sample id the pool returned, so each resource is loaded only once.
	 */
	public HashMap<Integer, Integer>  m_sndPoolMap;
	public AudioManager               m_audioManager;
	public float                      m_sndVolume = 1.0f;
	
	// sound effect resources by index, 0 means no sound
	public int[]                      m_sndIDList = {
							 0, 0, 0, 0, 0, 0, 0,
							
							 R.raw.tc_se_common_00_22_05k,
						     R.raw.tc_se_common_01_22_05k,
						     R.raw.tc_se_sys_voice_00_22_05k,
							 R.raw.tc_se_sys_voice_01_22_05k,
							 R.raw.tc_se_sys_voice_02_22_05k,
								
							 R.raw.tc_se_game_00_22_05k,
							 R.raw.tc_se_game_01_22_05k,
							 R.raw.tc_se_game_02_22_05k,
							 R.raw.tc_se_game_03_22_05k,
							 R.raw.tc_se_game_04_22_05k,
							 R.raw.tc_se_game_05_22_05k,
							 R.raw.tc_se_game_06_22_05k,							
		
							 R.raw.tc_se_enemy_00_22_05k,
							 0,
							 R.raw.tc_se_enemy_03_22_05k,
							 R.raw.tc_se_enemy_04_22_05k,
							 R.raw.tc_se_enemy_05_22_05k,
							 R.raw.tc_se_enemy_06_22_05k,
							 R.raw.tc_se_enemy_07_22_05k,
							 R.raw.tc_se_enemy_08_22_05k,
							 R.raw.tc_se_enemy_09_22_05k,
							 R.raw.tc_se_enemy_10_22_05k,
							 R.raw.tc_se_enemy_11_22_05k,
							 R.raw.tc_se_enemy_12_22_05k};
	// sound background handler   
	public MediaPlayer[] 		 m_sfxPlayer       = null;
	/**
	 * Set only after prepare succeeds; play, stop, rewind, pause and isPlaying skip slots where it
	 * is false.
	 */
	public boolean[]     		 m_sfxIsLoaded     = null;
	public boolean[]     		 m_sfxLoop         = null;
	/**
	 * Slot to start when this one completes, or -1 for none.
	 */
	public int[]         		 m_sfxNextPlayer   = null; 
	public float                 m_sfxVolume       = 1.0f;
    /**
     * Scale applied only by setVolume; play and setSfxVolume use m_sfxVolume directly.
     */
    public float                 m_maxVolume       = 1.0f;
	public boolean       		 m_initialized     = false;
	/**
	 * High-water mark: one past the highest slot newID has handed out.
	 */
	public int          		 m_sfxMaxNum       = 0;
	public AudioCompletion       m_AudioCompletion = null;
	public boolean               m_mute            = false;
	/**
	 * Which slots were paused by muting, so unmuting restarts just those.
	 */
	public boolean[]             m_playingMusics   = null;
		
	// -----------------------------------------------------------------//
	//                              Constructor                           //
	// -----------------------------------------------------------------//
	
	public AudioTool(Context theContext, Resources theRes)
	{
		
		// destroy sfx player before create new sfx player
		if (m_initialized)
		{
			stopAll ();
			deallocAll ();
		}

		// init objects
		m_context       	  	= theContext;
		m_res        	  		= theRes;
		
		// All five per-slot arrays share MAX_BGM_SOUNDS as their length, and every slot starts
		// empty with no next player.
		m_sfxPlayer 	  		= new MediaPlayer[MAX_BGM_SOUNDS];
		m_sfxIsLoaded   		= new boolean[MAX_BGM_SOUNDS];
		m_sfxLoop       		= new boolean[MAX_BGM_SOUNDS];
		m_sfxNextPlayer 		= new int[MAX_BGM_SOUNDS];	
		m_playingMusics 		= new boolean[MAX_BGM_SOUNDS];
		m_AudioCompletion 	    = new AudioCompletion();

		// init sfx env
		for(int  n = 0; n < MAX_BGM_SOUNDS; n++)
		{
			m_sfxPlayer[n] 		= null;
			m_sfxIsLoaded[n] 	= false;
			m_sfxLoop[n]     	= false;
			m_sfxNextPlayer[n] 	= -1;
		} 
		
		initSounds (m_context);
		
		m_initialized = true;
	}
	
	synchronized public void initSounds(Context theContext)     
	{
		// Calling again releases the old pool, and the map is replaced too, so effects are
		// reloaded on their next use.
		if (m_sndPool != null)
			releaseSound();
		
		m_sndPool = new SoundPool( MAX_SND_SOUNDS, AudioManager.STREAM_MUSIC, 0);
		m_sndPoolMap = new HashMap<Integer, Integer>();
	
		m_audioManager =  (AudioManager) theContext.getSystemService(Context.AUDIO_SERVICE); 
	}

	synchronized public void addSound(int index)
	{
		// While muted nothing is loaded, so playSound then does nothing; an index already in the
		// map is not loaded twice.
		if(!m_mute && !m_sndPoolMap.containsKey(index))
		{
			int resourceID = m_sndIDList[index];
			
			// Table entries of 0, such as indices 0 to 6, are never loaded or mapped.
			if(resourceID > 0 )
			{
				int soundID = m_sndPool.load(m_context, resourceID, 1);			
				m_sndPoolMap.put(index, soundID);
			}			
		}
	} 
	
	// index selects an entry of m_sndIDList
	synchronized public void playSound(int index, int loop)
	{		
		addSound(index);
		
		if(m_sndPoolMap.containsKey(index))
		{
			int soundID = m_sndPoolMap.get(index);
		
			if(soundID > 0 )
			{		
				float volume = m_sndVolume;
				try
				{
				// A loop value above 0 becomes -1, which makes the pool repeat the sample until
				// stopped; 0 plays it once, at priority 1 and normal rate.
				m_sndPool.play(soundID, volume, volume, 1, (loop > 0)? -1:0, 1f);
				}catch(Exception e){
					System.out.println("AudioTool playSound Error");
				}
			} 
		}
	}
	
	//Release Sound Pool
	synchronized public void releaseSound()
	{ 
		if(m_sndPool != null)
		{		
			m_sndPool.release();
			m_sndPool = null;
		}
		
	}	
	
	/**
	 * Returns the lowest slot whose player is null, or -1 when all fifteen are taken; with slots 0
	 * and 1 in use it returns 2 and raises m_sfxMaxNum to 3.
	 */
	synchronized public int newID ()
	{		
		int id = - 1;

		for(int n = 0; n < MAX_BGM_SOUNDS; n++)
		{
			if (m_sfxPlayer[n] == null)
			{
				id = n;
				if (m_sfxMaxNum <= n)
					m_sfxMaxNum = n + 1;
				break;
			}
		} 
		
		return id;
	}

	synchronized public void setup (int id, String filepath, int loop)
	{
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxIsLoaded [id] ) 
			return;

		// create
		m_sfxPlayer[id] = new MediaPlayer();
		
		// set 
		AssetFileDescriptor sfxFD = null;
		try 
		{
			
			// The path is relative to the assets folder; a failure leaves sfxFD null.
			sfxFD = m_res.getAssets().openFd(filepath);   
		}
		catch(Exception e)
		{
		}
		
		// If the asset could not be opened, the new player stays in the slot unloaded, so play
		// skips it and newID does not offer it until dispose clears it.
		if (sfxFD != null) 
		{
			try
			{
				m_sfxPlayer[id].setDataSource(sfxFD.getFileDescriptor(), sfxFD.getStartOffset(), sfxFD.getLength());		
				m_sfxPlayer[id].prepare();
				m_sfxIsLoaded[id]   = true;
				m_sfxLoop[id]       = loop != 0;
				m_sfxNextPlayer[id] = -1; 		
				// Every slot shares one listener, which identifies the slot by comparing the
				// finished player.
				m_sfxPlayer[id].setOnCompletionListener(m_AudioCompletion);   	
			}
			catch(Exception e)
			{
				// On a failed prepare the slot is emptied, which leads to the error print below.
				m_sfxPlayer[id]   = null;
				m_sfxIsLoaded[id] = false;
				m_sfxLoop[id]     = false;
			}			

			// The player holds its own copy of the descriptor once setDataSource returns.
			try
			{
				sfxFD.close();
			}
			catch(Exception e)
			{
			}
		}
		
		if (m_sfxPlayer[id] == null)
		{			
			System.out.println("Error AudioTool.setup " + id + " " + loop + " " + filepath);
		}
	}
	
	synchronized public void dispose (int id)
	{   		
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null ) return;

		m_sfxPlayer[ id].release();
		m_sfxPlayer[ id] = null;
		m_sfxIsLoaded[id] = false;	
		m_sfxNextPlayer[id] = -1;
	}

	synchronized public void setVolume (int id, float vol)
	{   
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null ) return;

		// With vol 0.5 and m_maxVolume 1.0 both channels get 0.5; m_sfxVolume is unchanged, so the
		// next play sets the volume back to it.
		float volNew = vol * m_maxVolume;		
		if(m_sfxPlayer[id] != null)
			m_sfxPlayer[id].setVolume(volNew, volNew);		
	}
	
	synchronized public void setNextPlayer (int id, int idNext) 
	{
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null ) return;
		
		// Ids outside 0 to 14 are ignored and the previous link stays.
		if (idNext >= 0 && idNext < MAX_BGM_SOUNDS)
		m_sfxNextPlayer[id] = idNext;
	}	
	
	synchronized public int isLoop (int id)
	{
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null) 
			return 0;	
		
		return m_sfxPlayer[id].isLooping()?1:0;		
	}
	
	synchronized public void setLoop (int id, int sw)  
	{  
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null) 
			return;  
		
		// The stored flag follows sw, since the next play reapplies it to this slot.
		m_sfxLoop[id] = sw != 0;
		m_sfxPlayer[id].setLooping( sw != 0 );
	}
	
	synchronized public void play (int id)
	{		
		if (m_mute)
			return;
		// A slot that is already playing is not restarted.
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null 
				|| m_sfxIsLoaded[id] == false
				|| m_sfxPlayer[id].isPlaying()) 
			return;  
		
		// Loop and volume are reapplied on each start, so changes made while stopped take effect
		// here.
		m_sfxPlayer[id].setLooping(m_sfxLoop[id]);
		  	
		m_sfxPlayer[id].setVolume( m_sfxVolume, m_sfxVolume);			
		m_sfxPlayer[id].start();	
	}

	synchronized public void stop (int id) 
	{
		if (id< 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null 
				|| m_sfxIsLoaded[id] == false
				|| m_sfxPlayer[id].isPlaying() == false) 
			return; 
		
		m_sfxPlayer[id].stop();
        try
        {
		    // A stopped MediaPlayer must be prepared before it can start again, so this lets a
		    // later play work without another setup; failures are ignored.
		    m_sfxPlayer[id].prepare();
        }catch(Exception e){}		
	}
	
	synchronized public void rewind (int id) 
	{   
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null
				|| m_sfxIsLoaded[id] == false ) 
			return;  
		
		m_sfxPlayer[id].seekTo(0);		
	}
	
	synchronized public void pause (int id) 
	{ 
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null
				|| m_sfxIsLoaded[id] == false ) 
			return;  
		
		m_sfxPlayer[id].pause();		
	}
	
	synchronized public int isPlaying (int id) 
	{			
		if ( id < 0 || id >= MAX_BGM_SOUNDS 
				|| m_sfxPlayer[id] == null
				|| m_sfxIsLoaded[id] == false ) 
			return 0;		
		
		return m_sfxPlayer[id].isPlaying()?1:0;
	}
	
	/**
	 * Not locked as a whole; each stop takes the lock in turn.
	 */
	public void stopAll()    
	{
		for(int n = 0; n < MAX_BGM_SOUNDS; n++)
			stop(n);
	}
	
	public void deallocAll ()  
	{    			
		for(int n = 0; n < MAX_BGM_SOUNDS; n++)
			dispose (n);
	}

	synchronized public void setSndVolume(float vol)
	{
		m_sndVolume = vol;
	}

	synchronized public void setSfxVolume(float vol)
	{   
		// Only a change larger than 0.00001 is applied; going from 1.0 to 0.5 sets every existing
		// player to 0.5 at once.
		if((m_sfxVolume+0.00001) < vol || (m_sfxVolume-0.00001) > vol)
		{
			m_sfxVolume = vol;
		for ( int i = 0; i < MAX_BGM_SOUNDS; i ++ )
			if ( m_sfxPlayer[i] != null )
				m_sfxPlayer[i].setVolume ( vol, vol  );			
		}
    }
	
	synchronized public void setMute(boolean value)
	{
		// A repeated call with the same value returns here, so the remembered slots are not
		// overwritten.
		if (value == m_mute)
			return;
		
		m_mute = value;
		
		int i;
		
		if (m_mute == true)
		{
			for(i = 0; i < MAX_BGM_SOUNDS; i ++)
			{
				if (m_sfxPlayer[i] != null && m_sfxPlayer[i].isPlaying())
				{
					m_playingMusics[i] = true;
					// Pausing keeps the position, so the later start resumes mid-track.
					m_sfxPlayer[i].pause();
				}
			}
		}
		else
		{
			for(i = 0; i < MAX_BGM_SOUNDS; i ++)
			{				
				if (m_playingMusics[i])
				{	
					// resume what was paused by muting
					if (m_sfxPlayer[i] != null)
						m_sfxPlayer[i].start();
				}
				
				// Flags are cleared for every slot on unmute, whether or not it was restarted.
				m_playingMusics[i] = false;
			}			
		}
	}
	
	class AudioCompletion implements MediaPlayer.OnCompletionListener  
	{
		@Override
		public void onCompletion(MediaPlayer mp) 
		{
			int i1stPlayer = -1, i2ndPlayer = -1;
			
			for(int i = 0; i < MAX_BGM_SOUNDS; i ++)
			{
				if (mp == m_sfxPlayer[i])
				{
					i1stPlayer = i;
					break;
				}
			}
			
			// A player not found in any slot, such as one disposed in the meantime, is ignored.
			if (i1stPlayer >= 0 && MAX_BGM_SOUNDS > i1stPlayer)
			{
				i2ndPlayer = m_sfxNextPlayer[i1stPlayer];
				
				if (i2ndPlayer >= 0 && MAX_BGM_SOUNDS > i2ndPlayer)
				{
					// play takes the lock and still refuses while muted, or when the next slot is
					// unloaded or already playing.
					play ( i2ndPlayer );
				}
			}
		}
	}
}
