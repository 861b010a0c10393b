/*
 * Stand-in for the app's native-lib: each native method of EMeetingApplication returns the value
 * of a setting (a Java system property) instead of a value held in the library.
 *   crypto1 -> econnect.crypto1, crypto2 -> econnect.crypto2, apikey -> econnect.apikey,
 *   baseurl and apiurl -> econnect.server (the API server's base URL).
 */
#include <jni.h>

static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                    (*env)->NewStringUTF(env, name));
}

#define SETTING(method, name) \
    JNIEXPORT jstring JNICALL Java_pk_valletia_gov_econnect_base_EMeetingApplication_##method( \
            JNIEnv *env, jclass clazz) { return setting(env, name); }

SETTING(crypto1, "econnect.crypto1")
SETTING(crypto2, "econnect.crypto2")
SETTING(apikey, "econnect.apikey")
SETTING(baseurl, "econnect.server")
SETTING(apiurl, "econnect.server")
