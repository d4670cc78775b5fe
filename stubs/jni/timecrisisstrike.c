/*
 * Stand-in for the game's native engine, libtimecrisisstrike, which cannot be had here. It keeps
 * the engine's app state, menu state and mode, the texts, the save data, the high-score tables and
 * the unlock rules, and plays a plain round (frames, shots, cover, pause, round end), calling back
 * into the game's Java as the engine does. It draws nothing and is no port of the real engine.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <stdlib.h>

#define GAME(ret, name) JNIEXPORT ret JNICALL Java_com_vellafen_timecrisisstrike_TimeCrisisStrike_##name
#define RENDERER(ret, name) JNIEXPORT ret JNICALL Java_com_vellafen_timecrisisstrike_AppRenderer_##name
#define VIEW(ret, name) JNIEXPORT ret JNICALL Java_com_vellafen_timecrisisstrike_AppGLSurfaceView_##name

/* App states, states and modes, as MenuToolActivity names them. */
enum { APP_STATE_LOADING = 1, APP_STATE_MAINMENUSTART = 2, APP_STATE_GAME = 5, APP_STATE_GAME_TO_MAINMENU = 6,
       APP_STATE_GAME_TO_PAUSEMENU = 7, APP_STATE_GAME_TO_MISSIONMENU = 8 };
enum { STATE_LOAD_APP = 0, STATE_SPLASH = 1, STATE_TITLE = 2 };
enum { MODE_LOAD_APP_READ_DATA = 1 };
enum { GAME_MD_ARCADE = 0, GAME_MD_ONE_STAGE_ONLY = 1, GAME_MD_CMISSION = 2 };
enum { MISSION_FIRST_AREA = 3, MISSION_TOTAL = 5, MISSION_UNLOCKED = 2 };
enum { DEF_KILL_QUALIFY = 400, DEF_TSC_QUALIFY = 750000 };
enum { IX_STR_DIALOG_YES = 83, IX_STR_DIALOG_NO = 84, TEXT_TOTAL = 117 };
enum { TC_SE_GAME_00_PLAYER_HANDGUN = 12, SOUND_TOTAL = 31 };
enum { ACTION_DOWN = 0, ACTION_POINTER_DOWN = 5, ACTION_UP = 1, KEYCODE_MENU = 82, KEY_ACTION_DOWN = 0 };
enum { FRAMES_PER_AREA = 300, HIT_SCORE = 100 };

/* The save data: one array of 32-bit ints, stored little-endian in savedata.bin. */
enum { SD_DIFFICULTY, SD_RELOAD_METHOD, SD_HIGHEST_STAGE, SD_MISSION_BITS, SD_TOTAL_KILLS, SD_TOTAL_SCORE,
       SD_RATED, SD_STARS, SD_TABLES = SD_STARS + 8, TABLE_TOTAL = 17, RANK_TOTAL = 5,
       SD_TOTAL = SD_TABLES + TABLE_TOTAL * RANK_TOTAL };
#define SAVE_FILE "savedata.bin"
#define SCORE_MASK 0x3FFFFFFF
#define GRADE_BIT 0x40000000

static jclass game;
static int save[SD_TOTAL];
static char *texts[TEXT_TOTAL];
static char version[32], language[16];
static int app_state, state_curr, state_next, mode_curr, mode_next, stopped, sound_stopped, width, height;
static int round_mode, round_area, round_active, round_over, round_held, engine_paused, frame, score;
static double tilt[3];

static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
    return (*env)->GetStaticMethodID(env, game, name, sig);
}

static void alert(JNIEnv *env, const char *msg)
{
    jstring title = (*env)->NewStringUTF(env, "INFO"), text = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticVoidMethod(env, game, method(env, "openAlertDialog", "(Ljava/lang/String;Ljava/lang/String;)V"), title, text);
}

/* Reads a Java-filled byte buffer (loadPKGVersion, loadLocale) into a C string. */
static void read_buffer(JNIEnv *env, const char *loader, char *dst, int size)
{
    jbyteArray buf = (*env)->NewByteArray(env, size);
    int len = (*env)->CallStaticIntMethod(env, game, method(env, loader, "([BI)I"), buf, size - 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) dst);
    dst[len] = 0;
}

