/*
 * Builds each screen of the game's front-end menus from static per-menu tables and moves between
 * screens by reading and writing state kept in TimeCrisisStrike's native calls. Every menu screen
 * is its own instance of this activity. A push starts a new instance, whose onCreate reads the
 * current native state and builds the layout for tag = state − STATE_MENU_MAIN. A pop finishes the
 * instance, and onDestroy restores the previous state from a static stack of state strings. Entry
 * and dialog-button touches carry packed tags (action, target state, index): handleMenuEntry
 * stores them and processStateMenu decodes them into a push, pop, fade to the game, resume or
 * exit. The stack, last tag, transition lock, heading indices and x offset are static and shared
 * by all instances, so every createMenu push must be matched by an onDestroy pop.
 */
package com.vellafen.timecrisisstrike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;
import java.util.Stack;

/**
 * All menu tables below are static and indexed by menu tag. Some of them (the stage and mission
 * icon arrays, the heading index array and one controls label) are rewritten at run time, so every
 * live instance of this activity sees the same values.
 */
public class MenuToolActivity extends Activity 
{
	/**
	 * createMenuIcons draws every stage icon as unlocked only when both this flag and the next are
	 * true. It changes only the icons, not which stage processStateMenu lets the player start.
	 */
	private static boolean NBGI_DEBUG_BUILD = false;
	private static boolean nbgiDebugUnlockEnabled = false; // Simple toggle to make sure all levels are unlocked

	/**
	 * Ids for showDialog. onCreateDialog builds a dialog only for DIALOG_EXIT_NORMAL and returns
	 * null for any other id.
	 */
	private static final int DIALOG_EXIT_FORCE	= 0;
	private static final int DIALOG_EXIT_NORMAL	= 1;

	// App States
	public static final int APP_STATE_LOADING			= 1;
	/**
	 * App states are read and written through nativeGetAppState and nativeSetAppState. The *_TO_*
	 * values mark a hand-off in progress: onResume finishes any menu whose app state is not a menu
	 * state, and onDestroy uses them to choose between resuming the game, leaving the state alone
	 * and stopping.
	 */
	public static final int APP_STATE_MAINMENUSTART		= 2;
	public static final int APP_STATE_MAINMENU			= 3;
	public static final int APP_STATE_MAINMENU_TO_GAME	= 4;
	public static final int APP_STATE_GAME				= 5;
	public static final int APP_STATE_GAME_TO_MAINMENU	= 6;
	public static final int APP_STATE_GAME_TO_PAUSEMENU	= 7;
	public static final int APP_STATE_GAME_TO_MISSIONMENU	= 8;
	public static final int APP_STATE_PAUSEMENU			= 9;
	public static final int APP_STATE_PAUSEMENU_TO_GAME	= 10;
	public static final int APP_STATE_PAUSEMENU_TO_MAINMENU	= 11;
	public static final int APP_STATE_END				= 12;
	public static final int APP_STATE_TOTAL				= 13;
	public static final int APP_STATE_NONE				= 0;
	
	/**
	 * Starting modes for nativeScriptSetGameStartingModeAndArea. Arcade is sent with area 0,
	 * one-stage with the stage index, and crisis mission with the mission index plus 3.
	 */
	public static final int GAME_MD_ARCADE				= 0;
	public static final int GAME_MD_ONE_STAGE_ONLY		= 1;
	public static final int GAME_MD_CMISSION			= 2;

	// States
	public static final int STATE_LOAD_APP				= 0;
	/**
	 * Screen states exchanged with nativeSetState and nativeGetStateCurr. The menu states run from
	 * 4 to 21 and map one-to-one onto menu tags by subtracting STATE_MENU_MAIN.
	 */
	public static final int STATE_SPLASH				= 1;
	public static final int STATE_TITLE					= 2;
	public static final int STATE_MENU_SETUP			= 3;
	public static final int STATE_MENU					= 4;
	/**
	 * STATE_MENU and STATE_MENU_MAIN share the value 4. Every menu tag is the state minus this
	 * base: STATE_MENU_OPTIONS 11 gives tag 7, which is MENU_OPTIONS and the options row of every
	 * per-menu table.
	 */
	public static final int STATE_MENU_MAIN				= 4;
	public static final int STATE_MENU_MODE				= 5;
	public static final int STATE_MENU_STAGE			= 6;
	public static final int STATE_MENU_STAGE_LOCK		= 7;
	public static final int STATE_MENU_MISSION			= 8;
	public static final int STATE_MENU_MISSION_CONFIRM	= 9;
	public static final int STATE_MENU_MISSION_LOCK		= 10;
	public static final int STATE_MENU_OPTIONS			= 11;
	public static final int STATE_MENU_HIGH_SCORE		= 12;
	public static final int STATE_MENU_HIGH_SCORE_STAGE	= 13;
	public static final int STATE_MENU_HIGH_SCORE_MISSION	= 14;
	public static final int STATE_MENU_HIGH_SCORE_BOARD	= 15;
	public static final int STATE_MENU_HIGH_SCORE_BOARD_SELECT = 16;
	public static final int STATE_MENU_CONTROL			= 17;
	public static final int STATE_MENU_MORE				= 18;
	public static final int STATE_MENU_PAUSE			= 19;
	public static final int STATE_MENU_RETURN			= 20;
	/**
	 * The fade state has no screen of its own. transitionMenu runs processStateMenu at once for it
	 * instead of starting a new instance. A tag whose state byte is 21 is how entries and dialog
	 * buttons ask to go to the game or back to the main menu.
	 */
	public static final int STATE_MENU_FADE				= 21;
	/**
	 * When transitionMenu receives this state it finishes the instance instead of opening a menu.
	 * processStateMenu's generic branch runs only for tags whose state byte differs from 22.
	 */
	public static final int STATE_GAME					= 22;
	public static final int STATE_TOTAL					= 23;

	/**
	 * Set by onDestroy just before nativeStop, when the last menu closes with no game to resume
	 * and no return to the main menu pending.
	 */
	public static final int STATE_NULL					= -1;

	// Splash and Title Screen Animation Modes
	public static final int MODE_SPLASH_BLANK_0			= 0;
	public static final int MODE_SPLASH_LOGO_NBGI		= 1;
	public static final int MODE_SPLASH_BLANK_1			= 2;
	public static final int MODE_SPLASH_LOGO_NAMCO		= 3;
	public static final int MODE_SPLASH_BLANK_2			= 4;

	public static final int MODE_TITLE_FLASH_ON			= 0;
	public static final int MODE_TITLE_FLASH_OFF		= 1;

	// For Main Menu to Scripts
	public static final int MODE_LOAD_APP_DISPLAY		= 0;
	/**
	 * Mode values for nativeSetMode. processStateMenu acts only while the current mode is
	 * MODE_MENU_TRANSITION, which handleMenuEntry sets on every accepted tap. Opening a menu
	 * through transitionMenu leaves the mode at MODE_MENU_DISPLAY.
	 */
	public static final int MODE_LOAD_APP_READ_DATA		= 1;
	public static final int MODE_MENU_DISPLAY			= 0;
	public static final int MODE_MENU_TRANSITION		= 1;
	public static final int MODE_GAME_DISPLAY			= 0;

	// Background
	public static final int BACKGROUND_BLACK			= 0;
	public static final int BACKGROUND_WHITE			= 1;
	public static final int BACKGROUND_LOGO_NBGI		= 2;
	public static final int BACKGROUND_LOGO_NAMCO		= 3;
	public static final int BACKGROUND_TITLE			= 4;
	public static final int BACKGROUND_MENU				= 5;
	public static final int BACKGROUND_PAUSE			= 6;
	public static final int BACKGROUND_TOTAL			= 7;

	// Localized Text
	public static final int TEXT_NULL					= -1;

	/**
	 * String indices for getLocalizedText. They also index the LOCALIZED_TEXT_NSSTRING cache,
	 * whose length is 118, so a new index must stay within it; otherwise getLocalizedText returns
	 * the blank string.
	 */
	public static final int IX_STR_LOADING				= 0;
	public static final int IX_STR_TOUCH_TO_START		= 1;
	public static final int IX_STR_MAIN_MENU			= 2;
	public static final int IX_STR_GAME_START			= 3;
	public static final int IX_STR_OPTIONS				= 4;
	public static final int IX_STR_HIGH_SCORES			= 5;
	public static final int IX_STR_CONTROLS				= 6;
	public static final int IX_STR_GAME_MODE			= 7;
	public static final int IX_STR_ARCADE				= 8;
	public static final int IX_STR_ONE_STAGE			= 9;
	public static final int IX_STR_CRISIS_MISSION		= 10;
	public static final int IX_STR_STAGE_SELECT			= 11;
	public static final int IX_STR_STAGE_1				= 12;
	public static final int IX_STR_STAGE_2				= 13;
	public static final int IX_STR_STAGE_3				= 14;
	/**
	 * The two stage-lock texts must stay consecutive. createMenuDialogs uses 15 plus the stage
	 * heading index minus one, so stage index 1 shows 15 and stage index 2 shows 16.
	 */
	public static final int IX_DIALOG_STAGE_2_LOCKED	= 15;
	public static final int IX_DIALOG_STAGE_3_LOCKED	= 16;
	public static final int IX_STR_MISSION_SELECT		= 17;
	public static final int IX_STR_MISSION_1_TITLE		= 18;
	public static final int IX_STR_MISSION_2_TITLE		= 19;
	public static final int IX_STR_MISSION_3_TITLE		= 20;
	public static final int IX_STR_MISSION_4_TITLE		= 21;
	public static final int IX_STR_MISSION_5_TITLE		= 22;
	/**
	 * Mission lock texts are laid out as one string for the second mission and a pair for each of
	 * the next three. createMenuDialogs computes the index arithmetically from the mission index
	 * and the unlock code, so their order and count must not change.
	 */
	public static final int IX_DIALOG_MISSION_2_LOCKED_0	= 23;
	public static final int IX_DIALOG_MISSION_3_LOCKED_0	= 24;
	public static final int IX_DIALOG_MISSION_3_LOCKED_1	= 25;
	/**
	 * getLocalizedText rebuilds this text on every request, replacing %VAL% with DEF_KILL_QUALIFY
	 * minus the saved total kills.
	 */
	public static final int IX_DIALOG_MISSION_4_LOCKED_0	= 26;
	public static final int IX_DIALOG_MISSION_4_LOCKED_1	= 27;
	public static final int IX_DIALOG_MISSION_5_LOCKED_0	= 28;
	/**
	 * Rebuilt on every request, with %VAL% replaced by DEF_TSC_QUALIFY minus the saved total
	 * score.
	 */
	public static final int IX_DIALOG_MISSION_5_LOCKED_1	= 29;
	/**
	 * Mission explanations are picked as 30 plus the mission index held by the confirm menu, so
	 * mission index 2 shows 32.
	 */
	public static final int IX_DIALOG_MISSION_1_EXPLAIN		= 30;
	public static final int IX_DIALOG_MISSION_2_EXPLAIN		= 31;
	public static final int IX_DIALOG_MISSION_3_EXPLAIN		= 32;
	public static final int IX_DIALOG_MISSION_4_EXPLAIN		= 33;
	public static final int IX_DIALOG_MISSION_5_EXPLAIN		= 34;
	public static final int IX_STR_DIALOG_BUTTON_START	= 35;
	public static final int IX_STR_DIALOG_BUTTON_CANCEL	= 36;
	public static final int IX_STR_DIALOG_BUTTON_BACK	= 37;
	public static final int IX_STR_LOADING_STAGE_1_NUMBER	= 38;
	public static final int IX_STR_LOADING_STAGE_1_TITLE	= 39;
	public static final int IX_STR_LOADING_STAGE_2_NUMBER	= 40;
	public static final int IX_STR_LOADING_STAGE_2_TITLE	= 41;
	public static final int IX_STR_LOADING_STAGE_3_NUMBER	= 42;
	public static final int IX_STR_LOADING_STAGE_3_TITLE	= 43;
	public static final int IX_STR_WAIT					= 44;
	public static final int IX_STR_ACTION				= 45;
	public static final int IX_STR_RELOAD				= 46;
	public static final int IX_STR_TIME					= 47;
	public static final int IX_STR_LIFE					= 48;
	public static final int IX_STR_SCORE				= 49;
	public static final int IX_STR_HITS					= 50;
	public static final int IX_STR_COMBO				= 51;
	public static final int IX_STR_CONTINUE				= 52;
	public static final int IX_STR_CREDITS				= 53;
	public static final int IX_STR_CREDIT_CONTINUE_YES	= 54;
	public static final int IX_STR_CREDIT_CONTINUE_NO	= 55;
	public static final int IX_STR_GAME_OVER			= 56;
	public static final int IX_STR_THE_END				= 57;
	public static final int IX_STR_CONGRATULATIONS		= 58;
	public static final int IX_STR_STAGE_1_CLEARED		= 59;
	public static final int IX_STR_STAGE_2_CLEARED		= 60;
	public static final int IX_STR_STAGE_3_CLEARED		= 61;
	public static final int IX_STR_BONUS				= 62;
	public static final int IX_STR_STAGE_TOTAL			= 63;
	public static final int IX_STR_TOUCH_SCREEN			= 64;
	/**
	 * The mission loading titles double as headings for the confirm, lock and mission high-score
	 * menus through the heading tables below.
	 */
	public static final int IX_STR_LOADING_MISSION_1_NUMBER	= 65;
	public static final int IX_STR_LOADING_MISSION_1_TITLE	= 66;
	public static final int IX_STR_LOADING_MISSION_2_NUMBER	= 67;
	public static final int IX_STR_LOADING_MISSION_2_TITLE	= 68;
	public static final int IX_STR_LOADING_MISSION_3_NUMBER	= 69;
	public static final int IX_STR_LOADING_MISSION_3_TITLE	= 70;
	public static final int IX_STR_LOADING_MISSION_4_NUMBER	= 71;
	public static final int IX_STR_LOADING_MISSION_4_TITLE	= 72;
	public static final int IX_STR_LOADING_MISSION_5_NUMBER	= 73;
	public static final int IX_STR_LOADING_MISSION_5_TITLE	= 74;
	public static final int IX_STR_QUALIFY				= 75;
	public static final int IX_STR_MISSION_FAILED		= 76;
	public static final int IX_STR_MISSION_CLEARED		= 77;
	public static final int IX_STR_PAUSE				= 78;
	public static final int IX_STR_GAME_RESUME			= 79;
	public static final int IX_STR_QUIT_TO_MAIN_MENU	= 80;
	public static final int IX_STR_QUIT_TO_MAIN_MAIN_HEADING	= 81;
	public static final int IX_STR_QUIT_TO_MAIN_MENU_CONFIRM	= 82;
	public static final int IX_STR_DIALOG_YES			= 83;
	public static final int IX_STR_DIALOG_NO			= 84;
	public static final int IX_STR_DIFFICULTY			= 85;
	public static final int IX_STR_HIDE_ATTACK_CONTROL_SCHEME	= 86;
	public static final int IX_STR_EASY					= 87;
	public static final int IX_STR_NORMAL				= 88;
	public static final int IX_STR_HARD					= 89;
	public static final int IX_STR_HIGH_SCORES_ARCADE	= 90;
	public static final int IX_STR_HIGH_SCORES_STAGE	= 91;
	public static final int IX_STR_HIGH_SCORES_MISSION	= 92;
	public static final int IX_STR_1ST					= 93;
	public static final int IX_STR_2ND					= 94;
	public static final int IX_STR_3RD					= 95;
	public static final int IX_STR_4TH					= 96;
	public static final int IX_STR_5TH					= 97;
	public static final int IX_STR_HELP_SHOOT_LABEL			= 98;
	public static final int IX_STR_HELP_SHOOT_DESCRIPTION	= 99;
	public static final int IX_STR_HELP_HIDE_AND_RELOAD		= 100;
	/**
	 * These two must stay adjacent. createMenuLabels sets the controls description to 101 plus the
	 * saved reload method, so method 0 shows 101 and method 1 shows 102.
	 */
	public static final int IX_STR_TILT_AWAY_FROM_FACE_TO_RELOAD_DESCRIPTION	= 101;
	public static final int IX_STR_TILT_TOWARD_FACE_TO_RELOAD_DESCRIPTION		= 102;
	public static final int IX_STR_HELP_PAUSE_LABEL			= 103;
	public static final int IX_STR_HELP_PAUSE_DESCRIPTION	= 104;
	public static final int IX_STR_MORE_NAMCO_GAMES			= 105;
	public static final int IX_STR_MORE_NAMCO_GAMES_HEADING	= 106;
	public static final int IX_DIALOG_MORE_NAMCO_GAMES	= 107;
	public static final int IX_STR_HIGH_SCORE_HEADING	= 108;
	public static final int IX_STR_CONTROLS_HEADING		= 109;
	public static final int IX_STR_OPTIONS_HEADING		= 110;
	/**
	 * processStateMenu reads this and passes it to TimeCrisisStrike.openWebURL when the yes button
	 * of the more-games dialog is tapped.
	 */
	public static final int IX_STR_MORE_NAMCO_GAMES_URL	= 111;
	public static final int IX_STR_1ST_INGAME			= 112;
	public static final int IX_STR_2ND_INGAME			= 113;
	public static final int IX_STR_3RD_INGAME			= 114;
	public static final int IX_STR_4TH_INGAME			= 115;
	public static final int IX_STR_5TH_INGAME			= 116;
	/**
	 * The version text is not taken from the native string table. getLocalizedText caches "V"
	 * joined to TimeCrisisStrike.getPKGVersion for this index.
	 */
	public static final int IX_VERSION					= 117;
	/**
	 * Equals IX_VERSION, so the cache is sized NUM_LOCALIZED_STRINGS+1 = 118 to give index 117 a
	 * slot.
	 */
	public static final int NUM_LOCALIZED_STRINGS		= 117;

	/**
	 * getLocalizedText returns this for out-of-range indices such as TEXT_NULL, which leaves
	 * TEXT_NULL labels without text. It is also the back button's caption.
	 */
	private static final String mStrBlank				= "";

	/**
	 * Alignment codes read from MenuLabelInit.mAlignment. createMenuLabels maps left and right to
	 * vertically centred gravities, and any other value to full centring.
	 */
	public static final int UITextAlignmentLeft			= 0;
	public static final int UITextAlignmentCenter		= 1;
	public static final int UITextAlignmentRight		= 2;

	/**
	 * Lazily filled cache of localized strings, shared by all instances. A slot stays null until
	 * first requested, except the two lock texts, which are overwritten on every request.
	 */
	public static final String[] LOCALIZED_TEXT_NSSTRING = new String[ NUM_LOCALIZED_STRINGS+1 ];

	// Menu interface stuff
	public static final int[] LOCALIZED_INDEX_IMAGE_TEXT_MAP		= { IX_STR_TOUCH_TO_START, IX_STR_MAIN_MENU, IX_STR_GAME_MODE, IX_STR_STAGE_SELECT, IX_STR_MISSION_SELECT, 
																		IX_STR_LOADING_STAGE_1_TITLE, IX_STR_LOADING_STAGE_2_TITLE, IX_STR_LOADING_STAGE_3_TITLE, IX_STR_LOADING_MISSION_1_TITLE, 
																		IX_STR_LOADING_MISSION_2_TITLE, IX_STR_LOADING_MISSION_3_TITLE, IX_STR_LOADING_MISSION_4_TITLE, IX_STR_LOADING_MISSION_5_TITLE, 
																		IX_STR_PAUSE, IX_STR_QUIT_TO_MAIN_MAIN_HEADING, IX_STR_HIGH_SCORES_ARCADE, IX_STR_HIGH_SCORES_STAGE, IX_STR_HIGH_SCORES_MISSION,
																	    IX_STR_MORE_NAMCO_GAMES_HEADING, IX_STR_HIGH_SCORE_HEADING, IX_STR_CONTROLS_HEADING, IX_STR_OPTIONS_HEADING };

