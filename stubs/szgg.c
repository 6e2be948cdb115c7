/* Stand-in for the game's native library libszgg (the native game is not rebuilt here): it
   implements the native methods that the Java side calls and prints on stdout what each receives. */
#include <jni.h>
#include <stdio.h>

/* Printed through System.out, so that it shows among the JVM's own output. */
static void say(JNIEnv *env, const char *text) {
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, sys,
			(*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_nt_pay_XYPay_xyCall(JNIEnv *env, jclass cls, jint flag, jint payCode, jboolean success) {
	char text[64];
	snprintf(text, sizeof text, "xyCall(%d, %d, %s)", flag, payCode, success ? "true" : "false");
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_nt_gooapplegan_NTJniHelper_jniRequest(JNIEnv *env, jclass cls, jint type, jint arg1, jint arg2) {
	char text[64];
	snprintf(text, sizeof text, "jniRequest(%d, %d, %d)", type, arg1, arg2);
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_nt_gooapplegan_NTJniHelper_jniResult(JNIEnv *env, jclass cls, jint type, jint result) {
	char text[64];
	snprintf(text, sizeof text, "jniResult(%d, %d)", type, result);
	say(env, text);
}