/* Calls a void method of the game's AudioTool (TimeCrisisStrike.m_audioTool), when there is one. */
static void audio_call(JNIEnv *env, const char *name, const char *sig, ...)
{
    jobject tool = (*env)->GetStaticObjectField(env, game, (*env)->GetStaticFieldID(env, game, "m_audioTool",
                                                "Lcom/vellafen/timecrisisstrike/AudioTool;"));
    va_list args;
    if (!tool)
        return;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, tool, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, tool), name, sig), args);
    va_end(args);
}

static int read_asset(JNIEnv *env, const char *name, char **out)
{
    jstring jname = (*env)->NewStringUTF(env, name);
    int len = (*env)->CallStaticIntMethod(env, game, method(env, "getAssetFileLength", "(Ljava/lang/String;)I"), jname);
    if (len <= 0)
        return 0;
    jbyteArray buf = (*env)->NewByteArray(env, len);
    len = (*env)->CallStaticIntMethod(env, game, method(env, "loadAssetFile", "(Ljava/lang/String;[BI)I"), jname, buf, len);
    *out = calloc(len + 1, 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *) *out);
    return len;
}

/* One text a line, line i being text id i; the two characters \n stand for a line break. */
static int load_texts(JNIEnv *env)
{
    char name[64], *data = NULL, *line;
    int i;
    for (i = 0; i < TEXT_TOTAL; i++)
        free(texts[i]), texts[i] = NULL;
    snprintf(name, sizeof name, "Text/text_%s.txt", language);
    if (!read_asset(env, name, &data) && !read_asset(env, "Text/text_en.txt", &data))
        return 0;
    for (i = 0, line = data; line && i < TEXT_TOTAL; i++) {
        char *next = strchr(line, '\n'), *src, *dst;
        if (next)
            *next++ = 0;
        for (src = dst = texts[i] = strdup(line); *src; src++) {
            if (src[0] == '\\' && src[1] == 'n')
                *dst++ = '\n', src++;
            else if (*src != '\r')
                *dst++ = *src;
        }
        *dst = 0;
        line = next;
    }
    free(data);
    return 1;
}

static const char *text(int id)
{
    return (id >= 0 && id < TEXT_TOTAL && texts[id]) ? texts[id] : "";
}

static void save_read(JNIEnv *env)
{
    unsigned char bytes[SD_TOTAL * 4];
    jbyteArray buf = (*env)->NewByteArray(env, sizeof bytes);
    jstring name = (*env)->NewStringUTF(env, SAVE_FILE);
    memset(save, 0, sizeof save);
    save[SD_DIFFICULTY] = 1;
    if (!(*env)->CallStaticIntMethod(env, game, method(env, "loadUserFile", "(Ljava/lang/String;[BI)I"), name, buf, (jint) sizeof bytes))
        return;
    (*env)->GetByteArrayRegion(env, buf, 0, sizeof bytes, (jbyte *) bytes);
    for (int i = 0; i < SD_TOTAL; i++)
        save[i] = bytes[i * 4] | bytes[i * 4 + 1] << 8 | bytes[i * 4 + 2] << 16 | (unsigned) bytes[i * 4 + 3] << 24;
}

static void save_write(JNIEnv *env)
{
    unsigned char bytes[SD_TOTAL * 4];
    for (int i = 0; i < SD_TOTAL; i++)
        for (int b = 0; b < 4; b++)
            bytes[i * 4 + b] = (unsigned) save[i] >> (8 * b);
    jbyteArray buf = (*env)->NewByteArray(env, sizeof bytes);
    (*env)->SetByteArrayRegion(env, buf, 0, sizeof bytes, (jbyte *) bytes);
    jstring name = (*env)->NewStringUTF(env, SAVE_FILE);
    if (!(*env)->CallStaticIntMethod(env, game, method(env, "saveUserFile", "(Ljava/lang/String;[BI)I"), name, buf, (jint) sizeof bytes))
        alert(env, "The game data could not be saved.");
}

static int *table(int index)
{
    return &save[SD_TABLES + index * RANK_TOTAL];
}