	/**
	 * The language image maps are parallel to LOCALIZED_INDEX_IMAGE_TEXT_MAP: position i holds the
	 * heading drawable for the string index at position i. All four arrays need the same 22
	 * entries in the same order.
	 */
	public static final int[] LOCALIZED_EN_IMAGE_TEXT_MAP 			= { R.drawable.txt_en_touch_to_start, R.drawable.txt_en_menu_heading_main_menu, R.drawable.txt_en_menu_heading_game_mode,
																		R.drawable.txt_en_menu_heading_stage_select, R.drawable.txt_en_menu_heading_mission_select, R.drawable.txt_en_menu_heading_stage_1,
																		R.drawable.txt_en_menu_heading_stage_2, R.drawable.txt_en_menu_heading_stage_3, R.drawable.txt_en_menu_heading_mission_1,
																		R.drawable.txt_en_menu_heading_mission_2, R.drawable.txt_en_menu_heading_mission_3, R.drawable.txt_en_menu_heading_mission_4,
																		R.drawable.txt_en_menu_heading_mission_5, R.drawable.txt_en_menu_heading_pause, R.drawable.txt_en_menu_heading_return_to_main_menu,
																		R.drawable.txt_en_menu_heading_hs_arcade, R.drawable.txt_en_menu_heading_hs_stage_top, R.drawable.txt_en_menu_heading_hs_crisis_mission_top,
																		R.drawable.txt_en_menu_more_namco_games, R.drawable.txt_en_menu_heading_high_score_top, R.drawable.txt_en_menu_control_exaplanation,
																		R.drawable.txt_en_menu_heading_option };

	/**
	 * Chosen by getLocalizedImageText when the default locale's language is "ja".
	 */
	public static final int[] LOCALIZED_JP_IMAGE_TEXT_MAP 			= { R.drawable.txt_jp_touch_to_start, R.drawable.txt_jp_menu_heading_main_menu, R.drawable.txt_jp_menu_heading_game_mode,
																		R.drawable.txt_jp_menu_heading_stage_select, R.drawable.txt_jp_menu_heading_mission_select, R.drawable.txt_jp_menu_heading_stage_1,
																		R.drawable.txt_jp_menu_heading_stage_2, R.drawable.txt_jp_menu_heading_stage_3, R.drawable.txt_jp_menu_heading_mission_1,
																		R.drawable.txt_jp_menu_heading_mission_2, R.drawable.txt_jp_menu_heading_mission_3, R.drawable.txt_jp_menu_heading_mission_4,
																		R.drawable.txt_jp_menu_heading_mission_5, R.drawable.txt_jp_menu_heading_pause, R.drawable.txt_jp_menu_heading_return_to_main_menu,
																		R.drawable.txt_jp_menu_heading_hs_arcade, R.drawable.txt_jp_menu_heading_hs_stage_top, R.drawable.txt_jp_menu_heading_hs_crisis_mission_top,
																		R.drawable.txt_jp_menu_more_namco_games, R.drawable.txt_jp_menu_heading_high_score_top, R.drawable.txt_jp_menu_control_exaplanation,
																		R.drawable.txt_jp_menu_heading_option };

	/**
	 * Chosen when the language is "ko"; any other language falls back to the English map.
	 */
	public static final int[] LOCALIZED_KR_IMAGE_TEXT_MAP 			= { R.drawable.txt_kr_touch_to_start, R.drawable.txt_kr_menu_heading_main_menu, R.drawable.txt_kr_menu_heading_game_mode,
																		R.drawable.txt_kr_menu_heading_stage_select, R.drawable.txt_kr_menu_heading_mission_select, R.drawable.txt_kr_menu_heading_stage_1,
																		R.drawable.txt_kr_menu_heading_stage_2, R.drawable.txt_kr_menu_heading_stage_3, R.drawable.txt_kr_menu_heading_mission_1,
																		R.drawable.txt_kr_menu_heading_mission_2, R.drawable.txt_kr_menu_heading_mission_3, R.drawable.txt_kr_menu_heading_mission_4,
																		R.drawable.txt_kr_menu_heading_mission_5, R.drawable.txt_kr_menu_heading_pause, R.drawable.txt_kr_menu_heading_return_to_main_menu,
																		R.drawable.txt_kr_menu_heading_hs_arcade, R.drawable.txt_kr_menu_heading_hs_stage_top, R.drawable.txt_kr_menu_heading_hs_crisis_mission_top,
																		R.drawable.txt_kr_menu_more_namco_games, R.drawable.txt_kr_menu_heading_high_score_top, R.drawable.txt_kr_menu_control_exaplanation,
																		R.drawable.txt_kr_menu_heading_option };

	/**
	 * Indices into IMAGE_MENU. Code adds offsets to some of them, so neighbours must stay in
	 * place. Tab headers 8 to 10 are picked as 8 plus the difficulty level, and each option
	 * image's selected variant sits one slot after its plain one.
	 */
	public static final int IMAGE_MENU_ENTRY_BLANK		= 0;
	public static final int IMAGE_MENU_ENTRY_ARROW		= 1;
	public static final int IMAGE_MENU_BACK				= 2;
	public static final int IMAGE_MENU_ICON_LOCK		= 3;
	public static final int IMAGE_MENU_ICON_TARGET		= 4;
	public static final int IMAGE_MENU_ICON_MEDAL_OFF	= 5;
	public static final int IMAGE_MENU_ICON_MEDAL_ON	= 6;
	public static final int IMAGE_MENU_TAB_BASE			= 7;
	public static final int IMAGE_MENU_TAB_HEADER_1		= 8;
	public static final int IMAGE_MENU_TAB_HEADER_2		= 9;
	public static final int IMAGE_MENU_TAB_HEADER_3		= 10;
	public static final int IMAGE_MENU_TAB_BUTTON		= 11;
	public static final int IMAGE_MENU_DIALOG			= 12;
	public static final int IMAGE_MENU_DIALOG_BUTTON_SMALL	= 13;
	public static final int IMAGE_MENU_DIALOG_BUTTON_LARGE	= 14;
	/**
	 * Radio code draws DIFFICULTY_OFF+1 for the selected button, so ON must directly follow OFF.
	 * The same holds for both reload pairs below.
	 */
	public static final int IMAGE_MENU_OPTION_DIFFICULTY_OFF	= 15;
	public static final int IMAGE_MENU_OPTION_DIFFICULTY_ON		= 16;
	public static final int IMAGE_MENU_OPTION_RELOAD_FORWARD_OFF	= 17;
	public static final int IMAGE_MENU_OPTION_RELOAD_FORWARD_ON		= 18;
	public static final int IMAGE_MENU_OPTION_RELOAD_BACKWARD_OFF	= 19;
	public static final int IMAGE_MENU_OPTION_RELOAD_BACKWARD_ON	= 20;
	public static final int IMAGE_MENU_TABLE			= 21;
	public static final int IMAGE_MENU_TOTAL			= 22;
	
	// Menu Heading Text Indices
	public static final int[] MENU_MAIN_HEADING_TEXT			= { IX_STR_MAIN_MENU };
	public static final int[] MENU_MODE_HEADING_TEXT			= { IX_STR_GAME_MODE };
	public static final int[] MENU_STAGE_HEADING_TEXT			= { IX_STR_STAGE_SELECT };
	/**
	 * Heading lists with several texts are chosen by this menu's maMenuHeadingIndex value.
	 * processStateMenu sets that value from the low byte of the tag that opened the menu; here the
	 * stage index selects one of three titles.
	 */
	public static final int[] MENU_STAGE_LOCK_HEADING_TEXT		= { IX_STR_LOADING_STAGE_1_TITLE, IX_STR_LOADING_STAGE_2_TITLE,
																	IX_STR_LOADING_STAGE_3_TITLE };
	public static final int[] MENU_MISSION_HEADING_TEXT			= { IX_STR_MISSION_SELECT };
	public static final int[] MENU_MISSION_CONFIRM_HEADING_TEXT	= { IX_STR_LOADING_MISSION_1_TITLE, IX_STR_LOADING_MISSION_2_TITLE, 
																	IX_STR_LOADING_MISSION_3_TITLE, IX_STR_LOADING_MISSION_4_TITLE, IX_STR_LOADING_MISSION_5_TITLE  };
	public static final int[] MENU_MISSION_LOCK_HEADING_TEXT	= { IX_STR_LOADING_MISSION_1_TITLE, IX_STR_LOADING_MISSION_2_TITLE, 
																	IX_STR_LOADING_MISSION_3_TITLE, IX_STR_LOADING_MISSION_4_TITLE, IX_STR_LOADING_MISSION_5_TITLE  };
	public static final int[] MENU_OPTIONS_HEADING_TEXT			= { IX_STR_OPTIONS_HEADING };
	public static final int[] MENU_HIGH_SCORE_HEADING_TEXT		= { IX_STR_HIGH_SCORE_HEADING };
	public static final int[] MENU_HIGH_SCORE_STAGE_HEADING_TEXT	= { IX_STR_HIGH_SCORES_STAGE };
	public static final int[] MENU_HIGH_SCORE_MISSION_HEADING_TEXT	= { IX_STR_HIGH_SCORES_MISSION };
	public static final int[] MENU_HIGH_SCORE_BOARD_HEADING_TEXT		= { IX_STR_LOADING_MISSION_1_TITLE, IX_STR_LOADING_MISSION_2_TITLE, 
																			IX_STR_LOADING_MISSION_3_TITLE, IX_STR_LOADING_MISSION_4_TITLE, IX_STR_LOADING_MISSION_5_TITLE  };
	/**
	 * Index 0 is the arcade board and 1 to 3 are the stages. These match the low bytes 0 to 3
	 * carried by the high-score arcade and stage entries.
	 */
	public static final int[] MENU_HIGH_SCORE_BOARD_SELECT_HEADING_TEXT	= { IX_STR_HIGH_SCORES_ARCADE, IX_STR_LOADING_STAGE_1_TITLE, 
																				IX_STR_LOADING_STAGE_2_TITLE, IX_STR_LOADING_STAGE_3_TITLE };
	public static final int[] MENU_CONTROL_HEADING_TEXT			= { IX_STR_CONTROLS_HEADING };
	public static final int[] MENU_MORE_HEADING_TEXT			= { IX_STR_MORE_NAMCO_GAMES_HEADING };
	public static final int[] MENU_PAUSE_HEADING_TEXT			= { IX_STR_PAUSE };
	public static final int[] MENU_RETURN_HEADING_TEXT			= { IX_STR_QUIT_TO_MAIN_MAIN_HEADING };
	/**
	 * Empty, so the fade state draws no heading.
	 */
	public static final int[] MENU_FADE_HEADING_TEXT			= {  };

	/**
	 * Heading table indexed by menu tag. Its 18 rows must follow the MENU_* order, like every
	 * per-menu table built the same way below.
	 */
	public static final int[][] MENU_HEADING_TEXT			=	{ MENU_MAIN_HEADING_TEXT, MENU_MODE_HEADING_TEXT, MENU_STAGE_HEADING_TEXT, MENU_STAGE_LOCK_HEADING_TEXT, 
																	MENU_MISSION_HEADING_TEXT, MENU_MISSION_CONFIRM_HEADING_TEXT, MENU_MISSION_LOCK_HEADING_TEXT, 
																	MENU_OPTIONS_HEADING_TEXT, MENU_HIGH_SCORE_HEADING_TEXT, MENU_HIGH_SCORE_STAGE_HEADING_TEXT, 
																	MENU_HIGH_SCORE_MISSION_HEADING_TEXT, MENU_HIGH_SCORE_BOARD_HEADING_TEXT, 
																	MENU_HIGH_SCORE_BOARD_SELECT_HEADING_TEXT, MENU_CONTROL_HEADING_TEXT, MENU_MORE_HEADING_TEXT, 
																	MENU_PAUSE_HEADING_TEXT, MENU_RETURN_HEADING_TEXT, MENU_FADE_HEADING_TEXT };


	// Menu Entry Controls - The text on the entry and the tag it triggers (action<<16 | state<<8 | index).
	public static final class MenuEntryInit {
		/**
		 * String index of the entry caption, resolved through getLocalizedText when the button is
		 * built.
		 */
		public int mText;
		/**
		 * Packed tag stored by handleMenuEntry: bits 16-23 hold the stack action, bits 8-15 the
		 * target state and bits 0-7 an index. For example, the second stage's tag is (7<<8)|1 =
		 * 0x0701, meaning push, STATE_MENU_STAGE_LOCK, index 1.
		 */
		public int mTag;
		/**
		 * True draws the arrow background instead of the plain one.
		 */
		public boolean mDisplayArrow;
		/**
		 * True widens the left text padding from MENU_INSET to MENU_ICON_INSET so the caption
		 * clears the left icon.
		 */
		public boolean mUseIconInset;
		public MenuEntryInit( int text, int tag, boolean displayArrow, boolean useIconInset ) {
			mText = text;
			mTag = tag;
			mDisplayArrow = displayArrow;
			mUseIconInset = useIconInset;
		}
	};

	// Menu Entries Controls - Determines the text and what the entry does.
	public static final MenuEntryInit[] MENU_MAIN_ENTRY_INIT = {
			new MenuEntryInit( IX_STR_GAME_START, (STATE_MENU_MODE<<8), true, false ),
			new MenuEntryInit( IX_STR_CONTROLS, (STATE_MENU_CONTROL<<8), true, false ),
			new MenuEntryInit( IX_STR_OPTIONS, (STATE_MENU_OPTIONS<<8), true, false ),
			new MenuEntryInit( IX_STR_HIGH_SCORES, (STATE_MENU_HIGH_SCORE<<8), true, false )
	};
	/**
	 * Arcade carries the fade state, so choosing it heads straight for the game without another
	 * menu. The other two open submenus.
	 */
	public static final MenuEntryInit[] MENU_MODE_ENTRY_INIT = {
			new MenuEntryInit( IX_STR_ARCADE, (STATE_MENU_FADE<<8), false, false ),
			new MenuEntryInit( IX_STR_ONE_STAGE, (STATE_MENU_STAGE<<8), true, false ),
			new MenuEntryInit( IX_STR_CRISIS_MISSION, (STATE_MENU_MISSION<<8), true, false )
	};
	/**
	 * The low byte is the stage index. processStateMenu stores it as the stage-lock heading index,
	 * then either starts that stage or opens the stage-lock dialog.
	 */
	public static final MenuEntryInit[] MENU_STAGE_ENTRY_INIT = {
			new MenuEntryInit( IX_STR_STAGE_1, (STATE_MENU_STAGE_LOCK<<8)|0, false, true ),
			new MenuEntryInit( IX_STR_STAGE_2, (STATE_MENU_STAGE_LOCK<<8)|1, false, true ),
			new MenuEntryInit( IX_STR_STAGE_3, (STATE_MENU_STAGE_LOCK<<8)|2, false, true )
	};
	/**
	 * The stage-lock menu is only a dialog with a back button, so it has no entries.
	 */
	public static final MenuEntryInit[] MENU_STAGE_LOCK_ENTRY_INIT = {
	};
	/**
	 * The low byte is the mission index. processStateMenu sends unlocked missions to the confirm
	 * menu and the rest to the lock dialog.
	 */
	public static final MenuEntryInit[] MENU_MISSION_ENTRY_INIT = {
			new MenuEntryInit( IX_STR_MISSION_1_TITLE, (STATE_MENU_MISSION_LOCK<<8)|0, false, true ),
			new MenuEntryInit( IX_STR_MISSION_2_TITLE, (STATE_MENU_MISSION_LOCK<<8)|1, false, true ),
			new MenuEntryInit( IX_STR_MISSION_3_TITLE, (STATE_MENU_MISSION_LOCK<<8)|2, false, true ),
			new MenuEntryInit( IX_STR_MISSION_4_TITLE, (STATE_MENU_MISSION_LOCK<<8)|3, false, true ),
			new MenuEntryInit( IX_STR_MISSION_5_TITLE, (STATE_MENU_MISSION_LOCK<<8)|4, false, true )
	};
	public static final MenuEntryInit[] MENU_MISSION_CONFIRM_ENTRY_INIT = {
	};
	public static final MenuEntryInit[] MENU_MISSION_LOCK_ENTRY_INIT = {
	};
	public static final MenuEntryInit[] MENU_OPTIONS_ENTRY_INIT = {
	};
	/**
	 * Arcade opens the board-select menu with index 0, which selects the arcade heading and the
	 * arcade table set.
	 */
	public static final MenuEntryInit[] MENU_HIGH_SCORE_ENTRY_INIT = {
			new MenuEntryInit( IX_STR_ARCADE, (STATE_MENU_HIGH_SCORE_BOARD_SELECT)<<8, true, false ),
			new MenuEntryInit( IX_STR_ONE_STAGE, (STATE_MENU_HIGH_SCORE_STAGE<<8), true, false ),
			new MenuEntryInit( IX_STR_CRISIS_MISSION, (STATE_MENU_HIGH_SCORE_MISSION<<8), true, false )
	};
	/**
	 * Low bytes start at 1 because board-select index 0 is arcade. The table number is index × 3
	 * plus the difficulty tab, so the third stage on hard reads table 3×3+2 = 11.
	 */
	public static final MenuEntryInit[] MENU_HIGH_SCORE_STAGE_ENTRY_INIT = {
			new MenuEntryInit( IX_STR_STAGE_1, (STATE_MENU_HIGH_SCORE_BOARD_SELECT<<8)|1, true, false ),
			new MenuEntryInit( IX_STR_STAGE_2, (STATE_MENU_HIGH_SCORE_BOARD_SELECT<<8)|2, true, false ),
			new MenuEntryInit( IX_STR_STAGE_3, (STATE_MENU_HIGH_SCORE_BOARD_SELECT<<8)|3, true, false )
	};
	/**
	 * The index selects the mission heading and score table HIGHSCORE_TYPE_MISSION1 plus index, so
	 * missions 0 to 4 read tables 12 to 16.
	 */
	public static final MenuEntryInit[] MENU_HIGH_SCORE_MISSION_ENTRY_INIT = {
			new MenuEntryInit( IX_STR_MISSION_1_TITLE, (STATE_MENU_HIGH_SCORE_BOARD<<8)|0, true, false ),
			new MenuEntryInit( IX_STR_MISSION_2_TITLE, (STATE_MENU_HIGH_SCORE_BOARD<<8)|1, true, false ),
			new MenuEntryInit( IX_STR_MISSION_3_TITLE, (STATE_MENU_HIGH_SCORE_BOARD<<8)|2, true, false ),
			new MenuEntryInit( IX_STR_MISSION_4_TITLE, (STATE_MENU_HIGH_SCORE_BOARD<<8)|3, true, false ),
			new MenuEntryInit( IX_STR_MISSION_5_TITLE, (STATE_MENU_HIGH_SCORE_BOARD<<8)|4, true, false )
	};
	public static final MenuEntryInit[] MENU_HIGH_SCORE_BOARD_ENTRY_INIT = {
	};
	public static final MenuEntryInit[] MENU_HIGH_SCORE_BOARD_SELECT_ENTRY_INIT = {
	};
	public static final MenuEntryInit[] MENU_CONTROL_ENTRY_INIT = {
	};
	public static final MenuEntryInit[] MENU_MORE_ENTRY_INIT = {
	};
	/**
	 * Resume carries only the pop action (0x10000). processStateMenu's pause branch turns that
	 * into a return to the game.
	 */
	public static final MenuEntryInit[] MENU_PAUSE_ENTRY_INIT = {
			new MenuEntryInit( IX_STR_GAME_RESUME, (MenuToolActivity.MENU_STACK_POP<<16), false, false ),
			new MenuEntryInit( IX_STR_CONTROLS, (STATE_MENU_CONTROL<<8), true, false ),
			new MenuEntryInit( IX_STR_QUIT_TO_MAIN_MENU, (STATE_MENU_RETURN<<8), true, false )
	};
	public static final MenuEntryInit[] MENU_RETURN_ENTRY_INIT = {
	};
	public static final MenuEntryInit[] MENU_FADE_ENTRY_INIT = {
	};

