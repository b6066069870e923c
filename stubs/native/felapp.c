/* Stands in for the game's native library felapp: it only keeps the activity it is handed. */
#include <jni.h>

static jobject activity_ref;

JNIEXPORT void JNICALL
Java_com_solbelor_gnz_realistic_GameActivity_jniPassHander(JNIEnv *env, jobject self, jobject activity)
{
    if (activity_ref != NULL)
        (*env)->DeleteGlobalRef(env, activity_ref);
    activity_ref = (*env)->NewGlobalRef(env, activity);
}