/* Puts a score into its table when it beats rank 5; a new top score carries the grade bit. */
static void enter_score(int index, int value)
{
    int *t = table(index), rank;
    value &= SCORE_MASK;
    for (rank = 0; rank < RANK_TOTAL && value <= (t[rank] & SCORE_MASK); rank++)
        ;
    if (rank == RANK_TOTAL)
        return;
    memmove(&t[rank + 1], &t[rank], (RANK_TOTAL - 1 - rank) * sizeof *t);
    t[rank] = value | (rank == 0 ? GRADE_BIT : 0);
}

static void clear_stage(int stage)
{
    if (save[SD_HIGHEST_STAGE] < stage)
        save[SD_HIGHEST_STAGE] = stage;
}

static int unlock_code(int mission)
{
    if (mission == 0)
        return MISSION_UNLOCKED;
    if (mission < 0 || mission >= MISSION_TOTAL || !(save[SD_MISSION_BITS] & (1 << (mission - 1))))
        return 0;
    switch (mission) {
    case 2: return save[SD_HIGHEST_STAGE] >= 3 ? MISSION_UNLOCKED : 1;
    case 3: return save[SD_TOTAL_KILLS] >= DEF_KILL_QUALIFY ? MISSION_UNLOCKED : 1;
    case 4: return save[SD_TOTAL_SCORE] >= DEF_TSC_QUALIFY ? MISSION_UNLOCKED : 1;
    default: return MISSION_UNLOCKED;
    }
}

static int round_running(void)
{
    return app_state == APP_STATE_GAME && round_active && !round_over && !round_held;
}

static void end_round(JNIEnv *env)
{
    int difficulty = save[SD_DIFFICULTY], index;
    round_over = 1;
    if (round_mode == GAME_MD_CMISSION) {
        save[SD_MISSION_BITS] |= 1 << (round_area - MISSION_FIRST_AREA);
        index = 12 + round_area - MISSION_FIRST_AREA;
    } else if (round_mode == GAME_MD_ONE_STAGE_ONLY) {
        clear_stage(round_area + 1);
        index = (round_area + 1) * 3 + difficulty;
    } else {
        clear_stage(3);
        index = difficulty;
    }
    enter_score(index, score);
    save_write(env);
    if (!save[SD_RATED]) {
        jstring yes = (*env)->NewStringUTF(env, text(IX_STR_DIALOG_YES)), no = (*env)->NewStringUTF(env, text(IX_STR_DIALOG_NO));
        (*env)->CallStaticVoidMethod(env, game, method(env, "openRatingTimeCrisisStrikeDialog", "(Ljava/lang/String;Ljava/lang/String;)V"), yes, no);
    } else {
        (*env)->CallStaticVoidMethod(env, game, method(env, "openRatingLevelDialog", "(I)V"), round_area);
    }
}

static void advance_frame(JNIEnv *env)
{
    if (!round_running() || engine_paused || ++frame < FRAMES_PER_AREA)
        return;
    frame = 0;
    if (round_mode == GAME_MD_ARCADE && round_area < 2) {
        clear_stage(round_area + 1);
        round_area++;
    } else {
        end_round(env);
    }
}

static void pause_round(void)
{
    if (round_running()) {
        app_state = APP_STATE_GAME_TO_PAUSEMENU;
        round_held = 1;
    }
}

/* Hidden while tilted more than 45 degrees from upright toward the reload method's side. */
static int player_hidden(void)
{
    double toward = save[SD_RELOAD_METHOD] == 0 ? tilt[2] : -tilt[2];
    return toward > tilt[1];
}

static void shoot(JNIEnv *env)
{
    if (!sound_stopped)
        audio_call(env, "playSound", "(II)V", TC_SE_GAME_00_PLAYER_HANDGUN, 0);
    if (!player_hidden()) {
        score += HIT_SCORE;
        save[SD_TOTAL_KILLS]++;
        save[SD_TOTAL_SCORE] += HIT_SCORE;
    }
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    game = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/vellafen/timecrisisstrike/TimeCrisisStrike"));
    return JNI_VERSION_1_6;
}