	/**
	 * Master entry table indexed by menu tag. Its length, 18, is the bound every create* method
	 * checks before touching any per-menu array.
	 */
	public static final MenuEntryInit[][] MENU_ENTRIES_INIT			=	{ MENU_MAIN_ENTRY_INIT, MENU_MODE_ENTRY_INIT, MENU_STAGE_ENTRY_INIT, MENU_STAGE_LOCK_ENTRY_INIT, 
																			MENU_MISSION_ENTRY_INIT, MENU_MISSION_CONFIRM_ENTRY_INIT, MENU_MISSION_LOCK_ENTRY_INIT, 
																			MENU_OPTIONS_ENTRY_INIT, MENU_HIGH_SCORE_ENTRY_INIT, MENU_HIGH_SCORE_STAGE_ENTRY_INIT, 
																			MENU_HIGH_SCORE_MISSION_ENTRY_INIT, MENU_HIGH_SCORE_BOARD_ENTRY_INIT, 
																			MENU_HIGH_SCORE_BOARD_SELECT_ENTRY_INIT, MENU_CONTROL_ENTRY_INIT, MENU_MORE_ENTRY_INIT, 
																			MENU_PAUSE_ENTRY_INIT, MENU_RETURN_ENTRY_INIT, MENU_FADE_ENTRY_INIT };

	// Menu Entry Icon Controls - Determines the left and right icons for each entry. 
	public static final int[] maMenuMainLeftIcons				= { };
	public static final int[] maMenuMainRightIcons				= { };
	public static final int[] maMenuModeLeftIcons				= { };
	public static final int[] maMenuModeRightIcons				= { };
	/**
	 * MENU_STAGE_ENTRY_TOTAL is declared further down, but as a compile-time constant its value 3
	 * is used here. createMenuIcons overwrites these slots each time the stage menu is built.
	 */
	public static final int[] maMenuStageLeftIcons				= new int[MenuToolActivity.MENU_STAGE_ENTRY_TOTAL];
	public static final int[] maMenuStageRightIcons			= { };
	public static final int[] maMenuStageLockLeftIcons			= { };
	public static final int[] maMenuStageLockRightIcons		= { };
	/**
	 * One left icon per mission (lock or target), rewritten by createMenuIcons from each mission's
	 * unlock code.
	 */
	public static final int[] maMenuMissionLeftIcons			= new int[MenuToolActivity.MENU_MISSION_ENTRY_TOTAL];
	/**
	 * One right medal icon per mission, rewritten from the completed-mission bits.
	 */
	public static final int[] maMenuMissionRightIcons		= new int[MenuToolActivity.MENU_MISSION_ENTRY_TOTAL];
	public static final int[] maMenuMissionConfirmLeftIcons	= { };
	public static final int[] maMenuMissionConfirmRightIcons	= { };
	public static final int[] maMenuMissionLockLeftIcons		= { };
	public static final int[] maMenuMissionLockRightIcons		= { };
	public static final int[] maMenuOptionsLeftIcons			= { };
	public static final int[] maMenuOptionsRightIcons			= { };
	public static final int[] maMenuHighScoreLeftIcons			= { };
	public static final int[] maMenuHighScoreRightIcons		= { };
	public static final int[] maMenuHighScoreStageLeftIcons		= { };
	public static final int[] maMenuHighScoreStageRightIcons		= { };
	public static final int[] maMenuHighScoreMissionLeftIcons		= { };
	public static final int[] maMenuHighScoreMissionRightIcons		= { };
	public static final int[] maMenuHighScoreBoardLeftIcons		= { };
	public static final int[] maMenuHighScoreBoardRightIcons		= { };
	public static final int[] maMenuHighScoreBoardSelectLeftIcons	= { };
	public static final int[] maMenuHighScoreBoardSelectRightIcons	= { };
	public static final int[] maMenuControlLeftIcons			= { };
	public static final int[] maMenuControlRightIcons			= { };
	public static final int[] maMenuMoreLeftIcons				= { };
	public static final int[] maMenuMoreRightIcons				= { };
	public static final int[] maMenuPauseLeftIcons				= { };
	public static final int[] maMenuPauseRightIcons			= { };
	public static final int[] maMenuReturnLeftIcons			= { };
	public static final int[] maMenuReturnRightIcons			= { };
	public static final int[] maMenuFadeLeftIcons				= { };
	public static final int[] maMenuFadeRightIcons				= { };

	/**
	 * Per-tag icon tables. An empty row means that menu draws no icons on that side.
	 */
	public static final int[][] maMenuLeftIcons				= { maMenuMainLeftIcons, maMenuModeLeftIcons, maMenuStageLeftIcons, maMenuStageLockLeftIcons, maMenuMissionLeftIcons, 
																	maMenuMissionConfirmLeftIcons, maMenuMissionLockLeftIcons, maMenuOptionsLeftIcons, maMenuHighScoreLeftIcons, 
																	maMenuHighScoreStageLeftIcons, maMenuHighScoreMissionLeftIcons, maMenuHighScoreBoardLeftIcons, 
																	maMenuHighScoreBoardSelectLeftIcons, maMenuControlLeftIcons, maMenuMoreLeftIcons, maMenuPauseLeftIcons,
																	maMenuReturnLeftIcons, maMenuFadeLeftIcons };
	public static final int[][] maMenuRightIcons				= { maMenuMainRightIcons, maMenuModeRightIcons, maMenuStageRightIcons, maMenuStageLockRightIcons, maMenuMissionRightIcons, 
																	maMenuMissionConfirmRightIcons, maMenuMissionLockRightIcons, maMenuOptionsRightIcons, maMenuHighScoreRightIcons, 
																	maMenuHighScoreStageRightIcons, maMenuHighScoreMissionRightIcons, maMenuHighScoreBoardRightIcons, 
																	maMenuHighScoreBoardSelectRightIcons, maMenuControlRightIcons, maMenuMoreRightIcons, maMenuPauseRightIcons,
																	maMenuReturnRightIcons, maMenuFadeRightIcons };

	// Menu Entry Controls. The selected heading index for each menu.
	public static final int[] maMenuHeadingIndex				= { 0, 0, 0, 0, 0, 
																	0, 0, 0, 0, 0, 
																	0, 0, 0, 0, 0, 
																	0, 0, 0 };

	public static final int mMenuMainHeadingIndex					= 0;
	public static final int mMenuModeHeadingIndex					= 0;
	public static final int mMenuStageHeadingIndex					= 0;
	public static final int mMenuStageLockHeadingIndex				= 0;
	public static final int mMenuMissionHeadingIndex				= 0;
	public static final int mMenuMissionConfirmHeadingIndex			= 0;
	public static final int mMenuMissionLockHeadingIndex			= 0;
	public static final int mMenuOptionsHeadingIndex				= 0;
	public static final int mMenuHighScoreHeadingIndex				= 0;
	public static final int mMenuHighScoreStageHeadingIndex			= 0;
	public static final int mMenuHighScoreMissionHeadingIndex		= 0;
	public static final int mMenuHighScoreBoardHeadingIndex			= 0;
	public static final int mMenuHighScoreBoardSelectHeadingIndex	= 0;
	public static final int mMenuControlHeadingIndex				= 0;
	public static final int mMenuMoreHeadingIndex					= 0;
	public static final int mMenuPauseHeadingIndex					= 0;
	public static final int mMenuReturnHeadingIndex					= 0;
	public static final int mMenuFadeHeadingIndex					= 0;

	// Menu Dialog Controls - Enable/Disable dialog boxes for the menus.
	public static final int MENU_MAIN					= 0;
	/**
	 * Menu tags index every per-menu table and equal the state minus STATE_MENU_MAIN; for example,
	 * MENU_RETURN 16 pairs with STATE_MENU_RETURN 20.
	 */
	public static final int MENU_MODE					= 1;
	public static final int MENU_STAGE					= 2;
	public static final int MENU_STAGE_LOCK				= 3;
	public static final int MENU_MISSION				= 4;
	public static final int MENU_MISSION_CONFIRM		= 5;
	public static final int MENU_MISSION_LOCK			= 6;
	public static final int MENU_OPTIONS				= 7;
	public static final int MENU_HIGH_SCORE				= 8;
	public static final int MENU_HIGH_SCORE_STAGE		= 9;
	public static final int MENU_HIGH_SCORE_MISSION		= 10;
	public static final int MENU_HIGH_SCORE_BOARD		= 11;
	public static final int MENU_HIGH_SCORE_BOARD_SELECT = 12;
	public static final int MENU_CONTROL				= 13;
	public static final int MENU_MORE					= 14;
	public static final int MENU_PAUSE					= 15;
	public static final int MENU_RETURN					= 16;
	public static final int MENU_FADE					= 17;
	/**
	 * onCreate falls back to tag 0, the main menu, when the current state gives a tag outside 0 to
	 * MENU_TOTAL−1.
	 */
	public static final int MENU_TOTAL					= 18;
	/**
	 * Passed to transitionMenu as the current menu when leaving for the game.
	 */
	public static final int MENU_NULL					= -1;

	/**
	 * Stack actions stored in bits 16-23 of a tag. PUSH is 0, so any tag built only from a state
	 * and an index is a push; pop tags start at 0x10000.
	 */
	public static final int MENU_STACK_PUSH				= 0;
	public static final int MENU_STACK_POP				= 1;

	public static final int MAX_AREA = 3;
	/**
	 * The unlock code at which a mission counts as open. Other codes are added into the
	 * lock-dialog text index in createMenuDialogs.
	 */
	public static final int MISSION_UNLOCKED = 2;

	/**
	 * getLocalizedText uses this to show how many kills remain: with 150 saved kills the text
	 * shows 250.
	 */
	public static final int DEF_KILL_QUALIFY = 400;
	/**
	 * Same for total score: with 500000 saved the text shows 250000.
	 */
	public static final int DEF_TSC_QUALIFY = 750000;
	/**
	 * Number of rank rows refreshed by the high-score update methods. It matches the five rank
	 * labels and five value labels in each board layout.
	 */
	private static final int MAX_HIGHSCORE_RANK = 5;

	// Menu Back Button Controls - Enable/Disable the back button for the menus.
	public static final boolean MENU_MAIN_BACK_ENABLED					= false;
	/**
	 * Back-button flags per menu, ordered by tag in MENU_BACK_ENABLED. When a flag is true,
	 * createMenuBack adds a button that finishes the instance directly.
	 */
	public static final boolean MENU_MODE_BACK_ENABLED					= true;
	public static final boolean MENU_STAGE_BACK_ENABLED					= true;
	public static final boolean MENU_STAGE_LOCK_BACK_ENABLED			= false;
	public static final boolean MENU_MISSION_BACK_ENABLED				= true;
	public static final boolean MENU_MISSION_CONFIRM_BACK_ENABLED		= false;
	public static final boolean MENU_MISSION_LOCK_BACK_ENABLED			= false;
	public static final boolean MENU_OPTIONS_BACK_ENABLED				= true;
	public static final boolean MENU_HIGH_SCORE_BACK_ENABLED			= true;
	public static final boolean MENU_HIGH_SCORE_STAGE_BACK_ENABLED		= true;
	public static final boolean MENU_HIGH_SCORE_MISSION_BACK_ENABLED	= true;
	public static final boolean MENU_HIGH_SCORE_BOARD_BACK_ENABLED		= true;
	public static final boolean MENU_HIGH_SCORE_BOARD_SELECT_BACK_ENABLED = true;
	public static final boolean MENU_CONTROL_BACK_ENABLED				= true;
	public static final boolean MENU_MORE_BACK_ENABLED					= false;
	public static final boolean MENU_PAUSE_BACK_ENABLED					= false;
	public static final boolean MENU_RETURN_BACK_ENABLED				= false;
	public static final boolean MENU_FADE_BACK_ENABLED					= false;

	public static final boolean[] MENU_BACK_ENABLED		=	{ MENU_MAIN_BACK_ENABLED, MENU_MODE_BACK_ENABLED, MENU_STAGE_BACK_ENABLED, MENU_STAGE_LOCK_BACK_ENABLED, 
																MENU_MISSION_BACK_ENABLED, MENU_MISSION_CONFIRM_BACK_ENABLED, MENU_MISSION_LOCK_BACK_ENABLED, 
																MENU_OPTIONS_BACK_ENABLED, MENU_HIGH_SCORE_BACK_ENABLED, MENU_HIGH_SCORE_STAGE_BACK_ENABLED, 
																MENU_HIGH_SCORE_MISSION_BACK_ENABLED, MENU_HIGH_SCORE_BOARD_BACK_ENABLED, 
																MENU_HIGH_SCORE_BOARD_SELECT_BACK_ENABLED, MENU_CONTROL_BACK_ENABLED, MENU_MORE_BACK_ENABLED, 
																MENU_PAUSE_BACK_ENABLED, MENU_RETURN_BACK_ENABLED, MENU_FADE_BACK_ENABLED };

	public static final boolean MENU_MAIN_DIALOG_ENABLED					= false;
	public static final boolean MENU_MODE_DIALOG_ENABLED					= false;
	public static final boolean MENU_STAGE_DIALOG_ENABLED					= false;
	public static final boolean MENU_STAGE_LOCK_DIALOG_ENABLED				= true;
	public static final boolean MENU_MISSION_DIALOG_ENABLED				= false;
	public static final boolean MENU_MISSION_CONFIRM_DIALOG_ENABLED		= true;
	public static final boolean MENU_MISSION_LOCK_DIALOG_ENABLED			= true;
	public static final boolean MENU_OPTIONS_DIALOG_ENABLED				= false;
	public static final boolean MENU_HIGH_SCORE_DIALOG_ENABLED				= false;
	public static final boolean MENU_HIGH_SCORE_BOARD_DIALOG_ENABLED		= false;
	public static final boolean MENU_HIGH_SCORE_BOARD_SELECT_DIALOG_ENABLED = false;
	public static final boolean MENU_HIGH_SCORE_STAGE_DIALOG_ENABLED		= false;
	public static final boolean MENU_HIGH_SCORE_MISSION_DIALOG_ENABLED		= false;
	public static final boolean MENU_CONTROL_DIALOG_ENABLED				= false;
	public static final boolean MENU_MORE_DIALOG_ENABLED					= true;
	public static final boolean MENU_PAUSE_DIALOG_ENABLED					= false;
	public static final boolean MENU_RETURN_DIALOG_ENABLED					= true;
	public static final boolean MENU_FADE_DIALOG_ENABLED					= false;

	/**
	 * Ordered by menu tag even though the named flags above list the board flags before the stage
	 * and mission ones. The array order is what createMenuDialogs reads.
	 */
	public static final boolean[] MENU_DIALOGS_ENABLED		=	{ MENU_MAIN_DIALOG_ENABLED, MENU_MODE_DIALOG_ENABLED, MENU_STAGE_DIALOG_ENABLED, MENU_STAGE_LOCK_DIALOG_ENABLED, 
																	MENU_MISSION_DIALOG_ENABLED, MENU_MISSION_CONFIRM_DIALOG_ENABLED, MENU_MISSION_LOCK_DIALOG_ENABLED, 
																	MENU_OPTIONS_DIALOG_ENABLED, MENU_HIGH_SCORE_DIALOG_ENABLED, MENU_HIGH_SCORE_STAGE_DIALOG_ENABLED, 
																	MENU_HIGH_SCORE_MISSION_DIALOG_ENABLED, MENU_HIGH_SCORE_BOARD_DIALOG_ENABLED, 
																	MENU_HIGH_SCORE_BOARD_SELECT_DIALOG_ENABLED, MENU_CONTROL_DIALOG_ENABLED, MENU_MORE_DIALOG_ENABLED, 
																	MENU_PAUSE_DIALOG_ENABLED, MENU_RETURN_DIALOG_ENABLED, MENU_FADE_DIALOG_ENABLED };

	// Menu Dialog Button Controls - The text on the button and the tag it triggers.
	public static final class MenuDialogButtonInit {
		/**
		 * String index of the button caption.
		 */
		public int mText;
		/**
		 * Packed tag in the same format as MenuEntryInit.mTag, handed to handleMenuEntry on
		 * touch-down.
		 */
		public int mTag;
		public MenuDialogButtonInit( int text, int tag ) {
			mText = text;
			mTag = tag;
		}
	};

	public static final MenuDialogButtonInit[] MENU_MAIN_DIALOG_BUTTON_INIT = {
	};
	public static final MenuDialogButtonInit[] MENU_MODE_DIALOG_BUTTON_INIT = {
	};
	public static final MenuDialogButtonInit[] MENU_STAGE_DIALOG_BUTTON_INIT = {
	};
	/**
	 * Back pops the lock dialog. The tag has no state byte, so onDestroy restores the stage menu's
	 * state from the stack.
	 */
	public static final MenuDialogButtonInit[] MENU_STAGE_LOCK_DIALOG_BUTTON_INIT = {
			new MenuDialogButtonInit( IX_STR_DIALOG_BUTTON_BACK, MENU_STACK_POP<<16 )
	};
	public static final MenuDialogButtonInit[] MENU_MISSION_DIALOG_BUTTON_INIT = {
	};
	/**
	 * Start asks for the fade to the game; processStateMenu already set the mission's starting
	 * area when it opened the confirm menu. Cancel pops back to the mission list.
	 */
	public static final MenuDialogButtonInit[] MENU_MISSION_CONFIRM_DIALOG_BUTTON_INIT = {
			new MenuDialogButtonInit( IX_STR_DIALOG_BUTTON_START, STATE_MENU_FADE<<8 ),
			new MenuDialogButtonInit( IX_STR_DIALOG_BUTTON_CANCEL, MENU_STACK_POP<<16 )
	};
	public static final MenuDialogButtonInit[] MENU_MISSION_LOCK_DIALOG_BUTTON_INIT = {
			new MenuDialogButtonInit( IX_STR_DIALOG_BUTTON_BACK, MENU_STACK_POP<<16 )
	};
	public static final MenuDialogButtonInit[] MENU_OPTIONS_DIALOG_BUTTON_INIT = {
	};
	public static final MenuDialogButtonInit[] MENU_HIGH_SCORE_DIALOG_BUTTON_INIT = {
	};
	public static final MenuDialogButtonInit[] MENU_HIGH_SCORE_STAGE_DIALOG_BUTTON_INIT = {
	};
	public static final MenuDialogButtonInit[] MENU_HIGH_SCORE_MISSION_DIALOG_BUTTON_INIT = {
	};
	public static final MenuDialogButtonInit[] MENU_HIGH_SCORE_BOARD_DIALOG_BUTTON_INIT = {
	};
	public static final MenuDialogButtonInit[] MENU_HIGH_SCORE_BOARD_SELECT_DIALOG_BUTTON_INIT = {
	};
	public static final MenuDialogButtonInit[] MENU_CONTROL_DIALOG_BUTTON_INIT = {
	};
	/**
	 * Both buttons pop, and the low byte tells them apart. Yes (0) opens the more-games URL in
	 * processStateMenu; no (1) falls through to an ordinary pop.
	 */
	public static final MenuDialogButtonInit[] MENU_MORE_DIALOG_BUTTON_INIT = {
			new MenuDialogButtonInit( IX_STR_DIALOG_YES, MENU_STACK_POP<<16 ),
			new MenuDialogButtonInit( IX_STR_DIALOG_NO, (MENU_STACK_POP<<16) | 1 )
	};
	public static final MenuDialogButtonInit[] MENU_PAUSE_DIALOG_BUTTON_INIT = {
	};
	/**
	 * Yes asks for the fade while the return menu is on top of the stack, which processStateMenu
	 * treats as going back to the main menu. No pops back to the pause menu.
	 */
	public static final MenuDialogButtonInit[] MENU_RETURN_DIALOG_BUTTON_INIT = {
			new MenuDialogButtonInit( IX_STR_DIALOG_YES, STATE_MENU_FADE<<8 ),
			new MenuDialogButtonInit( IX_STR_DIALOG_NO, MENU_STACK_POP<<16 )
	};
	public static final MenuDialogButtonInit[] MENU_FADE_DIALOG_BUTTON_INIT = {
	};

