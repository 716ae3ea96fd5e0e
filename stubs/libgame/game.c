/*
 * Stand-in for the game's native library "game", which is not available here. It has one JNI
 * function for each native method the wrapper declares, and each only writes its name and
 * arguments, one line a call, to stderr and, when GAME_LOG names a file, to the end of that file.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void game_log(const char *format, ...)
{
	va_list args;
	const char *path = getenv("GAME_LOG");
	FILE *log = path ? fopen(path, "a") : NULL;

	va_start(args, format);
	vfprintf(stderr, format, args);
	va_end(args);
	fputc('\n', stderr);
	if (log) {
		va_start(args, format);
		vfprintf(log, format, args);
		va_end(args);
		fputc('\n', log);
		fclose(log);
	}
}

#define WRAPPER(cls, name) Java_com_daldavel_wrapper_##cls##_##name

JNIEXPORT void JNICALL WRAPPER(WrapperJinterface, nativeDownloadProcess)(JNIEnv *env, jclass cls)
{
	game_log("nativeDownloadProcess");
}

JNIEXPORT void JNICALL WRAPPER(WrapperJinterface, nativeForceStopDownload)(JNIEnv *env, jclass cls)
{
	game_log("nativeForceStopDownload");
}

JNIEXPORT void JNICALL WRAPPER(WrapperJinterface, nativeDefaultUserInput)(JNIEnv *env, jclass cls, jstring text)
{
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	game_log("nativeDefaultUserInput %s", chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL WRAPPER(WrapperJinterface, nativeUserInput)(JNIEnv *env, jclass cls, jint callback, jint index, jint event)
{
	game_log("nativeUserInput %d %d %d", callback, index, event);
}

JNIEXPORT void JNICALL WRAPPER(WrapperEventHandler, nativeKeyDown)(JNIEnv *env, jclass cls, jint keyCode)
{
	game_log("nativeKeyDown %d", keyCode);
}

JNIEXPORT void JNICALL WRAPPER(WrapperEventHandler, nativeKeyUp)(JNIEnv *env, jclass cls, jint keyCode)
{
	game_log("nativeKeyUp %d", keyCode);
}

JNIEXPORT void JNICALL WRAPPER(WrapperEventHandler, nativeTouch)(JNIEnv *env, jclass cls, jint action, jfloat x, jfloat y, jint pointCount)
{
	game_log("nativeTouch %d %.1f %.1f %d", action, x, y, pointCount);
}

JNIEXPORT void JNICALL WRAPPER(GyroManager, nativeAccelerometer)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
	game_log("nativeAccelerometer %.1f %.1f %.1f", x, y, z);
}

JNIEXPORT void JNICALL WRAPPER(WrapperRenderer, nativeInit)(JNIEnv *env, jclass cls)
{
	game_log("nativeInit");
}

JNIEXPORT void JNICALL WRAPPER(WrapperRenderer, nativeResize)(JNIEnv *env, jclass cls, jint width, jint height)
{
	game_log("nativeResize %d %d", width, height);
}

JNIEXPORT void JNICALL WRAPPER(WrapperRenderer, nativeRender)(JNIEnv *env, jclass cls)
{
	game_log("nativeRender");
}

JNIEXPORT void JNICALL WRAPPER(WrapperRenderer, nativePause)(JNIEnv *env, jclass cls)
{
	game_log("nativePause");
}

JNIEXPORT void JNICALL WRAPPER(WrapperRenderer, nativeResume)(JNIEnv *env, jclass cls)
{
	game_log("nativeResume");
}

JNIEXPORT void JNICALL WRAPPER(WrapperRenderer, nativeInAppPurchaseResult)(JNIEnv *env, jclass cls, jint itemNumber, jstring itemID, jboolean purchased)
{
	const char *id = (*env)->GetStringUTFChars(env, itemID, NULL);
	game_log("nativeInAppPurchaseResult %d %s %s", itemNumber, id, purchased ? "bought" : "unpaid");
	(*env)->ReleaseStringUTFChars(env, itemID, id);
}

JNIEXPORT void JNICALL WRAPPER(WrapperUserDefined, nativeSetReviewYes)(JNIEnv *env, jclass cls)
{
	game_log("nativeSetReviewYes");
}
