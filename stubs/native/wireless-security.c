/*
 * Stand-in for the native library "wireless-security" that MyApplication loads (its binary can't
 * be had). It only registers with the VM, so that System.loadLibrary succeeds; the project never
 * calls its one native method, stringFromJNI.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