	/**
	 * Dialog buttons per menu tag. createMenuDialogButtons lays out every button of a row, whether
	 * or not that menu's dialog background is enabled.
	 */
	public static final MenuDialogButtonInit[][] MENU_DIALOG_BUTTONS_INIT	=	{ MENU_MAIN_DIALOG_BUTTON_INIT, MENU_MODE_DIALOG_BUTTON_INIT, MENU_STAGE_DIALOG_BUTTON_INIT, 
																					MENU_STAGE_LOCK_DIALOG_BUTTON_INIT, MENU_MISSION_DIALOG_BUTTON_INIT, 
																					MENU_MISSION_CONFIRM_DIALOG_BUTTON_INIT, MENU_MISSION_LOCK_DIALOG_BUTTON_INIT, 
																					MENU_OPTIONS_DIALOG_BUTTON_INIT, MENU_HIGH_SCORE_DIALOG_BUTTON_INIT, 
																					MENU_HIGH_SCORE_STAGE_DIALOG_BUTTON_INIT, MENU_HIGH_SCORE_MISSION_DIALOG_BUTTON_INIT, 
																					MENU_HIGH_SCORE_BOARD_DIALOG_BUTTON_INIT, 
																					MENU_HIGH_SCORE_BOARD_SELECT_DIALOG_BUTTON_INIT, MENU_CONTROL_DIALOG_BUTTON_INIT, 
																					MENU_MORE_DIALOG_BUTTON_INIT, MENU_PAUSE_DIALOG_BUTTON_INIT, 
																					MENU_RETURN_DIALOG_BUTTON_INIT, MENU_FADE_DIALOG_BUTTON_INIT };

	// Menu Tab Base Controls - Enable/Disable menu base.
	public static final boolean MENU_MAIN_TAB_BASE_ENABLED					= false;
	public static final boolean MENU_MODE_TAB_BASE_ENABLED					= false;
	public static final boolean MENU_STAGE_TAB_BASE_ENABLED				= false;
	public static final boolean MENU_STAGE_LOCK_TAB_BASE_ENABLED			= false;
	public static final boolean MENU_MISSION_TAB_BASE_ENABLED				= false;
	public static final boolean MENU_MISSION_CONFIRM_TAB_BASE_ENABLED		= false;
	public static final boolean MENU_MISSION_LOCK_TAB_BASE_ENABLED			= false;
	public static final boolean MENU_OPTIONS_TAB_BASE_ENABLED				= false;
	public static final boolean MENU_HIGH_SCORE_TAB_BASE_ENABLED			= false;
	public static final boolean MENU_HIGH_SCORE_BOARD_TAB_BASE_ENABLED		= true;
	public static final boolean MENU_HIGH_SCORE_BOARD_SELECT_TAB_BASE_ENABLED	= true;
	public static final boolean MENU_HIGH_SCORE_STAGE_TAB_BASE_ENABLED		= false;
	public static final boolean MENU_HIGH_SCORE_MISSION_TAB_BASE_ENABLED	= false;
	public static final boolean MENU_CONTROL_TAB_BASE_ENABLED				= false;
	public static final boolean MENU_MORE_TAB_BASE_ENABLED					= false;
	public static final boolean MENU_PAUSE_TAB_BASE_ENABLED				= false;
	public static final boolean MENU_RETURN_TAB_BASE_ENABLED				= false;
	public static final boolean MENU_FADE_TAB_BASE_ENABLED					= false;

	/**
	 * Only the high-score board and board-select rows are true, so only those menus draw the tab
	 * base.
	 */
	public static final boolean[] MENU_TAB_BASE_ENABLED		=	{ MENU_MAIN_TAB_BASE_ENABLED, MENU_MODE_TAB_BASE_ENABLED, MENU_STAGE_TAB_BASE_ENABLED, MENU_STAGE_LOCK_TAB_BASE_ENABLED, 
																	MENU_MISSION_TAB_BASE_ENABLED, MENU_MISSION_CONFIRM_TAB_BASE_ENABLED, MENU_MISSION_LOCK_TAB_BASE_ENABLED, 
																	MENU_OPTIONS_TAB_BASE_ENABLED, MENU_HIGH_SCORE_TAB_BASE_ENABLED, MENU_HIGH_SCORE_STAGE_TAB_BASE_ENABLED, 
																	MENU_HIGH_SCORE_MISSION_TAB_BASE_ENABLED, MENU_HIGH_SCORE_BOARD_TAB_BASE_ENABLED, 
																	MENU_HIGH_SCORE_BOARD_SELECT_TAB_BASE_ENABLED, MENU_CONTROL_TAB_BASE_ENABLED, MENU_MORE_TAB_BASE_ENABLED, 
																	MENU_PAUSE_TAB_BASE_ENABLED, MENU_RETURN_TAB_BASE_ENABLED, MENU_FADE_TAB_BASE_ENABLED };

	// Menu Tab Header Controls - Enable/Disable menu header.
	public static final boolean MENU_MAIN_TAB_HEADER_ENABLED				= false;
	public static final boolean MENU_MODE_TAB_HEADER_ENABLED				= false;
	public static final boolean MENU_STAGE_TAB_HEADER_ENABLED				= false;
	public static final boolean MENU_STAGE_LOCK_TAB_HEADER_ENABLED			= false;
	public static final boolean MENU_MISSION_TAB_HEADER_ENABLED			= false;
	public static final boolean MENU_MISSION_CONFIRM_TAB_HEADER_ENABLED	= false;
	public static final boolean MENU_MISSION_LOCK_TAB_HEADER_ENABLED		= false;
	public static final boolean MENU_OPTIONS_TAB_HEADER_ENABLED			= false;
	public static final boolean MENU_HIGH_SCORE_TAB_HEADER_ENABLED			= false;
	public static final boolean MENU_HIGH_SCORE_BOARD_TAB_HEADER_ENABLED	= false;
	public static final boolean MENU_HIGH_SCORE_BOARD_SELECT_TAB_HEADER_ENABLED = true;
	public static final boolean MENU_HIGH_SCORE_STAGE_TAB_HEADER_ENABLED	= false;
	public static final boolean MENU_HIGH_SCORE_MISSION_TAB_HEADER_ENABLED	= false;
	public static final boolean MENU_CONTROL_TAB_HEADER_ENABLED			= false;
	public static final boolean MENU_MORE_TAB_HEADER_ENABLED				= false;
	public static final boolean MENU_PAUSE_TAB_HEADER_ENABLED				= false;
	public static final boolean MENU_RETURN_TAB_HEADER_ENABLED				= false;
	public static final boolean MENU_FADE_TAB_HEADER_ENABLED				= false;
	/**
	 * createMenuTabHeader always makes this many tab buttons and reads
	 * MENU_TAB_BUTTON_TEXT[tag][0..2]. Any menu with its header enabled therefore needs three tab
	 * texts.
	 */
	public static final int MENU_TAB_HEADER_TOTAL							= 3;

	public static final boolean[] MENU_TAB_HEADER_ENABLED		=	{ MENU_MAIN_TAB_HEADER_ENABLED, MENU_MODE_TAB_HEADER_ENABLED, MENU_STAGE_TAB_HEADER_ENABLED, MENU_STAGE_LOCK_TAB_HEADER_ENABLED, 
																		MENU_MISSION_TAB_HEADER_ENABLED, MENU_MISSION_CONFIRM_TAB_HEADER_ENABLED, MENU_MISSION_LOCK_TAB_HEADER_ENABLED, 
																		MENU_OPTIONS_TAB_HEADER_ENABLED, MENU_HIGH_SCORE_TAB_HEADER_ENABLED, MENU_HIGH_SCORE_STAGE_TAB_HEADER_ENABLED, 
																		MENU_HIGH_SCORE_MISSION_TAB_HEADER_ENABLED, MENU_HIGH_SCORE_BOARD_TAB_HEADER_ENABLED, 
																		MENU_HIGH_SCORE_BOARD_SELECT_TAB_HEADER_ENABLED, MENU_CONTROL_TAB_HEADER_ENABLED, MENU_MORE_TAB_HEADER_ENABLED, 
																		MENU_PAUSE_TAB_HEADER_ENABLED, MENU_RETURN_TAB_HEADER_ENABLED, MENU_FADE_TAB_HEADER_ENABLED };

	public static final int[] MENU_MAIN_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_MODE_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_STAGE_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_STAGE_LOCK_TAB_BUTTON_TEXT								= { };
	public static final int[] MENU_MISSION_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_MISSION_CONFIRM_TAB_BUTTON_TEXT						= { };
	public static final int[] MENU_MISSION_LOCK_TAB_BUTTON_TEXT							= { };
	public static final int[] MENU_OPTIONS_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_HIGH_SCORE_TAB_BUTTON_TEXT								= { };
	public static final int[] MENU_HIGH_SCORE_BOARD_TAB_BUTTON_TEXT						= { };
	/**
	 * Tab i sets the board-select difficulty level to i, which picks header image 8+i and the
	 * score table.
	 */
	public static final int[] MENU_HIGH_SCORE_BOARD_SELECT_TAB_BUTTON_TEXT					= { IX_STR_EASY, IX_STR_NORMAL, IX_STR_HARD };
	public static final int[] MENU_HIGH_SCORE_STAGE_TAB_BUTTON_TEXT						= { };
	public static final int[] MENU_HIGH_SCORE_MISSION_TAB_BUTTON_TEXT						= { };
	public static final int[] MENU_CONTROL_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_MORE_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_PAUSE_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_RETURN_TAB_BUTTON_TEXT									= { };
	public static final int[] MENU_FADE_TAB_BUTTON_TEXT									= { };

	/**
	 * Tab texts per menu tag; only the board-select row is filled, matching the only enabled tab
	 * header.
	 */
	public static final int[][] MENU_TAB_BUTTON_TEXT							=	{ MENU_MAIN_TAB_BUTTON_TEXT, MENU_MODE_TAB_BUTTON_TEXT, MENU_STAGE_TAB_BUTTON_TEXT, MENU_STAGE_LOCK_TAB_BUTTON_TEXT, 
																					MENU_MISSION_TAB_BUTTON_TEXT, MENU_MISSION_CONFIRM_TAB_BUTTON_TEXT, MENU_MISSION_LOCK_TAB_BUTTON_TEXT, 
																					MENU_OPTIONS_TAB_BUTTON_TEXT, MENU_HIGH_SCORE_TAB_BUTTON_TEXT, MENU_HIGH_SCORE_STAGE_TAB_BUTTON_TEXT, 
																					MENU_HIGH_SCORE_MISSION_TAB_BUTTON_TEXT, MENU_HIGH_SCORE_BOARD_TAB_BUTTON_TEXT, 
																					MENU_HIGH_SCORE_BOARD_SELECT_TAB_BUTTON_TEXT, MENU_CONTROL_TAB_BUTTON_TEXT, 
																					MENU_MORE_TAB_BUTTON_TEXT, MENU_PAUSE_TAB_BUTTON_TEXT, MENU_RETURN_TAB_BUTTON_TEXT, 
																					MENU_FADE_TAB_BUTTON_TEXT };

	// Menu Table Controls - Enable/Disable table display.
	public static final boolean MENU_MAIN_TABLE_ENABLED					= false;
	public static final boolean MENU_MODE_TABLE_ENABLED					= false;
	public static final boolean MENU_STAGE_TABLE_ENABLED					= false;
	public static final boolean MENU_STAGE_LOCK_TABLE_ENABLED				= false;
	public static final boolean MENU_MISSION_TABLE_ENABLED					= false;
	public static final boolean MENU_MISSION_CONFIRM_TABLE_ENABLED			= false;
	public static final boolean MENU_MISSION_LOCK_TABLE_ENABLED			= false;
	public static final boolean MENU_OPTIONS_TABLE_ENABLED					= false;
	public static final boolean MENU_HIGH_SCORE_TABLE_ENABLED				= false;
	public static final boolean MENU_HIGH_SCORE_BOARD_TABLE_ENABLED		= false;
	public static final boolean MENU_HIGH_SCORE_BOARD_SELECT_TABLE_ENABLED	= false;
	public static final boolean MENU_HIGH_SCORE_STAGE_TABLE_ENABLED		= false;
	public static final boolean MENU_HIGH_SCORE_MISSION_TABLE_ENABLED		= false;
	public static final boolean MENU_CONTROL_TABLE_ENABLED					= true;
	public static final boolean MENU_MORE_TABLE_ENABLED					= false;
	public static final boolean MENU_PAUSE_TABLE_ENABLED					= false;
	public static final boolean MENU_RETURN_TABLE_ENABLED					= false;
	public static final boolean MENU_FADE_TABLE_ENABLED					= false;

	/**
	 * Per-tag flags for the controls chart drawn by createMenuTable; only the controls menu is
	 * true.
	 */
	public static final boolean[] MENU_TABLE_ENABLED		=	{ MENU_MAIN_TABLE_ENABLED, MENU_MODE_TABLE_ENABLED, MENU_STAGE_TABLE_ENABLED, MENU_STAGE_LOCK_TABLE_ENABLED, 
																	MENU_MISSION_TABLE_ENABLED, MENU_MISSION_CONFIRM_TABLE_ENABLED, MENU_MISSION_LOCK_TABLE_ENABLED, 
																	MENU_OPTIONS_TABLE_ENABLED, MENU_HIGH_SCORE_TABLE_ENABLED, MENU_HIGH_SCORE_STAGE_TABLE_ENABLED, 
																	MENU_HIGH_SCORE_MISSION_TABLE_ENABLED, MENU_HIGH_SCORE_BOARD_TABLE_ENABLED, 
																	MENU_HIGH_SCORE_BOARD_SELECT_TABLE_ENABLED, MENU_CONTROL_TABLE_ENABLED, MENU_MORE_TABLE_ENABLED, 
																	MENU_PAUSE_TABLE_ENABLED, MENU_RETURN_TABLE_ENABLED, MENU_FADE_TABLE_ENABLED };

	// Menu Label Controls. Note that the tag is set to an index that must match where it is set in the constructor.
	public static final class MenuLabelInit {
		/**
		 * String index for the label, or TEXT_NULL for a blank value label filled in later by the
		 * high-score updates.
		 */
		public int mText;
		/**
		 * Position and size in dp of a 480-wide layout; x is added to mOffsetX when placed.
		 */
		public int mX, mY, mWidth, mHeight;
		public int mType;
		public int mAlignment;
		/**
		 * Scaled by 0.65 and the display density when applied: 20 at density 1.5 gives text size
		 * (int)19.5 = 19.
		 */
		public int mFontSize;
		public MenuLabelInit( int text, int x, int y, int width, int height, int type, int fontSize, int alignment ) {
			mText = text;
			mX = x;
			mY = y;
			mWidth = width;
			mHeight = height;
			mType = type;
			mAlignment = alignment;
			mFontSize = fontSize;
		}
	};