GAME(void, nativeInitActivity)(JNIEnv *env, jclass cls)
{
    app_state = APP_STATE_LOADING;
    state_curr = state_next = STATE_LOAD_APP;
    mode_curr = mode_next = 0;
    stopped = sound_stopped = engine_paused = 0;
    round_active = round_over = round_held = frame = score = 0;
    round_mode = GAME_MD_ARCADE;
    round_area = 0;
    memset(tilt, 0, sizeof tilt);
    (*env)->CallStaticVoidMethod(env, game, method(env, "printBuildInfo", "()V"));
    read_buffer(env, "loadPKGVersion", version, sizeof version);
    read_buffer(env, "loadLocale", language, sizeof language);
    save_read(env);
    if (!load_texts(env)) {
        jobject activity = (*env)->GetStaticObjectField(env, game, (*env)->GetStaticFieldID(env, game, "m_activity",
                                                        "Lcom/vellafen/timecrisisstrike/TimeCrisisStrike;"));
        alert(env, "The game data is missing. The game will close.");
        (*env)->CallVoidMethod(env, activity, (*env)->GetMethodID(env, game, "exitCountDown", "()V"));
    }
}

GAME(void, nativeDoneActivity)(JNIEnv *env, jclass cls) { save_write(env); }
GAME(jint, nativePause)(JNIEnv *env, jclass cls) { engine_paused = 1; return 1; }
GAME(void, nativeResume)(JNIEnv *env, jclass cls) { engine_paused = 0; }
GAME(void, nativeStop)(JNIEnv *env, jclass cls) { stopped = 1; }

GAME(jint, nativeGetAppState)(JNIEnv *env, jclass cls) { return app_state; }
GAME(void, nativeSetAppState)(JNIEnv *env, jclass cls, jint value) { app_state = value; }
GAME(jint, nativeGetStateCurr)(JNIEnv *env, jclass cls) { return state_curr; }
GAME(jint, nativeGetStateNext)(JNIEnv *env, jclass cls) { return state_next; }
GAME(jint, nativeGetModeCurr)(JNIEnv *env, jclass cls) { return mode_curr; }
GAME(jint, nativeGetModeNext)(JNIEnv *env, jclass cls) { return mode_next; }
GAME(void, nativeRequestState)(JNIEnv *env, jclass cls, jint value) { state_next = value; }
GAME(void, nativeRequestMode)(JNIEnv *env, jclass cls, jint value) { mode_next = value; }
GAME(void, nativeSetState)(JNIEnv *env, jclass cls, jint value) { state_curr = value; }
GAME(void, nativeSetMode)(JNIEnv *env, jclass cls, jint value) { mode_curr = value; }
GAME(jint, nativeGetMissionUnlockCode)(JNIEnv *env, jclass cls, jint mission) { return unlock_code(mission); }

GAME(jstring, nativeGetLocalizedText)(JNIEnv *env, jclass cls, jint id)
{
    return (*env)->NewStringUTF(env, text(id));
}

GAME(void, nativeScriptSetGameStartingModeAndArea)(JNIEnv *env, jclass cls, jint mode, jint area)
{
    round_mode = mode;
    round_area = area;
}

/* A new round also brings back the engine's sound that the menus stopped. */
GAME(void, nativeScriptInitGameProc)(JNIEnv *env, jclass cls)
{
    round_active = 1;
    round_over = round_held = sound_stopped = 0;
    frame = score = 0;
}

GAME(void, nativeScriptUpdateAndDrawOneFrame)(JNIEnv *env, jclass cls) { advance_frame(env); }
GAME(void, nativeScriptAddTouchPauseButton)(JNIEnv *env, jclass cls) { pause_round(); }
GAME(void, nativeScriptRequestResumeFromPause)(JNIEnv *env, jclass cls) { round_held = 0; }
GAME(void, nativeSoundEngineResumeAllAudioAl)(JNIEnv *env, jclass cls) { sound_stopped = 0; }

GAME(void, nativeSoundEngineStopAllAudioAl)(JNIEnv *env, jclass cls)
{
    audio_call(env, "stopAll", "()V");
    sound_stopped = 1;
}

GAME(void, nativeSaveDataWrite)(JNIEnv *env, jclass cls) { save_write(env); }
GAME(jint, nativeSaveDataGetHighestCompletedStage)(JNIEnv *env, jclass cls) { return save[SD_HIGHEST_STAGE]; }
GAME(jint, nativeSaveDataGetCompletedCrisisMissionBits)(JNIEnv *env, jclass cls) { return save[SD_MISSION_BITS]; }
GAME(jint, nativeSaveDataGetTotalKills)(JNIEnv *env, jclass cls) { return save[SD_TOTAL_KILLS]; }
GAME(jint, nativeSaveDataGetTotalScore)(JNIEnv *env, jclass cls) { return save[SD_TOTAL_SCORE]; }
GAME(jint, nativeSaveDataGetOptionDifficulty)(JNIEnv *env, jclass cls) { return save[SD_DIFFICULTY]; }
GAME(jint, nativeSaveDataGetOptionReloadMethod)(JNIEnv *env, jclass cls) { return save[SD_RELOAD_METHOD]; }
GAME(void, nativeSaveDataSetOptionDifficulty)(JNIEnv *env, jclass cls, jint value) { save[SD_DIFFICULTY] = value; }
GAME(void, nativeSaveDataSetOptionReloadMethod)(JNIEnv *env, jclass cls, jint value) { save[SD_RELOAD_METHOD] = value; }

GAME(jint, nativeSaveDataGetHighScoreTable)(JNIEnv *env, jclass cls, jint index, jint rank)
{
    return (index >= 0 && index < TABLE_TOTAL && rank >= 0 && rank < RANK_TOTAL) ? table(index)[rank] : 0;
}

GAME(void, nativeOnAccelerate)(JNIEnv *env, jobject self, jdouble x, jdouble y, jdouble z)
{
    tilt[0] = x, tilt[1] = y, tilt[2] = z;
}

GAME(void, nativeSetRatedTimeCrisisStrike)(JNIEnv *env, jobject self)
{
    save[SD_RATED] = 1;
    save_write(env);
}

GAME(void, nativeSetRatedLevel)(JNIEnv *env, jobject self, jint level, jint star)
{
    if (level >= 0 && level < SD_TABLES - SD_STARS) {
        save[SD_STARS + level] = star;
        save_write(env);
    }
}

RENDERER(void, nativeInit)(JNIEnv *env, jclass cls) { state_curr = STATE_SPLASH; }
RENDERER(void, nativeResize)(JNIEnv *env, jclass cls, jint w, jint h) { width = w, height = h; }

RENDERER(void, nativeLoadingStart)(JNIEnv *env, jclass cls)
{
    state_curr = STATE_LOAD_APP;
    mode_curr = MODE_LOAD_APP_READ_DATA;
}

/* Loads the sound effects of every tag, so that the menus can play them while the game is muted. */
RENDERER(void, nativeLoading)(JNIEnv *env, jclass cls)
{
    for (int tag = 0; tag < SOUND_TOTAL; tag++)
        audio_call(env, "addSound", "(I)V", tag);
    state_curr = STATE_TITLE;
    mode_curr = 0;
}

RENDERER(jint, nativeRender)(JNIEnv *env, jclass cls)
{
    if (stopped)
        return 0;
    advance_frame(env);
    return 1;
}

VIEW(void, nativeOnTouchEvent)(JNIEnv *env, jobject self, jint x, jint y, jint id, jint action)
{
    int masked = action & 0xff;
    if (app_state == APP_STATE_LOADING && state_curr == STATE_TITLE) {
        if (masked == ACTION_UP)
            app_state = APP_STATE_MAINMENUSTART;
    } else if (app_state == APP_STATE_GAME && round_active && round_over) {
        if (masked == ACTION_DOWN) {
            round_active = 0;
            app_state = round_mode == GAME_MD_CMISSION ? APP_STATE_GAME_TO_MISSIONMENU : APP_STATE_GAME_TO_MAINMENU;
        }
    } else if (round_running() && (masked == ACTION_DOWN || (masked == ACTION_POINTER_DOWN && id == (action >> 8 & 0xff)))) {
        shoot(env);
    }
}

VIEW(void, nativeOnKeyEvent)(JNIEnv *env, jobject self, jint key, jint action)
{
    if (key == KEYCODE_MENU && action == KEY_ACTION_DOWN)
        pause_round();
}