	/**
	 * Version label at the bottom of the main menu. Its position and font constants are declared
	 * further down and are used here as compile-time constants.
	 */
	public static final MenuLabelInit[] MENU_MAIN_LABEL_INIT = {
			new MenuLabelInit( IX_VERSION, MenuToolActivity.MENU_MAIN_VERSION_LABEL_X, MenuToolActivity.MENU_MAIN_VERSION_LABEL_Y, 480, 14, 1, MenuToolActivity.MENU_MAIN_VERSION_FONT_SIZE, UITextAlignmentRight )
	};
	public static final MenuLabelInit[] MENU_MODE_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_STAGE_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_STAGE_LOCK_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_MISSION_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_MISSION_CONFIRM_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_MISSION_LOCK_LABEL_INIT = {
	};
	/**
	 * Captions for the two option radio rows, right-aligned in the 110 dp to the left of the
	 * buttons at x 120.
	 */
	public static final MenuLabelInit[] MENU_OPTIONS_LABEL_INIT = {
			new MenuLabelInit( IX_STR_DIFFICULTY, 0, 80, 110, 45, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( IX_STR_HIDE_ATTACK_CONTROL_SCHEME, 0, 160, 110, 80, 2, 20, UITextAlignmentRight )
	};
	public static final MenuLabelInit[] MENU_HIGH_SCORE_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_HIGH_SCORE_STAGE_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_HIGH_SCORE_MISSION_LABEL_INIT = {
	};
	/**
	 * Labels 0-4 are rank captions and 5-9 are blank value labels, 30 dp apart from y 101. The
	 * update methods find the value label for rank i by tag index i+5, so this split must hold.
	 */
	public static final MenuLabelInit[] MENU_HIGH_SCORE_BOARD_LABEL_INIT = {
			new MenuLabelInit( IX_STR_1ST, 140, 101, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_2ND, 140, 131, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_3RD, 140, 161, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_4TH, 140, 191, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_5TH, 140, 221, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( TEXT_NULL, 220, 101, 120, 25, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( TEXT_NULL, 220, 131, 120, 25, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( TEXT_NULL, 220, 161, 120, 25, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( TEXT_NULL, 220, 191, 120, 25, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( TEXT_NULL, 220, 221, 120, 25, 1, 20, UITextAlignmentRight )

	};
	/**
	 * Same layout shifted 22 dp lower, starting at y 123, to leave room for the difficulty tabs.
	 */
	public static final MenuLabelInit[] MENU_HIGH_SCORE_BOARD_SELECT_LABEL_INIT = {
			new MenuLabelInit( IX_STR_1ST, 140, 123, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_2ND, 140, 153, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_3RD, 140, 183, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_4TH, 140, 213, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_5TH, 140, 243, 80, 25, 1, 20, UITextAlignmentLeft ),
			new MenuLabelInit( TEXT_NULL, 220, 123, 120, 25, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( TEXT_NULL, 220, 153, 120, 25, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( TEXT_NULL, 220, 183, 120, 25, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( TEXT_NULL, 220, 213, 120, 25, 1, 20, UITextAlignmentRight ),
			new MenuLabelInit( TEXT_NULL, 220, 243, 120, 25, 1, 20, UITextAlignmentRight )

	};

	// Control Menu Label Indices and Layout
	private static final int MENU_CONTROL_LABEL_SHOOT			= 0;
	private static final int MENU_CONTROL_LABEL_HIDE			= 1;
	private static final int MENU_CONTROL_LABEL_PAUSE			= 2;
	private static final int MENU_CONTROL_LABEL_SHOOT_TEXT		= 3;
	/**
	 * createMenuLabels rewrites this label's text index each time the controls menu is built.
	 */
	private static final int MENU_CONTROL_LABEL_HIDE_TEXT		= 4;
	private static final int MENU_CONTROL_LABEL_PAUSE_TEXT		= 5;
	private static final int MENU_CONTROL_LABEL_TOTAL			= 6;
	/**
	 * Two columns: captions at x 28 and 93 dp wide, descriptions at x 158 and 294 dp wide. Each
	 * description row shares its y and height with its caption.
	 */
	private static final int MENU_CONTROL_LABEL_X				= 28;
	private static final int MENU_CONTROL_LABEL_WIDTH			= 93;
	private static final int MENU_CONTROL_LABEL_TEXT_X			= 158;
	private static final int MENU_CONTROL_LABEL_TEXT_WIDTH		= 294;

	/**
	 * Entry 4's text index is overwritten in place by createMenuLabels to match the saved reload
	 * method, so the value written here is only the starting one.
	 */
	public static final MenuLabelInit[] MENU_CONTROL_LABEL_INIT = {
			new MenuLabelInit( IX_STR_HELP_SHOOT_LABEL, MENU_CONTROL_LABEL_X, 63, MENU_CONTROL_LABEL_WIDTH, 63, 5, 17, UITextAlignmentRight ),
			new MenuLabelInit( IX_STR_HELP_HIDE_AND_RELOAD, MENU_CONTROL_LABEL_X, 143, MENU_CONTROL_LABEL_WIDTH, 103, 7, 17, UITextAlignmentRight ),
			new MenuLabelInit( IX_STR_HELP_PAUSE_LABEL, MENU_CONTROL_LABEL_X, 263, MENU_CONTROL_LABEL_WIDTH, 48, 2, 17, UITextAlignmentRight ),
			new MenuLabelInit( IX_STR_HELP_SHOOT_DESCRIPTION, MENU_CONTROL_LABEL_TEXT_X, 63, MENU_CONTROL_LABEL_TEXT_WIDTH, 63, 5, 17, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_TILT_AWAY_FROM_FACE_TO_RELOAD_DESCRIPTION, MENU_CONTROL_LABEL_TEXT_X, 143, MENU_CONTROL_LABEL_TEXT_WIDTH, 103, 7, 17, UITextAlignmentLeft ),
			new MenuLabelInit( IX_STR_HELP_PAUSE_DESCRIPTION, MENU_CONTROL_LABEL_TEXT_X, 263, MENU_CONTROL_LABEL_TEXT_WIDTH, 48, 2, 17, UITextAlignmentLeft )
	};
	public static final MenuLabelInit[] MENU_MORE_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_PAUSE_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_RETURN_LABEL_INIT = {
	};
	public static final MenuLabelInit[] MENU_FADE_LABEL_INIT = {
	};

	/**
	 * Label layouts per menu tag. The position of each label in its row becomes the last part of
	 * its view tag.
	 */
	public static final MenuLabelInit[][] MENU_LABELS_INIT	=	{ MENU_MAIN_LABEL_INIT, MENU_MODE_LABEL_INIT, MENU_STAGE_LABEL_INIT, MENU_STAGE_LOCK_LABEL_INIT, 
																	MENU_MISSION_LABEL_INIT, MENU_MISSION_CONFIRM_LABEL_INIT, MENU_MISSION_LOCK_LABEL_INIT, 
																	MENU_OPTIONS_LABEL_INIT, MENU_HIGH_SCORE_LABEL_INIT, MENU_HIGH_SCORE_STAGE_LABEL_INIT, 
																	MENU_HIGH_SCORE_MISSION_LABEL_INIT, MENU_HIGH_SCORE_BOARD_LABEL_INIT, 
																	MENU_HIGH_SCORE_BOARD_SELECT_LABEL_INIT, MENU_CONTROL_LABEL_INIT, MENU_MORE_LABEL_INIT, 
																	MENU_PAUSE_LABEL_INIT, MENU_RETURN_LABEL_INIT, MENU_FADE_LABEL_INIT };

	// Menu Radio Button Controls - Note that the text and images should be separated arrays. Note that the tag is set to an index that must match where it is set in the constructor.
	public static final class MenuRadioInit {
		/**
		 * Number of buttons in the group, used as the loop bound instead of the array lengths.
		 */
		public int mTotal;
		/**
		 * Per-button text indices; TEXT_NULL leaves that button image-only.
		 */
		public int[] mText;
		/**
		 * Per-button IMAGE_MENU indices of the unselected image; the selected image is the next
		 * slot.
		 */
		public int[] mImage;
		/**
		 * Button i is placed at x = mX + i × mSpacing and y = mY, in dp.
		 */
		public int mX, mY;
		public int mSpacing;
		public MenuRadioInit( int total, int[] text, int[] image, int x, int y, int spacing ) {
			mTotal = total;
			mText = text;
			mImage = image;
			mX = x;
			mY = y;
			mSpacing = spacing;
		}
	};

	// Options radio settings
	public static final int[] MENU_OPTIONS_RADIO_LEVEL_TEXT		= { IX_STR_EASY, IX_STR_NORMAL, IX_STR_HARD };
	/**
	 * All three start with the unselected image; the selected one is drawn with the next
	 * IMAGE_MENU slot.
	 */
	public static final int[] MENU_OPTIONS_RADIO_LEVEL_IMAGE		= { IMAGE_MENU_OPTION_DIFFICULTY_OFF, IMAGE_MENU_OPTION_DIFFICULTY_OFF, IMAGE_MENU_OPTION_DIFFICULTY_OFF };
	/**
	 * No captions, so both reload buttons are image-only.
	 */
	public static final int[] MENU_OPTIONS_RADIO_RELOAD_TEXT		= { TEXT_NULL, TEXT_NULL };
	public static final int[] MENU_OPTIONS_RADIO_RELOAD_IMAGE		= { IMAGE_MENU_OPTION_RELOAD_FORWARD_OFF, IMAGE_MENU_OPTION_RELOAD_BACKWARD_OFF };

	public static final MenuRadioInit[] MENU_MAIN_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_MODE_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_STAGE_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_STAGE_LOCK_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_MISSION_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_MISSION_CONFIRM_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_MISSION_LOCK_RADIO_INIT = {
	};
	/**
	 * Group 0 is difficulty and group 1 is reload method, the same numbers handleMenuRadio uses to
	 * pick the setting to save. Difficulty buttons sit at x 120, 240 and 360; reload buttons at
	 * 120 and 242.
	 */
	public static final MenuRadioInit[] MENU_OPTIONS_RADIO_INIT = {
			new MenuRadioInit( MENU_OPTIONS_RADIO_LEVEL_TEXT.length, MENU_OPTIONS_RADIO_LEVEL_TEXT, MENU_OPTIONS_RADIO_LEVEL_IMAGE, 120, 80, 120 ),
			new MenuRadioInit( MENU_OPTIONS_RADIO_RELOAD_TEXT.length, MENU_OPTIONS_RADIO_RELOAD_TEXT, MENU_OPTIONS_RADIO_RELOAD_IMAGE, 120, 160, 122 )
	};
	public static final MenuRadioInit[] MENU_HIGH_SCORE_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_HIGH_SCORE_BOARD_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_HIGH_SCORE_BOARD_SELECT_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_HIGH_SCORE_STAGE_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_HIGH_SCORE_MISSION_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_CONTROL_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_MORE_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_PAUSE_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_RETURN_RADIO_INIT = {
	};
	public static final MenuRadioInit[] MENU_FADE_RADIO_INIT = {
	};

	/**
	 * Radio groups per menu tag; only the options row has groups.
	 */
	public static final MenuRadioInit[][] MENU_RADIOS_INIT	=	{ MENU_MAIN_RADIO_INIT, MENU_MODE_RADIO_INIT, MENU_STAGE_RADIO_INIT, MENU_STAGE_LOCK_RADIO_INIT, 
																	MENU_MISSION_RADIO_INIT, MENU_MISSION_CONFIRM_RADIO_INIT, MENU_MISSION_LOCK_RADIO_INIT, 
																	MENU_OPTIONS_RADIO_INIT, MENU_HIGH_SCORE_RADIO_INIT, MENU_HIGH_SCORE_STAGE_RADIO_INIT, 
																	MENU_HIGH_SCORE_MISSION_RADIO_INIT, MENU_HIGH_SCORE_BOARD_RADIO_INIT, 
																	MENU_HIGH_SCORE_BOARD_SELECT_RADIO_INIT, MENU_CONTROL_RADIO_INIT, MENU_MORE_RADIO_INIT, 
																	MENU_PAUSE_RADIO_INIT, MENU_RETURN_RADIO_INIT, MENU_FADE_RADIO_INIT };

	/**
	 * Drawables addressed by the IMAGE_MENU_* indices, one per index from 0 to 21 in that order.
	 */
	public static final int[] IMAGE_MENU	= {	R.drawable.main_menu_button_1,
												R.drawable.main_menu_button_1b,
												R.drawable.back_button,
												R.drawable.menu_button_lock_icon,
												R.drawable.menu_button_target_icon, //4
												R.drawable.menu_button_medal_0,
												R.drawable.menu_button_medal_1,
												R.drawable.high_score_table_bg,
												R.drawable.high_score_difficulty_tab_off_1,
												R.drawable.high_score_difficulty_tab_off_2, //9
												R.drawable.high_score_difficulty_tab_off_3,
												R.drawable.high_score_difficulty_tab_on,
												R.drawable.dialog_bg,
												R.drawable.dialog_button,
												R.drawable.dialog_button_long, //14
												R.drawable.option_difficulty_button_off,
												R.drawable.option_difficulty_button_on,
												R.drawable.option_how_to_reload_button_forward_off,
												R.drawable.option_how_to_reload_button_forward_on,
												R.drawable.option_how_to_reload_button_backward_off, //19
												R.drawable.option_how_to_reload_button_backward_on, //20
												R.drawable.controls_chart //21
										};

	/**
	 * Last accepted tag. It is static so a nested processStateMenu call made from transitionMenu
	 * reads the same value.
	 */
	private static int mButtonTag	= 0;
	/**
	 * Set while transitionMenu runs. The touch handlers ignore taps while it is set, and
	 * transitionMenu clears it before returning.
	 */
	private static boolean mTransitionLock	= false;
	/**
	 * Horizontal shift in pixels, set by init and added to every x so the 480-dp layout sits
	 * around the centred entry column.
	 */
	private static int mOffsetX		= 0;

	// Display insets
	public static final int MENU_ENTRY_X				= 40;
	/**
	 * Layout constants in dp, multiplied by display density when used. Entries sit at x 40 and y
	 * 57 + 50 × row.
	 */
	public static final int MENU_ENTRY_Y				= 57;
	public static final int MENU_ENTRY_SPACING			= 50;
	public static final int MENU_LEFT_ICON_X			= 50;
	public static final int MENU_RIGHT_ICON_X			= 371;
	public static final int MENU_ICON_Y					= 61;
	/**
	 * Left text padding of entries that have a left icon, compared with MENU_INSET for plain
	 * entries.
	 */
	public static final int MENU_ICON_INSET				= 52;
	public static final int MENU_ICON_SPACING			= 50;
	public static final int MENU_BUTTON_BACK_X			= 0;
	public static final int MENU_BUTTON_BACK_Y			= 0;
	public static final int MENU_INSET					= 15;
	public static final int MENU_HEADING_CENTER_Y		= 40;
	/**
	 * Sizes of the mission and stage icon arrays.
	 */
	public static final int MENU_MISSION_ENTRY_TOTAL	= 5;
	public static final int MENU_STAGE_ENTRY_TOTAL		= 3;
	public static final int SOUND_TOTAL					= 31;
	/**
	 * Score table number of the first mission board; mission i reads table 12 + i.
	 */
	public static final int HIGHSCORE_TYPE_MISSION1		= 12;

	private static final int MENU_MAIN_VERSION_LABEL_X	= 1;
	private static final int MENU_MAIN_VERSION_LABEL_Y	= 295;
	private static final int MENU_MAIN_VERSION_FONT_SIZE	= 14;

	public static final int HOW_TO_PLAY_TABLE_X	= 20;
	public static final int HOW_TO_PLAY_TABLE_Y	= 55;

	// High Score Board Label Offsets
	private static final int MENU_HIGH_SCORE_BOARD_LABEL_RANK_X		= 140;
	/**
	 * The same values the board label arrays spell out as literals: rank column x 140, value
	 * column x 220, first row y 101, rows 30 dp apart.
	 */
	private static final int MENU_HIGH_SCORE_BOARD_LABEL_VALUE_X	= 220;
	private static final int MENU_HIGH_SCORE_BOARD_LABEL_Y			= 101;
	private static final int MENU_HIGH_SCORE_BOARD_LABEL_RANK_WIDTH		= 80;
	private static final int MENU_HIGH_SCORE_BOARD_LABEL_VALUE_WIDTH	= 120;
	private static final int MENU_HIGH_SCORE_BOARD_LABEL_HEIGHT			= 25;
	private static final int MENU_HIGH_SCORE_BOARD_LABEL_SPACING		= 30;
	/**
	 * Offset from a rank label's index to its value label's index in both board layouts.
	 */
	public static final int MENU_HIGH_SCORE_BOARD_SELECT_LABEL_VALUE_1ST = 5;
	private static final int MENU_HIGH_SCORE_BOARD_SELECT_LABEL_RANK_X		= MENU_HIGH_SCORE_BOARD_LABEL_RANK_X;
	private static final int MENU_HIGH_SCORE_BOARD_SELECT_LABEL_VALUE_X		= MENU_HIGH_SCORE_BOARD_LABEL_VALUE_X;
	/**
	 * 22 dp below the board's 101, to clear the tab header.
	 */
	private static final int MENU_HIGH_SCORE_BOARD_SELECT_LABEL_Y			= 123;
	private static final int MENU_HIGH_SCORE_BOARD_SELECT_LABEL_RANK_WIDTH		= MENU_HIGH_SCORE_BOARD_LABEL_RANK_WIDTH;
	private static final int MENU_HIGH_SCORE_BOARD_SELECT_LABEL_VALUE_WIDTH		= MENU_HIGH_SCORE_BOARD_LABEL_VALUE_WIDTH;
	private static final int MENU_HIGH_SCORE_BOARD_SELECT_LABEL_HEIGHT			= MENU_HIGH_SCORE_BOARD_LABEL_HEIGHT;
	private static final int MENU_HIGH_SCORE_BOARD_SELECT_LABEL_SPACING			= MENU_HIGH_SCORE_BOARD_LABEL_SPACING;

	// Sound Effect Tags used with native
	public static final int TC_BGM_00_TITLE					= 0;
	/**
	 * Sound ids passed to m_audioTool.playSound; SOUND_TOTAL, 31, is one past the last id.
	 */
	public static final int TC_BGM_01_STAGE_1				= 1;
	public static final int TC_BGM_02_STAGE_2				= 2;
	public static final int TC_BGM_03_STAGE_3				= 3;
	public static final int TC_BGM_04_CRISIS_MISSION		= 4;
	public static final int TC_BGM_05_MENU_SYSTEM			= 5;
	public static final int TC_BGM_06_CONGRATULATIONS		= 6;
	public static final int TC_SE_COMMON_00_CURSOR_MOVE		= 7;
	public static final int TC_SE_COMMON_01_CANCEL			= 8;
	public static final int TC_SE_SYS_VOICE_00_ACTION		= 9;
	public static final int TC_SE_SYS_VOICE_01_RELOAD		= 10;
	public static final int TC_SE_SYS_VOICE_02_DANGER		= 11;
	public static final int TC_SE_GAME_00_PLAYER_HANDGUN	= 12;
	public static final int TC_SE_GAME_01_RELOAD_BULLET_CLIP	= 13;
	public static final int TC_SE_GAME_02_PLAYER_LIFE_LOST	= 14;
	public static final int TC_SE_GAME_03_WAIT_BEEP			= 15;
	public static final int TC_SE_GAME_04_DANGER_BEEPS		= 16;
	public static final int TC_SE_GAME_05_10SEC_COUNTDOWN	= 17;
	public static final int TC_SE_GAME_06_RESULT_JINGLE		= 18;
	public static final int TC_SE_ENEMY_00_HANDGUN			= 19;
	public static final int TC_SE_ENEMY_02_TANK_MOVEMENT	= 20;
	public static final int TC_SE_ENEMY_03_TANK_DESTROYED_EXPLOSION	= 21;
	public static final int TC_SE_ENEMY_04_TANK_CANNON_BLAST= 22;
	public static final int TC_SE_ENEMY_05_AXE_SPIN			= 23;
	public static final int TC_SE_ENEMY_06_NAILS_ENEMY_SWIPE= 24;
	public static final int TC_SE_ENEMY_07_NAILS_ENEMY_JUMP	= 25;
	public static final int TC_SE_ENEMY_08_NAILS_ENEMY_LANDING	= 26;
	public static final int TC_SE_ENEMY_09_NON_TANK_EXPLOSION	= 27;
	public static final int TC_SE_ENEMY_10_MACHINE_GUN		= 28;
	public static final int TC_SE_ENEMY_11_FLAMETHROWER		= 29;
	public static final int TC_SE_ENEMY_12_GATE_OPEN		= 30;

    /**
     * Menu states, as decimal strings, of every live menu instance: createMenu pushes and
     * onDestroy pops, and the new top becomes the native state again. Its size decides whether
     * back exits, resumes the game or does nothing.
     */
    private static Stack<String> maStateStack = new Stack<String>();				// For tracking state transitions

    /**
     * The instance most recently created or resumed. Audio muting and the board-select level act
     * only through it.
     */
    public static MenuToolActivity mActivity	= null;
    /**
     * Difficulty tab shown in the board-select menu, from 0 to 2. It picks both the header image
     * and the score table.
     */
    private int mMenuHighScoreBoardSelectLevel	= 0;

	/**
	 * Computes mOffsetX so the entry column, whose left edge is MENU_ENTRY_X dp into the layout,
	 * ends up centred on the display. It uses the plain entry image's intrinsic width in pixels.
	 */
	private void init()
	{
		final float scale	= this.getResources().getDisplayMetrics().density;

		Drawable dMenu		= this.getResources().getDrawable(IMAGE_MENU[IMAGE_MENU_ENTRY_BLANK]);
		int menuWidth		= dMenu.getIntrinsicWidth();

		Display d			= getWindowManager().getDefaultDisplay();
		int displayWidth	= d.getWidth();
		// Example: on an 800-pixel display with a 600-pixel entry image at density 1.5,
		// (800−600)/2 − 60 = 40, so entries start at 40 + 60 = 100 pixels and are centred.
		mOffsetX	= ( (displayWidth-menuWidth)/2 ) - (int)(MENU_ENTRY_X*scale);
	}

	/**
	 * Copies the native next state and mode into the current ones. It always returns true.
	 */
	public static boolean prepareGameMenu()
	{
		int state	= TimeCrisisStrike.nativeGetStateNext();
		int mode	= TimeCrisisStrike.nativeGetModeNext();

		TimeCrisisStrike.nativeSetState(state);
		TimeCrisisStrike.nativeSetMode(mode);

		return true;
	}
	
	/**
	 * True from creation and after onPause until the window regains focus. onWindowFocusChanged
	 * uses it to unmute at most once per return.
	 */
	private boolean m_paused = false;
	
	/**
	 * Root layout of this menu, searched by tag when radios and high-score labels are refreshed.
	 */
	private View mView = null;

	private int mThisState = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mActivity = this;
        
        m_paused = true;
		
        // Keeps the screen on while this menu is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must run before createMenu, since every create* method adds mOffsetX.
		this.init();

		// Get some initial state conditions
		int state	= TimeCrisisStrike.nativeGetStateCurr();
		int ms		= TimeCrisisStrike.nativeGetAppState();

		// In the setup state the menu to open is chosen here. If the game was paused it is the
		// pause menu; otherwise it is the main menu, with the starting mode reset to arcade area 0
		// and the music started.
		if( MenuToolActivity.STATE_MENU_SETUP == state )
		{
			if( APP_STATE_PAUSEMENU == ms )
			{
				TimeCrisisStrike.nativeSetState(MenuToolActivity.STATE_MENU_PAUSE);
				TimeCrisisStrike.nativeSetMode(MenuToolActivity.MODE_MENU_DISPLAY);
				// Re-read so the tag computed below matches the state just set.
				state = TimeCrisisStrike.nativeGetStateCurr(); // Get the new state for below.
			}
			else
			{
				TimeCrisisStrike.nativeSetState(MenuToolActivity.STATE_MENU_MAIN);
				TimeCrisisStrike.nativeSetMode(MenuToolActivity.MODE_MENU_DISPLAY);
				state = TimeCrisisStrike.nativeGetStateCurr(); // Get the new state for below.
				TimeCrisisStrike.nativeScriptSetGameStartingModeAndArea( GAME_MD_ARCADE, 0 );
				TimeCrisisStrike.playBGM();
			}
		}

		// Menu tag from state: STATE_MENU_PAUSE 19 gives 15. Any state outside the menu range,
		// such as STATE_GAME, builds the main menu instead.
		int nMenuTag = (state-STATE_MENU_MAIN);
		if( (0 <= nMenuTag) && (MENU_TOTAL >nMenuTag) )
		{
			createMenu( nMenuTag );
		}
		else
		{
			createMenu( 0 );
		}
		
		// See if we're coming from the game to the mission menu
		if( APP_STATE_GAME_TO_MISSIONMENU == ms )
		{
			// Returning from the game toward the mission list walks the chain one instance at a
			// time. From the main menu this pushes the mode menu without changing the app state.
			// The new instance then lands here too, sees the mode state, sets APP_STATE_MAINMENU
			// and pushes the mission menu.
			state = TimeCrisisStrike.nativeGetStateCurr();
			switch( state )
			{
				case STATE_MENU_MAIN:
					// Transition to the mode menu
					transitionMenu( MENU_MODE, MENU_STACK_PUSH, STATE_MENU_MODE, MenuToolActivity.MODE_MENU_DISPLAY );
					break;

				case STATE_MENU_MODE:
					// Transition to the mission menu
					TimeCrisisStrike.nativeSetAppState( MenuToolActivity.APP_STATE_MAINMENU );
					transitionMenu( MENU_MISSION, MENU_STACK_PUSH, STATE_MENU_MISSION, MenuToolActivity.MODE_MENU_DISPLAY );
					break;

				// Any other menu ends the walk by marking the main menu as the app state.
				default:
					TimeCrisisStrike.nativeSetAppState( MenuToolActivity.APP_STATE_MAINMENU );
					break;
			} // End switch
		}
	}

	/**
	 * Mutes menu audio when this instance is the current one, and marks it paused so the next
	 * focus gain can unmute.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

    	if( null != TimeCrisisStrike.m_audioToolMenu && mActivity == this )
    	{
    		TimeCrisisStrike.m_audioToolMenu.setMute( true );
    	}
    	
        m_paused = true;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// The resumed instance becomes current again, for example after the menu above it
		// finishes.
		mActivity = this;

		int ms = TimeCrisisStrike.nativeGetAppState();
		// Any app state other than main menu, pause menu or the mission-menu return means a game
		// or exit hand-off is under way, so this menu closes itself. This is how the pause menu
		// under a quit dialog closes after APP_STATE_PAUSEMENU_TO_MAINMENU is set.
		switch( ms )
		{
			case MenuToolActivity.APP_STATE_MAINMENU:
			case MenuToolActivity.APP_STATE_PAUSEMENU:
			case MenuToolActivity.APP_STATE_GAME_TO_MISSIONMENU:
				break;

			default:
			{
				// Not in a menu state any more, so close this menu
				this.finish();
			}
			break;
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();

		// Mutes only when the window had regained focus since the last pause, and this instance is
		// the current one.
		if( !m_paused )
		{
			if( TimeCrisisStrike.m_audioToolMenu != null && mActivity == this )
			{
		    	TimeCrisisStrike.m_audioToolMenu.setMute( true );
			}
		
			m_paused = true;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// If the closing menu is the options menu, the settings are written before its state is
		// popped.
		int nTitle = 0;
		if( 0 < maStateStack.size() )
		{
			// Stack entries are decimal state numbers, so the top parses back to a state such as
			// 11 for options.
			nTitle = Integer.parseInt( maStateStack.peek() );
			if( STATE_MENU_OPTIONS == nTitle )
			{
				TimeCrisisStrike.nativeSaveDataWrite();
			}

			maStateStack.pop(); // This state has been exited so pop it.
		}

		// If we're returning to a previous menu, restore its state.
		int ms;
		// Another menu is still alive, so its state becomes the native state again. This completes
		// a pop, since pop tags set the state to 0 before finishing.
		if( 0 < maStateStack.size() )
		{
			int nState = TimeCrisisStrike.nativeGetStateCurr();
			// Returning to the mission list on the main-menu side resets the starting mode to
			// arcade area 0, undoing any mission area chosen in the closed menu.
			if( STATE_MENU_MISSION == nState )
			{
				ms = TimeCrisisStrike.nativeGetAppState();
				if( APP_STATE_MAINMENU == ms )
				{
					TimeCrisisStrike.nativeScriptSetGameStartingModeAndArea( GAME_MD_ARCADE, 0 );
				}
			}

			nTitle = Integer.parseInt( maStateStack.peek() );
			TimeCrisisStrike.nativeSetState(nTitle);
		}
		else
		{
			// The last menu has closed. The game resumes after a start or resume hand-off, the
			// state is kept for a return to the main menu, and otherwise everything stops.
			ms = TimeCrisisStrike.nativeGetAppState();
			if( (APP_STATE_MAINMENU_TO_GAME == ms) || (APP_STATE_PAUSEMENU_TO_GAME == ms) )
			{
				TimeCrisisStrike.nativeSetState(STATE_GAME); // Resume the game
				TimeCrisisStrike.nativeSetMode(MODE_GAME_DISPLAY);
			}
			else if( APP_STATE_PAUSEMENU_TO_MAINMENU == ms )
			{
				// Don't change state if we're transitioning back to main menu
			}
			else
			{
				// Neither a game nor a return to the main menu is pending, for example after yes
				// in the exit dialog, so the state is cleared and nativeStop called.
				TimeCrisisStrike.nativeSetState(STATE_NULL);
				TimeCrisisStrike.nativeStop();
			}

			// Kill the audio
        	TimeCrisisStrike.stopBGM();

			// Reset class
        	if( m_paused )
        	{
        		m_paused = false;
        	}
        	
        	// Cleared only when the last menu closes.
        	mActivity = null;
        }
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// If we're coming back from a dialog...
		if( hasFocus && m_paused )
		{
			// Unmutes only while the app state is the main menu, so the pause menu stays muted.
			// m_paused is then cleared, so focus changes before the next pause do nothing.
			if( null != TimeCrisisStrike.m_audioToolMenu && mActivity == this )
	    	{
	    		int ms = TimeCrisisStrike.nativeGetAppState();
	    		if( MenuToolActivity.APP_STATE_MAINMENU == ms )
	    		{
	    			TimeCrisisStrike.m_audioToolMenu.setMute( false );
	    		}
	    	}
	    	
	        m_paused = false;
		}
	}

	@Override
	public boolean onKeyDown( int nKey, KeyEvent e )
	{
		// Volume keys adjust the music stream and show the system volume UI. Back is consumed on
		// key-down so only onKeyUp acts on it; other keys get the default handling.
		switch( nKey )
		{
		// Do not interfere with volume buttons which should increase or decrease volume
		case KeyEvent.KEYCODE_VOLUME_UP:
		{
			AudioManager am = (AudioManager)getSystemService( Activity.AUDIO_SERVICE );
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
		{
			AudioManager am = (AudioManager)getSystemService( Activity.AUDIO_SERVICE );
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
			break;

		case KeyEvent.KEYCODE_BACK:
			break;

		default:
			return super.onKeyDown(nKey, e);
		}

		return true;
	}

	@Override
	public boolean onKeyUp( int nKey, KeyEvent e )
	{
		switch( nKey )
		{
		case KeyEvent.KEYCODE_BACK:
			// closeMenu always returns true, so back never reaches the default handler.
			if( closeMenu() )
			{
				return true;
			}
			// fall through

		default:
			return super.onKeyUp(nKey, e);
		}
	}

	/**
	 * Acts only when at most one menu is on the stack. From the pause menu it returns to the game
	 * and resumes audio and script; from any other single menu it asks whether to exit. With
	 * deeper stacks the hardware back key does nothing, and the on-screen back button is the way
	 * out.
	 */
	private boolean closeMenu()
	{
		if( 1 >= maStateStack.size() )
		{
			int ms = TimeCrisisStrike.nativeGetAppState();
			if( APP_STATE_PAUSEMENU == ms )
			{
				transitionMenu( MENU_NULL, MENU_STACK_POP, STATE_GAME, MODE_GAME_DISPLAY );
				// Resume the game
				TimeCrisisStrike.nativeSoundEngineResumeAllAudioAl();
				TimeCrisisStrike.nativeScriptRequestResumeFromPause();
			}
			else
			{
				showDialog( DIALOG_EXIT_NORMAL );
			}
		}

		return true;
	}
	
	@Override
	protected Dialog onCreateDialog( int id )
	{
		Dialog dialog = null;

		// Yes sets APP_STATE_END and finishes; with the stack then empty, onDestroy clears the
		// state and calls nativeStop. No returns without changing anything.
		switch( id )
		{
		case DIALOG_EXIT_NORMAL:
			AlertDialog ad = new AlertDialog.Builder( this ).create();
		    ad.setIcon( R.drawable.alert_dialog_icon );
		    ad.setTitle( "INFO" );
		    ad.setMessage( "EXIT?" );
	    	ad.setButton( "Yes", new DialogInterface.OnClickListener()
    		{
		      @Override
		      public void onClick(DialogInterface dialog, int which) 
		      {
					TimeCrisisStrike.nativeSetAppState( MenuToolActivity.APP_STATE_END );
					MenuToolActivity.this.finish();
		      }
		    });
		    ad.setButton2( "No", new DialogInterface.OnClickListener()
		    {
		      @Override
		      public void onClick(DialogInterface dialog, int which) 
		      {
		        return;
		      }
		    });
		    ad.show();

		    dialog = ad;
		    break;		    
		}

		return dialog;
	}
	
	/**
	 * Returns the blank string for indices outside 0 to 117. Most strings are fetched once and
	 * cached. The two lock texts are fetched and filled in on every call because their numbers
	 * depend on current save data.
	 */
	String getLocalizedText( int nIndex )
	{
		String strDst = mStrBlank;

		if( (0 <= nIndex) && (LOCALIZED_TEXT_NSSTRING.length > nIndex) )
		{
				switch( nIndex )
				{
				// For text strings which have to be updated by code.
				case IX_DIALOG_MISSION_4_LOCKED_1:
				{
					LOCALIZED_TEXT_NSSTRING[IX_DIALOG_MISSION_4_LOCKED_1] = TimeCrisisStrike.nativeGetLocalizedText( nIndex );
					// Example: 150 saved kills turns %VAL% into 400 − 150 = 250.
					LOCALIZED_TEXT_NSSTRING[IX_DIALOG_MISSION_4_LOCKED_1] = LOCALIZED_TEXT_NSSTRING[IX_DIALOG_MISSION_4_LOCKED_1].replace( "%VAL%", Integer.toString( DEF_KILL_QUALIFY-TimeCrisisStrike.nativeSaveDataGetTotalKills() ) );
				}
				break;

				case IX_DIALOG_MISSION_5_LOCKED_1:
				{
					LOCALIZED_TEXT_NSSTRING[IX_DIALOG_MISSION_5_LOCKED_1] = TimeCrisisStrike.nativeGetLocalizedText( nIndex );
					LOCALIZED_TEXT_NSSTRING[IX_DIALOG_MISSION_5_LOCKED_1] = LOCALIZED_TEXT_NSSTRING[IX_DIALOG_MISSION_5_LOCKED_1].replace( "%VAL%", Integer.toString( DEF_TSC_QUALIFY-TimeCrisisStrike.nativeSaveDataGetTotalScore() ) );
				}
				break;

				default:
				{
					// Cache the text on first use
					if( LOCALIZED_TEXT_NSSTRING[nIndex] == null )
					{
						// The version index is answered from the package version rather than the
						// native table.
						if( IX_VERSION != nIndex )
						{
							LOCALIZED_TEXT_NSSTRING[nIndex] = TimeCrisisStrike.nativeGetLocalizedText( nIndex );
						}
						else
						{
							LOCALIZED_TEXT_NSSTRING[nIndex] = "V" + TimeCrisisStrike.getPKGVersion();
						}
					}
				}
				break;
				} // End switch

			strDst = LOCALIZED_TEXT_NSSTRING[nIndex];
		}

		return strDst;
	}

	private void menuHighScoreBoardUpdate()
	{
		if( null != mView )
		{
			// Board number is the mission heading index plus 12; mission index 2 reads table 14.
			int nSrc = maMenuHeadingIndex[STATE_MENU_HIGH_SCORE_BOARD-STATE_MENU_MAIN]+HIGHSCORE_TYPE_MISSION1;

			// Update the labels with this data
			String strCurrMenuBase = "MLTV_"+Integer.toString(STATE_MENU_HIGH_SCORE_BOARD-STATE_MENU_MAIN)+"_";
			// Each table entry holds a flag in bit 30 and the score in the low 30 bits. 0x40000064
			// shows a white rank caption and score 100, while 0x00000064 shows a light-grey
			// caption and the same score.
			for( int i=0; i<MenuToolActivity.MAX_HIGHSCORE_RANK; i++ )
			{
				// Labels are found by the tags createMenuLabels gave them, so this must run after
				// the labels are added; a missing label is skipped.
				TextView uiLabel = (TextView)mView.findViewWithTag( strCurrMenuBase+Integer.toString(i) );
				if( null != uiLabel )
				{
					// 0x40000000 is the grade bit, the lower 30 bits hold the score
					uiLabel.setTextColor( (0 == (TimeCrisisStrike.nativeSaveDataGetHighScoreTable( nSrc, i )&0x40000000) ? Color.LTGRAY : Color.WHITE) );
				}

				// Value labels sit five indices after their rank labels.
				TextView uiScore = (TextView)mView.findViewWithTag( strCurrMenuBase+Integer.toString(i+MenuToolActivity.MENU_HIGH_SCORE_BOARD_SELECT_LABEL_VALUE_1ST) );
				if( null != uiScore )
				{
					int nScore = TimeCrisisStrike.nativeSaveDataGetHighScoreTable( nSrc, i )&0x3FFFFFFF;
					uiScore.setText( Integer.toString(nScore) );
				}
			}
		}
	}

	private void menuHighScoreBoardSelectUpdate()
	{
		if( null != mView )
		{
			// Table number is heading index × 3 plus the difficulty level; the second stage (index
			// 2) on normal (1) reads table 7.
			int nSrc = maMenuHeadingIndex[STATE_MENU_HIGH_SCORE_BOARD_SELECT-STATE_MENU_MAIN]*MENU_OPTIONS_RADIO_LEVEL_TEXT.length+mMenuHighScoreBoardSelectLevel;

			// Update the image with this data
			ImageView uiImage = (ImageView)mView.findViewWithTag("MTHIV_"+Integer.toString(STATE_MENU_HIGH_SCORE_BOARD_SELECT-STATE_MENU_MAIN) );
			if( null != uiImage )
			{
				// The header image shows tab 1, 2 or 3 by adding the level to
				// IMAGE_MENU_TAB_HEADER_1. The level is read from the current instance and stays 0
				// if there is none.
				int nSel = 0;
				if( null != mActivity )
				{
					nSel = mActivity.mMenuHighScoreBoardSelectLevel;
				}

				uiImage.setImageResource( MenuToolActivity.IMAGE_MENU[nSel+MenuToolActivity.IMAGE_MENU_TAB_HEADER_1] );
			}

			// Update the labels with this data
			String strCurrMenuBase = "MLTV_"+Integer.toString(STATE_MENU_HIGH_SCORE_BOARD_SELECT-STATE_MENU_MAIN)+"_";
			for( int i=0; i<MenuToolActivity.MAX_HIGHSCORE_RANK; i++ )
			{
				TextView uiLabel = (TextView)mView.findViewWithTag(strCurrMenuBase+Integer.toString(i));
				if(null != uiLabel )
				{
					uiLabel.setTextColor( (0 == (TimeCrisisStrike.nativeSaveDataGetHighScoreTable( nSrc, i )&0x40000000) ? Color.LTGRAY : Color.WHITE) );
				}

				TextView uiScore = (TextView)mView.findViewWithTag(strCurrMenuBase+Integer.toString(i+MenuToolActivity.MENU_HIGH_SCORE_BOARD_SELECT_LABEL_VALUE_1ST ) );
				if( null != uiScore )
				{
					int nScore = TimeCrisisStrike.nativeSaveDataGetHighScoreTable( nSrc, i )&0x3FFFFFFF;
					uiScore.setText( Integer.toString(nScore) );
				}
			}
		}
	}

	static int getLocalizedImageText(int textID) {
		// Maps a string index to the heading drawable for the device language: "ja" and "ko" pick
		// their maps, anything else English. The scan has no break, so the last match wins. A
		// string with no heading image returns 0, which createMenuHeading treats as no heading.
		// Example: IX_STR_PAUSE (78) sits at position 13, so the result is entry 13 of the chosen
		// map.
		String lang = Locale.getDefault().getLanguage().toLowerCase();
		int[] map; 
		
        if( lang.compareTo("ja") == 0) {
        	map = LOCALIZED_JP_IMAGE_TEXT_MAP;
        } else if( lang.compareTo("ko") == 0) {
        	map = LOCALIZED_KR_IMAGE_TEXT_MAP;
        } else {
        	map = LOCALIZED_EN_IMAGE_TEXT_MAP;
        }
		
		int textIndex = -1;
		
		for(int i = 0; i < LOCALIZED_INDEX_IMAGE_TEXT_MAP.length; i++) {
			if(textID == LOCALIZED_INDEX_IMAGE_TEXT_MAP[i]) {
				textIndex = i;
			}
		}
		
		return (-1 == textIndex) ? 0 : map[textIndex];
	}
	
	private void createMenuHeading( FrameLayout frameLayout, int nMenuTag )
	{
		// Draws only the heading whose position equals this menu's heading index; stage-lock index
		// 2 shows the third stage's title.
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			int textRes;
			final float scale	= this.getResources().getDisplayMetrics().density;
		
			for( int i=0; i<MENU_HEADING_TEXT[nMenuTag].length; i++ )
			{
				if( i == maMenuHeadingIndex[nMenuTag] )
				{
					textRes = MENU_HEADING_TEXT[nMenuTag][i];
	
					int imageRes = getLocalizedImageText(textRes);
					
					if( 0 != imageRes) {
						ImageView uiImageHeading = new ImageView(this);
						uiImageHeading.setImageResource(imageRes);

						// Calculate position and margin
						Drawable dHeading		= this.getResources().getDrawable(imageRes);
						int headingHeight		= dHeading.getIntrinsicHeight();
						LayoutParams paramsImageHeading	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL );
						// The top margin centres the image in the top band of
						// MENU_HEADING_CENTER_Y dp: at density 1.5 a 30-pixel image gets (60−30)/2
						// = 15 pixels.
						paramsImageHeading.setMargins( 0, (int)((MENU_HEADING_CENTER_Y*scale-headingHeight)/2.0f), 0, 0 );
	
						uiImageHeading.setLayoutParams( paramsImageHeading );
	
						// Finally add the view and get going
						frameLayout.addView( uiImageHeading );
					}
				}
			}
		}
	}
	
	// Creates optional back button
	private void createMenuBack( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			// The back button finishes the instance on touch-down without a tag or transition, and
			// without checking the transition lock. onDestroy then pops the stack and restores the
			// previous menu's state.
			if( MENU_BACK_ENABLED[nMenuTag] )
			{
				final float scale	= this.getResources().getDisplayMetrics().density;
			
				Button btnBackButton			= new Button(this);
				btnBackButton.setText(mStrBlank);
				btnBackButton.setTextColor(Color.WHITE);
				btnBackButton.setBackgroundResource(MenuToolActivity.IMAGE_MENU[MenuToolActivity.IMAGE_MENU_BACK]);
 
				LayoutParams paramsBackButton	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				paramsBackButton.setMargins( (int)( MenuToolActivity.MENU_BUTTON_BACK_X*scale ), (int)( MenuToolActivity.MENU_BUTTON_BACK_Y*scale ), 0, 0 );
				btnBackButton.setLayoutParams( paramsBackButton );
			
				// Now add the view and get started
				frameLayout.addView( btnBackButton );

				// Setup button touch handler
		    	btnBackButton.setOnTouchListener( new OnTouchListener()
		    	{
					@Override
					public boolean onTouch( View v, MotionEvent event )
					{
						int nEvent = event.getAction();
						switch( nEvent&MotionEvent.ACTION_MASK )
						{
						case MotionEvent.ACTION_DOWN:
						{
							v.setPressed(true);
							MenuToolActivity.this.finish();
							TimeCrisisStrike.m_audioTool.playSound( TC_SE_COMMON_01_CANCEL, 0 );
						}
							break;

						default:
							break;
						} // End switch

						return true;
					} // End onTouch
		    	}); // End OnTouchListener
			}
		}
	}

	private void createMenuEntries( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			final float scale	= this.getResources().getDisplayMetrics().density;
		
			// One button per entry, with row i at y = (57 + 50 × i) dp. Each listener captures its
			// entry, so touch-down passes that entry's tag to handleMenuEntry.
			for( int i=0; i<MENU_ENTRIES_INIT[nMenuTag].length; i++ )
			{
				final MenuEntryInit rMEI = MENU_ENTRIES_INIT[nMenuTag][i];

				// Set the margins for this entry
				int nInset = MENU_INSET;
				if( rMEI.mUseIconInset )
				{
					nInset = MENU_ICON_INSET;
				}

				Button btnEntry			= new Button(this);
				btnEntry.setText(getLocalizedText(rMEI.mText));
				btnEntry.setTextColor(Color.WHITE);
				// Text size is 12 times density cast to int, e.g. 18 at density 1.5.
				btnEntry.setTextSize( (int)(12.0f*scale) );
				btnEntry.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				btnEntry.setPadding((int) (nInset * scale), btnEntry.getPaddingTop(), btnEntry.getPaddingRight(), btnEntry.getPaddingBottom());
 
				int nBackground	= IMAGE_MENU_ENTRY_BLANK;
				if( rMEI.mDisplayArrow )
				{
					nBackground	= IMAGE_MENU_ENTRY_ARROW;
				}
				btnEntry.setBackgroundResource( MenuToolActivity.IMAGE_MENU[nBackground] );
 
				LayoutParams paramsEntry	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				// x is mOffsetX plus 40 dp; the third main entry (i = 2) sits at y 157 dp.
				paramsEntry.setMargins( mOffsetX+(int)( MenuToolActivity.MENU_ENTRY_X*scale ), (int)( (i*MenuToolActivity.MENU_ENTRY_SPACING+MenuToolActivity.MENU_ENTRY_Y)*scale ), 0, 0 );
				btnEntry.setLayoutParams( paramsEntry );
			
				// Now add the view and get started
				frameLayout.addView( btnEntry );

				// Setup button touch handler
		    	btnEntry.setOnTouchListener( new OnTouchListener()
		    	{
					@Override
					public boolean onTouch( View v, MotionEvent event )
					{
						int nEvent = event.getAction();
						switch( nEvent&MotionEvent.ACTION_MASK )
						{
						case MotionEvent.ACTION_DOWN:
						{
							v.setPressed(true);
							handleMenuEntry( (Button)v, rMEI.mTag );
						}
							break;

						default:
							break;
						} // End switch

						return true;
					} // End onTouch
		    	}); // End OnTouchListener
			}

			// On the main menu with a Korean default locale, a fifth row with a fixed Korean label
			// is added at row 4 (y 257 dp), below the four regular entries. Its touch starts the
			// Info activity and bypasses the menu stack and native state.
			if ( nMenuTag == MENU_MAIN &&
					"ko".equals(Locale.getDefault().getLanguage().toLowerCase())) {				// Production info entry, Korean only
				Button btnEntry			= new Button(this);
				btnEntry.setText("제작정보");
				btnEntry.setTextColor(Color.WHITE);
				btnEntry.setTextSize( (int)(12.0f*scale) );
				btnEntry.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				btnEntry.setPadding((int) (MENU_INSET * scale), btnEntry.getPaddingTop(), btnEntry.getPaddingRight(), btnEntry.getPaddingBottom());
 
				btnEntry.setBackgroundResource( MenuToolActivity.IMAGE_MENU[IMAGE_MENU_ENTRY_ARROW] );
 
				LayoutParams paramsEntry	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				paramsEntry.setMargins( mOffsetX+(int)( MenuToolActivity.MENU_ENTRY_X*scale ), (int)( (4*MenuToolActivity.MENU_ENTRY_SPACING+MenuToolActivity.MENU_ENTRY_Y)*scale ), 0, 0 );
				btnEntry.setLayoutParams( paramsEntry );
			
				// Now add the view and get started
				frameLayout.addView( btnEntry );

				// Setup button touch handler
		    	btnEntry.setOnTouchListener( new OnTouchListener()
		    	{
					@Override
					public boolean onTouch( View v, MotionEvent event )
					{
						int nEvent = event.getAction();
						switch( nEvent&MotionEvent.ACTION_MASK )
						{
						case MotionEvent.ACTION_DOWN:
						{
							v.setPressed(true);
							Intent intent = new Intent(MenuToolActivity.this, Info.class);
	            			startActivity(intent);
						}
							break;

						default:
							break;
						} // End switch

						return true;
					} // End onTouch
		    	}); // End OnTouchListener
			}
		}
	}

	private void createMenuIcons( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			int j;
			final float scale	= this.getResources().getDisplayMetrics().density;
			int nSrc;
			// For the stage and mission menus the icon arrays are refreshed from save data before
			// drawing. Other menus draw their static arrays as they are.
			switch( nMenuTag+STATE_MENU_MAIN )
			{
			case STATE_MENU_STAGE:	// Menu Stage
			{
				nSrc = TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage();
				for( j=0; j<maMenuLeftIcons[nMenuTag].length; j++ )
				{
					// Stage 0 is always open, and stage j is open when j is below the highest
					// completed stage. With 2 completed, stages 0 and 1 show the target and stage
					// 2 the lock.
					maMenuLeftIcons[nMenuTag][j] = ((NBGI_DEBUG_BUILD && nbgiDebugUnlockEnabled) || (0 == j) || j<nSrc ? IMAGE_MENU[IMAGE_MENU_ICON_TARGET] : IMAGE_MENU[IMAGE_MENU_ICON_LOCK]);
				}
			}
				break;

			case STATE_MENU_MISSION:	// Menu Mission
			{
				nSrc = TimeCrisisStrike.nativeSaveDataGetCompletedCrisisMissionBits();

				// Get the mission icons
				for( j=0; j<maMenuLeftIcons[nMenuTag].length; j++ )
				{
					// Mission j shows the target only when its unlock code equals
					// MISSION_UNLOCKED.
					maMenuLeftIcons[nMenuTag][j] = TimeCrisisStrike.nativeGetMissionUnlockCode(j) == MISSION_UNLOCKED ? IMAGE_MENU[IMAGE_MENU_ICON_TARGET] : IMAGE_MENU[IMAGE_MENU_ICON_LOCK];
				}

				// Get the medal icons
				for( j=0; j<maMenuRightIcons[nMenuTag].length; j++ )
				{
					// Bit j of the completed-mission bits turns medal j on: bits 0b00101 light
					// missions 0 and 2.
					maMenuRightIcons[nMenuTag][j] = (0 == (nSrc &(1<<j)) ? IMAGE_MENU[IMAGE_MENU_ICON_MEDAL_OFF] : IMAGE_MENU[IMAGE_MENU_ICON_MEDAL_ON]);
				}
			}
			break;

			default:
				break;
			} // End switch

			// Now add these icons
			for( int i=0; i<maMenuLeftIcons[nMenuTag].length; i++ )
			{
				// Icons use the same row pitch as entries but start 4 dp lower, at x 50 dp on the
				// left and 371 dp on the right.
				ImageView uiIcon = new ImageView(this);
				uiIcon.setImageResource(maMenuLeftIcons[nMenuTag][i]);

				LayoutParams paramIcon				= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				paramIcon.setMargins( mOffsetX+(int)(MenuToolActivity.MENU_LEFT_ICON_X*scale), (int)( (i*MenuToolActivity.MENU_ICON_SPACING+MenuToolActivity.MENU_ICON_Y)*scale ), 0, 0 );
				uiIcon.setLayoutParams( paramIcon );

				frameLayout.addView( uiIcon );
			}

			for( int i=0; i<maMenuRightIcons[nMenuTag].length; i++ )
			{
				ImageView uiIcon = new ImageView(this);
				uiIcon.setImageResource(maMenuRightIcons[nMenuTag][i]);

				LayoutParams paramIcon = new LayoutParams( LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				paramIcon.setMargins( mOffsetX+(int)(MenuToolActivity.MENU_RIGHT_ICON_X*scale),
						(int)( (i*MenuToolActivity.MENU_ICON_SPACING+MenuToolActivity.MENU_ICON_Y)*scale ), 0, 0 );
				uiIcon.setLayoutParams( paramIcon );

				frameLayout.addView( uiIcon );
			}

		}
	}

	// Creates optional dialog background
	private void createMenuDialogs( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			final float scale	= this.getResources().getDisplayMetrics().density;
			// Dialog menus draw a background at (40, 40) dp. When a message exists they add a
			// white text block at (50, 48) dp, limited to 380 by 171 dp.
			if( MENU_DIALOGS_ENABLED[nMenuTag] )
			{
				// Add dialog background
				ImageView uiDialog = new ImageView(this);
				uiDialog.setImageResource( MenuToolActivity.IMAGE_MENU[IMAGE_MENU_DIALOG] );
 
				LayoutParams paramsDialog	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				paramsDialog.setMargins( mOffsetX+(int)(MenuToolActivity.MENU_ENTRY_X*scale), (int)(40.0f*scale), 0, 0 );
				uiDialog.setLayoutParams(paramsDialog);

				frameLayout.addView(uiDialog);

				// Now get the text for this dialog
				String strDst			= mStrBlank;
				int nSrc;
				switch( nMenuTag+STATE_MENU_MAIN )
				{
				case STATE_MENU_STAGE_LOCK:
					// Lock text only for stage index 1 or 2. processStateMenu starts stage 0 and
					// any unlocked stage directly, so this menu is not opened for them.
					strDst = getLocalizedText( IX_DIALOG_STAGE_2_LOCKED+(maMenuHeadingIndex[STATE_MENU_STAGE_LOCK-STATE_MENU_MAIN]-1) );
					break;

				case STATE_MENU_MISSION_CONFIRM:
					strDst = getLocalizedText( IX_DIALOG_MISSION_1_EXPLAIN+maMenuHeadingIndex[STATE_MENU_MISSION_CONFIRM-STATE_MENU_MAIN] );
					break;

				case STATE_MENU_MISSION_LOCK:
					// Index = 23 + (n−1) + max(n−2, 0) + unlock code, for mission index n from 1.
					// n=1 gives 23, n=2 gives 24 or 25, n=3 gives 26 or 27, and n=4 gives 28 or
					// 29, matching the lock strings. Code 1 with n=3 selects the text showing the
					// remaining kills.
					nSrc	= maMenuHeadingIndex[STATE_MENU_MISSION_LOCK-STATE_MENU_MAIN];
					strDst	= getLocalizedText( IX_DIALOG_MISSION_2_LOCKED_0+(nSrc-1) + (2>nSrc ? 0 : nSrc-2) +
								TimeCrisisStrike.nativeGetMissionUnlockCode(nSrc) );
					break;

				case STATE_MENU_MORE:
					strDst = getLocalizedText( IX_DIALOG_MORE_NAMCO_GAMES );
					break;

				case STATE_MENU_RETURN:
					strDst = getLocalizedText( IX_STR_QUIT_TO_MAIN_MENU_CONFIRM );
					break;

				default:
					break;
				} // End switch
				
				// No label is added when the text is blank, such as for an out-of-range index.
				if( 0 <strDst.length() )
				{
					TextView uiLabelMsg			= new TextView(this);
					uiLabelMsg.setText( strDst );
					uiLabelMsg.setTextColor(Color.WHITE);
					uiLabelMsg.setTextSize( (int)(15.0f*scale) );

					LayoutParams paramsDialogLabel= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
					paramsDialogLabel.setMargins( mOffsetX+(int)(50.0f*scale), (int)(48.0f*scale), 0, 0 );
					uiLabelMsg.setLayoutParams(paramsDialogLabel);
					uiLabelMsg.setMaxWidth((int)(380.0f*scale)); //480-50-50
					uiLabelMsg.setMaxHeight((int)(171.0f*scale));

					frameLayout.addView( uiLabelMsg );
				}
			}
		}
	}
	
	// Creates dialog buttons
	private void createMenuDialogButtons( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			final float scale	= this.getResources().getDisplayMetrics().density;
			// Buttons sit at x = 50 + 200 × i dp and y 227 dp, so two buttons land at 50 and 250.
			// More than one button uses the small image; a single button uses the long one.
			int BUTTON_SPACING	= 200;
			int BUTTON_Y		= 227;
			// Small buttons when there are several, otherwise one large button
			int imageResource	= (MENU_DIALOG_BUTTONS_INIT[nMenuTag].length > 1) ? IMAGE_MENU_DIALOG_BUTTON_SMALL : IMAGE_MENU_DIALOG_BUTTON_LARGE;
			
			for( int i=0; i<MENU_DIALOG_BUTTONS_INIT[nMenuTag].length; i++ )
			{
				final MenuDialogButtonInit rMDBI = MENU_DIALOG_BUTTONS_INIT[nMenuTag][i];
				Button uiDialogButton	= new Button(this);
				uiDialogButton.setText(getLocalizedText(rMDBI.mText));
				uiDialogButton.setTextColor(Color.WHITE);
				uiDialogButton.setTextSize( (int)(12.0f*scale) );
				uiDialogButton.setBackgroundResource( MenuToolActivity.IMAGE_MENU[imageResource]);
 
				LayoutParams paramsButton	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				paramsButton.setMargins( mOffsetX+(int)( (i*BUTTON_SPACING+50)*scale), (int)(BUTTON_Y*scale), 0, 0 );
				uiDialogButton.setLayoutParams( paramsButton );
			
				// Now add the view and get started
				frameLayout.addView( uiDialogButton );

				// Setup button touch handler
				uiDialogButton.setOnTouchListener( new OnTouchListener()
		    	{
					@Override
					public boolean onTouch( View v, MotionEvent event )
					{
						int nEvent = event.getAction();
						switch( nEvent&MotionEvent.ACTION_MASK )
						{
						case MotionEvent.ACTION_DOWN:
						{
							v.setPressed(true);
							// Dialog buttons go through the same tag handling as menu entries.
							handleMenuEntry( (Button)v, rMDBI.mTag );
						}
							break;

						default:
							break;
						} // End switch

						return true;
					} // End onTouch
		    	}); // End OnTouchListener
			}
		}
	}

	private void createMenuTabBase( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			final float scale	= this.getResources().getDisplayMetrics().density;
			if( MENU_TAB_BASE_ENABLED[nMenuTag] )
			{
				// Tab base y is 68 dp, or 90 for board select so it sits under the tab header.
				int TAB_Y		= 68;

				// Special Cases
				switch( nMenuTag+STATE_MENU_MAIN )
				{
				case STATE_MENU_HIGH_SCORE_BOARD_SELECT:
					TAB_Y		= 90;
					break;

				default:
					break;
				} // End switch

				// Add tab base background
				ImageView uiTabBase = new ImageView(this);
				uiTabBase.setImageResource(MenuToolActivity.IMAGE_MENU[MenuToolActivity.IMAGE_MENU_TAB_BASE]);
 
				LayoutParams paramsTabBase	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				paramsTabBase.setMargins( mOffsetX+(int)(60.0f*scale), (int)(TAB_Y*scale), 0, 0 );
				uiTabBase.setLayoutParams( paramsTabBase );

				frameLayout.addView( uiTabBase );
			}
		}
	}

	private void createMenuTabHeader( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			final float scale	= this.getResources().getDisplayMetrics().density;
			if( MENU_TAB_HEADER_ENABLED[nMenuTag] )
			{
				ImageView uiTabHeader = new ImageView(this);
				uiTabHeader.setImageResource(MenuToolActivity.IMAGE_MENU[MenuToolActivity.IMAGE_MENU_TAB_HEADER_1]);
 
				LayoutParams paramsTabHeader= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				paramsTabHeader.setMargins( mOffsetX+(int)(60.0f*scale), (int)(46.0f*scale), 0, 0 );
				uiTabHeader.setLayoutParams( paramsTabHeader );
				// Tagged so menuHighScoreBoardSelectUpdate can find the header image and swap it
				// when the level changes.
				uiTabHeader.setTag("MTHIV_"+Integer.toString(nMenuTag) );

				frameLayout.addView(uiTabHeader);

				int BUTTON_SPACING	= 120;
				int BUTTON_Y		= 50;

				// Tab i sits at x = 64 + 120 × i dp (64, 184, 304). Its touch passes i, which
				// becomes the difficulty level.
				for( int i=0; i<MENU_TAB_HEADER_TOTAL; i++ )
				{
					Button uiButtonTab	= new Button(this);
					uiButtonTab.setText(getLocalizedText(MENU_TAB_BUTTON_TEXT[nMenuTag][i]));
					uiButtonTab.setTextColor(Color.WHITE);
					uiButtonTab.setTextSize( (int)(11.0f*scale) );
					uiButtonTab.setBackgroundResource(MenuToolActivity.IMAGE_MENU[MenuToolActivity.IMAGE_MENU_TAB_BUTTON]);
 
					LayoutParams paramsButton= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
					paramsButton.setMargins( mOffsetX+(int)( (i*BUTTON_SPACING+64)*scale), (int)(BUTTON_Y*scale), 0, 0 );
					uiButtonTab.setLayoutParams( paramsButton );
			
					frameLayout.addView( uiButtonTab );
					final int tag = i;
					// Setup button touch handler
					uiButtonTab.setOnTouchListener( new OnTouchListener()
					{
						@Override
						public boolean onTouch( View v, MotionEvent event )
						{
							int nEvent = event.getAction();
							switch( nEvent&MotionEvent.ACTION_MASK )
							{
							case MotionEvent.ACTION_DOWN:
							{
								handleMenuTabHeader( (Button)v, tag );
							}
							break;

							default:
								break;
							} // End switch

							return true;
						} // End onTouch
					}); // End OnTouchListener
				}
			}
		}
	}

	private void createMenuTable( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			final float scale	= this.getResources().getDisplayMetrics().density;
			if( MENU_TABLE_ENABLED[nMenuTag] )
			{
				ImageView uiTable = new ImageView(this);
				uiTable.setImageResource(MenuToolActivity.IMAGE_MENU[IMAGE_MENU_TABLE]);
 
				LayoutParams paramsTable	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
				// Controls chart at (20, 55) dp. It is added before the labels, so the labels draw
				// over it.
				paramsTable.setMargins( mOffsetX+(int)(HOW_TO_PLAY_TABLE_X*scale), (int)(HOW_TO_PLAY_TABLE_Y*scale), 0, 0 );
				uiTable.setLayoutParams( paramsTable );

				frameLayout.addView( uiTable );
			}
		}
	}
	
	// Creates optional menu action labels
	private void createMenuLabels( FrameLayout frameLayout, int nMenuTag )
	{
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			final float scale	= this.getResources().getDisplayMetrics().density;
			// For the controls menu the reload description follows the saved reload method. This
			// writes into the shared static table before the labels are read.
			if( STATE_MENU_CONTROL == nMenuTag+STATE_MENU_MAIN )
			{
				// Show the reload description that matches the current reload method
				MENU_LABELS_INIT[nMenuTag][MENU_CONTROL_LABEL_HIDE_TEXT].mText = TimeCrisisStrike.nativeSaveDataGetOptionReloadMethod()+IX_STR_TILT_AWAY_FROM_FACE_TO_RELOAD_DESCRIPTION;
			}

			// Tags have the form MLTV_<menu tag>_<label index>: MLTV_11_7 is the third value label
			// of the mission board. The update methods rebuild the same strings.
			String tagHead = "MLTV_"+Integer.toString(nMenuTag)+"_";
			
			for( int i=0; i<MENU_LABELS_INIT[nMenuTag].length; i++ )
			{
				MenuLabelInit rMLI = MENU_LABELS_INIT[nMenuTag][i];

				TextView uiLabel = new TextView(this);
				uiLabel.setText(getLocalizedText(rMLI.mText));
				uiLabel.setTextColor(Color.WHITE);
				// Example: font size 17 at density 2 gives (int)(0.65 × 2 × 17) = 22.
				uiLabel.setTextSize( (int)(0.65f*scale*rMLI.mFontSize) );

				int type = Gravity.CENTER;
				if( UITextAlignmentLeft == rMLI.mAlignment )
				{
					type = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				}
				else if( UITextAlignmentRight == rMLI.mAlignment )
				{
					type = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				}
				uiLabel.setGravity( type );

				// Width and height come from the table in dp, and the same values cap the view's
				// maximum width and height.
				LayoutParams params	= new LayoutParams( (int)(rMLI.mWidth*scale), (int)(rMLI.mHeight*scale), Gravity.NO_GRAVITY );
				params.setMargins( mOffsetX+(int)(rMLI.mX*scale), (int)(rMLI.mY*scale), 0, 0 );
				
				uiLabel.setMaxWidth((int)(rMLI.mWidth*scale));
				uiLabel.setMaxHeight((int)(rMLI.mHeight*scale));
				
				uiLabel.setLayoutParams( params );
				uiLabel.setTag( tagHead+Integer.toString(i) );

				frameLayout.addView( uiLabel );
			}

			// The options menu also gets a fixed, untagged contact label below the radio rows, 480
			// by 100 dp at y 250, centred at the top.
			if( STATE_MENU_OPTIONS == nMenuTag + STATE_MENU_MAIN )
			{	// support contact label

				TextView uiLabel = new TextView(this);
				uiLabel.setText("Support Email:\nsupport@mail.example");
				uiLabel.setTextColor(Color.WHITE);
				uiLabel.setTextSize( (int)(0.5f*scale*20) );

				uiLabel.setGravity( Gravity.TOP | Gravity.CENTER_HORIZONTAL );

				LayoutParams params	= new LayoutParams( (int)(480*scale), (int)(100*scale), Gravity.NO_GRAVITY );
				params.setMargins( mOffsetX, (int)(250*scale), 0, 0 );

				uiLabel.setLayoutParams( params );

				frameLayout.addView( uiLabel );
			}


			// Score values are filled only now, after every label exists in mView.
			if( STATE_MENU_HIGH_SCORE_BOARD_SELECT == nMenuTag+STATE_MENU_MAIN )
			{
				menuHighScoreBoardSelectUpdate();
			}
			else if( STATE_MENU_HIGH_SCORE_BOARD == nMenuTag+STATE_MENU_MAIN )
			{
				menuHighScoreBoardUpdate();
			}
		}
	}
	
	// Creates optional menu radio
	private void createMenuRadios( FrameLayout frameLayout, int nMenuTag )
	{
		// Each radio button's touch passes (group << 8) | button to handleMenuRadio. For the
		// options menu, the saved difficulty and reload method then pick which button in each
		// group shows its selected image.
		if( (0 <= nMenuTag) && (MENU_ENTRIES_INIT.length > nMenuTag) )
		{
			final float scale	= this.getResources().getDisplayMetrics().density;
			String tagHead = "MRB_"+Integer.toString(nMenuTag)+"_";
			for( int j=0; j<MENU_RADIOS_INIT[nMenuTag].length; j++ )
			{
				MenuRadioInit rRI = MENU_RADIOS_INIT[nMenuTag][j];
				for( int i=0; i<rRI.mTotal; i++ )
				{
					Button uiButton = new Button(this);
					if( TEXT_NULL != rRI.mText[i] )
					{
						uiButton.setText(getLocalizedText(rRI.mText[i]));
						uiButton.setTextColor(Color.WHITE);
						uiButton.setTextSize( (int)(12.0f*scale) );
					}
					
					uiButton.setBackgroundResource(MenuToolActivity.IMAGE_MENU[rRI.mImage[i]]);
 
					LayoutParams params	= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
					params.setMargins( mOffsetX+(int)((rRI.mX+rRI.mSpacing*i)*scale), (int)(rRI.mY*scale), 0, 0 );
					uiButton.setLayoutParams( params );

					// Example: reload group 1, button 1 gives tag 257 and view tag MRB_7_257.
					final int tag = ((j<<8)|i);
					uiButton.setTag( tagHead+Integer.toString(tag) );

					frameLayout.addView( uiButton );

					// Setup button touch handler
					uiButton.setOnTouchListener( new OnTouchListener()
					{
						@Override
						public boolean onTouch( View v, MotionEvent event )
						{
							int nEvent = event.getAction();
							switch( nEvent&MotionEvent.ACTION_MASK )
							{
							case MotionEvent.ACTION_DOWN:
							{
								handleMenuRadio( (Button)v, tag );
							}
							break;

							default:
								break;
							} // End switch

							return true;
						} // End onTouch
					}); // End OnTouchListener
				}
			}

			// Update the radio images as needed
			if( STATE_MENU_OPTIONS == nMenuTag+STATE_MENU_MAIN )
			{
				int[] aSel	= new int[2];
				aSel[0]			= TimeCrisisStrike.nativeSaveDataGetOptionDifficulty();
				aSel[1]			= TimeCrisisStrike.nativeSaveDataGetOptionReloadMethod();

				for( int j=0; j<aSel.length; j++ )
				{
					// Stops if the menu has fewer radio groups than saved settings.
					if( j<MENU_RADIOS_INIT[nMenuTag].length )
					{
						MenuRadioInit rRI = MENU_RADIOS_INIT[STATE_MENU_OPTIONS-STATE_MENU_MAIN][j];
						for( int i=0; i<rRI.mTotal; i++ )
						{
							Button uiButton = (Button)frameLayout.findViewWithTag(tagHead+Integer.toString((j<<8)|i));
							if( null != uiButton )
							{
								// The selected button uses the image one slot after its plain one,
								// e.g. 16 instead of 15 for difficulty.
								uiButton.setBackgroundResource( MenuToolActivity.IMAGE_MENU[rRI.mImage[i]+(i==aSel[j] ? 1 : 0)] );
							}
						}
					}
					else
					{
						break;
					}
				} // End for
			} // End if
		}
	}	

	// Creates the menu
	private void createMenu( int nMenuTag )
	{
		// Setup layouts
		FrameLayout frameLayout		= new FrameLayout(this);
		// Records this menu's state, pushes it on the shared stack and stores the layout in mView
		// before any builder runs, since the label builder refreshes scores through mView.
		// Builders add views in this order, and later views draw over earlier ones.
		mThisState = nMenuTag+STATE_MENU_MAIN;
		maStateStack.push( Integer.toString(mThisState) );
		frameLayout.setBackgroundResource(R.drawable.menu_back);
		mView = frameLayout;

		// Create the UIButtons...
		createMenuHeading( frameLayout, nMenuTag );
		createMenuBack( frameLayout, nMenuTag );
		createMenuEntries( frameLayout, nMenuTag );
		createMenuIcons( frameLayout, nMenuTag );
		createMenuDialogs( frameLayout, nMenuTag );
		createMenuDialogButtons( frameLayout, nMenuTag );
		createMenuTabBase( frameLayout, nMenuTag );
		createMenuTabHeader( frameLayout, nMenuTag );
		createMenuTable( frameLayout, nMenuTag );
		createMenuLabels( frameLayout, nMenuTag );
		createMenuRadios( frameLayout, nMenuTag );

		// Add the view
		setContentView(frameLayout);
	}

	/**
	 * Sets the native state and mode first, because the next instance reads them in onCreate.
	 * Going to the game finishes this instance and turns a pause-menu app state into
	 * APP_STATE_PAUSEMENU_TO_GAME. A push to the fade state is processed at once, any other push
	 * starts a new instance, and a pop finishes this one so onDestroy restores the previous state.
	 * Calls made while the lock is set are ignored.
	 */
	private void transitionMenu( int nCurrMenu, int nMenuStackCmd, int nNextState, int nNextMode )
	{
		if( !mTransitionLock )
		{
			mTransitionLock = true;

			TimeCrisisStrike.nativeSetState( nNextState );
			TimeCrisisStrike.nativeSetMode( nNextMode );

			if( STATE_GAME == nNextState )
			{
				int ms;

				ms = TimeCrisisStrike.nativeGetAppState();
				if( APP_STATE_PAUSEMENU == ms )
				{
					TimeCrisisStrike.nativeSetAppState( APP_STATE_PAUSEMENU_TO_GAME );
				}

				// Mode is set again so it is the game display mode whatever was passed.
				TimeCrisisStrike.nativeSetMode( MODE_GAME_DISPLAY );
				finish();
			}
			else
			{
				if( MENU_STACK_PUSH==nMenuStackCmd )
				{
					if( STATE_MENU_FADE==nNextState )
					{
						// Fades are processed immediately without a new menu
						mTransitionLock = false;
						// The lock is lifted around the nested processStateMenu so the
						// transitionMenu call it makes is not ignored. It is then set again until
						// this call's end.
						processStateMenu();
						mTransitionLock = true;
					}
					else
					{
						Intent intent = new Intent( MenuToolActivity.this, MenuToolActivity.class );
						startActivity( intent );
					}
				}
				else
				{
					finish();
				}
			}

			mTransitionLock = false;
		}
	}
	
	private void processStateMenu()
	{
		// Runs only in MODE_MENU_TRANSITION. Branches are tried in this order: setup state, fade
		// state, resume from pause, a fade request, the more-games yes button, then a generic push
		// or pop driven by the tag.
		int currModeStartingGame = TimeCrisisStrike.nativeGetModeCurr();
		if( currModeStartingGame == MODE_MENU_TRANSITION )
		{
			int currStateMenu =
				TimeCrisisStrike.nativeGetStateCurr();
			// Setup reopens the mission list if the top menu was the mission confirm menu;
			// otherwise it opens the main menu with arcade mode reset.
			if( currStateMenu == STATE_MENU_SETUP )
			{
				boolean bIsCrisisMissionsConfirmMenuRequest	= false;
				int nIndex = (maStateStack.size()-1);
				if( 0 <= nIndex )
				{
					bIsCrisisMissionsConfirmMenuRequest =
						(STATE_MENU_MISSION_CONFIRM-STATE_MENU_MAIN==(Integer.parseInt(maStateStack.get(nIndex)))-STATE_MENU_MAIN);
				}

				if( !bIsCrisisMissionsConfirmMenuRequest )
				{
					// Transition to the menus
					transitionMenu( MENU_MAIN, MENU_STACK_PUSH, STATE_MENU_MAIN, MenuToolActivity.MODE_MENU_DISPLAY );
					TimeCrisisStrike.nativeScriptSetGameStartingModeAndArea( GAME_MD_ARCADE, 0 );
				}
				else
				{
					// Transition back to the mission menu
					transitionMenu( MENU_MISSION, MENU_STACK_PUSH, STATE_MENU_MISSION, MenuToolActivity.MODE_MENU_DISPLAY );
				}
			}
			else if( currStateMenu == STATE_MENU_FADE )
			{
				// See if we're leaving for main menu
				boolean bReturningToMain = true;
				// Fade with the return or fade menu on top, or with an empty stack, means going
				// back to the main menu: save, stop audio and finish. Otherwise, on the main-menu
				// side, it marks the start of a game and heads to it.
				int nIndex = (maStateStack.size());
				if( (nIndex-1) >= 0 )
				{
					int nLastStateMenuTag	= (Integer.parseInt(maStateStack.get(nIndex-1)))-STATE_MENU_MAIN;
					bReturningToMain = ( nLastStateMenuTag==STATE_MENU_RETURN-STATE_MENU_MAIN ) ||
					  ( nLastStateMenuTag==STATE_MENU_FADE-STATE_MENU_MAIN );
				}

				if( bReturningToMain )
				{
					TimeCrisisStrike.nativeSaveDataWrite();
					TimeCrisisStrike.nativeSoundEngineStopAllAudioAl();
					if( APP_STATE_PAUSEMENU == TimeCrisisStrike.nativeGetAppState() )
					{
						TimeCrisisStrike.nativeSetAppState( APP_STATE_PAUSEMENU_TO_MAINMENU );
					}
					finish();
				}
				else if( APP_STATE_MAINMENU==TimeCrisisStrike.nativeGetAppState() )
				{
					// Transition to the game
					TimeCrisisStrike.nativeSetAppState( APP_STATE_MAINMENU_TO_GAME );
					// transitionMenu's game branch finishes this instance.
					transitionMenu( MENU_NULL, MENU_STACK_PUSH, STATE_GAME, MODE_GAME_DISPLAY );
				}
			}
			else if( currStateMenu == STATE_MENU_PAUSE && MENU_STACK_POP==((mButtonTag&0xFF0000)>>16) )
			{
				// Resume the game
				transitionMenu( MENU_NULL, MENU_STACK_POP, STATE_GAME, MODE_GAME_DISPLAY );
				// Once control returns to the game, audio and the paused script are resumed.
				TimeCrisisStrike.nativeSoundEngineResumeAllAudioAl();
				TimeCrisisStrike.nativeScriptRequestResumeFromPause();
			}
			else if( ((mButtonTag&0xFF00)>>8)==STATE_MENU_FADE )
			{
				// The fade is handled inside this call through transitionMenu's fade branch, which
				// re-enters this method in the fade state.
				transitionMenu( MENU_FADE, MENU_STACK_PUSH, STATE_MENU_FADE, MODE_MENU_TRANSITION );
			}
			// Open the more games page
			else if( currStateMenu == STATE_MENU_MORE && ((mButtonTag&0xFF) == 0) )
			{
				// Yes in the more-games dialog stops audio, opens the localized URL and closes the
				// dialog menu.
				TimeCrisisStrike.nativeSoundEngineStopAllAudioAl();
	            String urlString = getLocalizedText(IX_STR_MORE_NAMCO_GAMES_URL);
				TimeCrisisStrike.openWebURL(urlString);
				
				finish();
			}
			else if( ((mButtonTag&0xFF00)>>8) != STATE_GAME )
			{
				// Generic case. Pop tags have a zero state byte, so nStateA is 0 and nStateB is
				// −4; the pop only finishes this instance, and onDestroy restores the right state.
				// Push tags write their low byte as the heading index of the target menu.
				int nAction = ((mButtonTag&0xFF0000)>>16);
				int nStateA = ((mButtonTag&0xFF00)>>8);
				int nStateB = nStateA-STATE_MENU_MAIN;

				// Popping out of the options menu also writes the settings.
				if( MENU_STACK_PUSH==nAction )
				{
					maMenuHeadingIndex[nStateB]	= (mButtonTag&0xFF);
				}
				else if( STATE_MENU_OPTIONS == currStateMenu )
				{
					// Leaving the options menu, so save the settings
					TimeCrisisStrike.nativeSaveDataWrite();
				}

				// Tapping stage 0, or a stage below the highest completed one, sets one-stage mode
				// for that stage and goes to the fade, which starts the game. A locked stage falls
				// through and opens the stage-lock dialog.
				if( nStateA==STATE_MENU_STAGE_LOCK &&
					// First stage, or an unlocked stage
					(0==maMenuHeadingIndex[STATE_MENU_STAGE_LOCK-STATE_MENU_MAIN] ||
					maMenuHeadingIndex[STATE_MENU_STAGE_LOCK-STATE_MENU_MAIN] <
					TimeCrisisStrike.nativeSaveDataGetHighestCompletedStage()) )
				{
					TimeCrisisStrike.nativeScriptSetGameStartingModeAndArea(GAME_MD_ONE_STAGE_ONLY, maMenuHeadingIndex[STATE_MENU_STAGE_LOCK-STATE_MENU_MAIN]);
					transitionMenu(nStateB, MENU_STACK_PUSH, STATE_MENU_FADE, MODE_MENU_TRANSITION);
				}
				else
				{
					// Unlocked missions go straight to the confirm menu
					if( nStateA==STATE_MENU_MISSION_LOCK &&
						TimeCrisisStrike.nativeGetMissionUnlockCode(maMenuHeadingIndex[STATE_MENU_MISSION_LOCK - STATE_MENU_MAIN])==MISSION_UNLOCKED )
					{
						// An unlocked mission skips the lock dialog. The confirm menu takes the
						// same index, and the starting area is the mission index plus 3, so
						// mission 1 starts area 4.
						nStateA = STATE_MENU_MISSION_CONFIRM;
						nStateB = STATE_MENU_MISSION_CONFIRM-STATE_MENU_MAIN;
						maMenuHeadingIndex[STATE_MENU_MISSION_CONFIRM-STATE_MENU_MAIN] = maMenuHeadingIndex[STATE_MENU_MISSION_LOCK-STATE_MENU_MAIN];
						TimeCrisisStrike.nativeScriptSetGameStartingModeAndArea( GAME_MD_CMISSION, maMenuHeadingIndex[STATE_MENU_MISSION_CONFIRM-STATE_MENU_MAIN]+3 );
					}

					// Transition to the next menu
					transitionMenu( nStateB, nAction, nStateA, MenuToolActivity.MODE_MENU_DISPLAY );
				}
			}
		}
	}


	private void handleMenuEntry( Button button, int nButtonTag )
	{
		// Ignored during a transition. The tag is stored for processStateMenu and the mode set to
		// MODE_MENU_TRANSITION, which processStateMenu requires. Push taps play the handgun sound
		// and pop taps the cancel sound.
		if( !mTransitionLock )
		{
			int nAction;
			mButtonTag	= nButtonTag;

			TimeCrisisStrike.nativeSetMode( MODE_MENU_TRANSITION );

			nAction	= ((mButtonTag&0xFF0000)>>16);
			int iButtonPressed = (nAction == MENU_STACK_PUSH)?TC_SE_GAME_00_PLAYER_HANDGUN:TC_SE_COMMON_01_CANCEL;
			TimeCrisisStrike.m_audioTool.playSound(iButtonPressed, 0);
			processStateMenu();
		}
	}

	private void handleMenuRadio( Button button, int nButtonTag )
	{
		if( !mTransitionLock )
		{
			// Group 0 saves the difficulty and group 1 the reload method, each as the button
			// index. The change reaches save data only when the options menu is left. Buttons are
			// looked up under the options menu's tag prefix.
			int nSrc	= ((0x0000FF00)&nButtonTag)>>8;
			int nSel	= (0x000000FF)&nButtonTag;

			if( 0==nSrc )
			{
				TimeCrisisStrike.nativeSaveDataSetOptionDifficulty( nSel );
			}
			else if( 1==nSrc )
			{
				TimeCrisisStrike.nativeSaveDataSetOptionReloadMethod( nSel );
			}

			// Set this option if needed
			MenuRadioInit rRI	= MENU_RADIOS_INIT[STATE_MENU_OPTIONS-STATE_MENU_MAIN][nSrc];
			String tagHead		= "MRB_"+Integer.toString(STATE_MENU_OPTIONS-STATE_MENU_MAIN)+"_";
			for( int i=0; i<rRI.mTotal; i++ )
			{
				Button uiButton = (Button)mView.findViewWithTag(tagHead+Integer.toString(((nSrc<<8)|i)) );
				if( null != uiButton )
				{
					uiButton.setBackgroundResource( MenuToolActivity.IMAGE_MENU[rRI.mImage[i]+(i==nSel ? 1 : 0)] );
				}
			}

			TimeCrisisStrike.m_audioTool.playSound( MenuToolActivity.TC_SE_COMMON_00_CURSOR_MOVE, 0 );
		}
	}
	
	private void handleMenuTabHeader( Button button, int nButtonTag )
	{
		if( !mTransitionLock )
		{
			// Only the board-select state reacts: choosing a different tab sets the level on the
			// current instance and refreshes the header and scores. The cursor sound plays on any
			// accepted tap, even on the current tab.
			switch( TimeCrisisStrike.nativeGetStateCurr() )
			{
				case STATE_MENU_HIGH_SCORE_BOARD_SELECT:
					if( null != mActivity )
					{
						if( mActivity.mMenuHighScoreBoardSelectLevel != nButtonTag )
						{
							mActivity.mMenuHighScoreBoardSelectLevel = nButtonTag;
							menuHighScoreBoardSelectUpdate();
						}
					}
					break;

				default:
					break;
			} // End switch

			TimeCrisisStrike.m_audioTool.playSound( MenuToolActivity.TC_SE_COMMON_00_CURSOR_MOVE, 0 );
		}
	}

	/**
	 * Builds a two-button layout at (40, 57) and (40, 107) dp without using the menu tables or the
	 * stack. The first button only relabels itself; the second also starts a new instance of this
	 * activity.
	 */
	private void onCreate_ButtonList()
	{
		LayoutParams params;
		FrameLayout frameLayout		= new FrameLayout(this);
		frameLayout.setBackgroundResource(R.drawable.menu_back);

		Button btnNextMenu2, btnGoBack2;
			final float scale	= this.getResources().getDisplayMetrics().density;
		btnNextMenu2			= new Button(this);
		btnNextMenu2.setText("Button1");
		btnNextMenu2.setBackgroundResource(R.drawable.main_menu_button_off_1);
 
		params		= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
		params.setMargins( (int)(40.0f*scale), (int)(57*scale), 0, 0 );
		btnNextMenu2.setLayoutParams( params );

		btnGoBack2				= new Button(this);
		btnGoBack2.setText("Button2");
		btnGoBack2.setBackgroundResource(R.drawable.main_menu_button_off_1);
 
		params		= new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY );
		params.setMargins( (int)(40.0f*scale), (int)(107*scale), 0, 0 );
		btnGoBack2.setLayoutParams( params );

		// Now add the view and get started
		frameLayout.addView( btnNextMenu2 );
		frameLayout.addView( btnGoBack2 );

    	setContentView(frameLayout);

		btnNextMenu2.setOnClickListener( new View.OnClickListener()
    	{
			@Override
			public void onClick( View v )
			{
				((Button)v).setText("Clicked");
			}
    	}); // End OnClickListener

		btnGoBack2.setOnClickListener( new View.OnClickListener()
    	{
			@Override
			public void onClick( View v )
			{
				((Button)v).setText("Clicked");
				Intent intent = new Intent( MenuToolActivity.this, MenuToolActivity.class );
				startActivity( intent );
			}
    	}); // End OnClickListener
	}
}
