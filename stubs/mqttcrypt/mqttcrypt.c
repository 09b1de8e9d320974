/*
 * Stand-in for libmqttcrypt, the native credentials library behind
 * com.aldenex.remote.multicomm.sdk.ConnectUtils (not in the tree). It holds the stand-in TV's
 * credentials and key-store passwords, and getInfo is a digest of the salt and its argument
 * (FNV-1a, 32 hex digits). It issues no accounts: getConnectUser* answer null, so the SDK builds
 * its client ids and passwords itself.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <stdint.h>

#define SALT "standin-salt"

#define STRING_FUNCTION(name, value) \
    JNIEXPORT jstring JNICALL Java_com_aldenex_remote_multicomm_sdk_ConnectUtils_##name(JNIEnv *env, jclass cls) \
    { return (*env)->NewStringUTF(env, value); }

STRING_FUNCTION(getSalt, SALT)
STRING_FUNCTION(getUserName, "standin-user")
STRING_FUNCTION(getUserPass, "standin-pass")
STRING_FUNCTION(getClientKeyPass, "standin-ca")
STRING_FUNCTION(getNewClientKeyPass, "standin-key")
STRING_FUNCTION(getNewClientKeyPassword, "STANDIN-KEYPASS")
STRING_FUNCTION(getNewClientP12Password, "STANDIN-P12PASS")

static uint64_t fnv1a(uint64_t hash, const char *text)
{
    for (; *text; text++) {
        hash ^= (unsigned char) *text;
        hash *= 0x100000001b3ULL;
    }
    return hash;
}

JNIEXPORT jstring JNICALL Java_com_aldenex_remote_multicomm_sdk_ConnectUtils_getInfo(JNIEnv *env, jclass cls, jstring info)
{
    char digest[33];
    const char *text = info == NULL ? "" : (*env)->GetStringUTFChars(env, info, NULL);
    uint64_t first = fnv1a(fnv1a(0xcbf29ce484222325ULL, SALT), text);
    uint64_t second = fnv1a(fnv1a(first, text), SALT);
    snprintf(digest, sizeof digest, "%016llx%016llx", (unsigned long long) first, (unsigned long long) second);
    if (info != NULL) {
        (*env)->ReleaseStringUTFChars(env, info, text);
    }
    return (*env)->NewStringUTF(env, digest);
}

JNIEXPORT jobject JNICALL Java_com_aldenex_remote_multicomm_sdk_ConnectUtils_getConnectUser(JNIEnv *env, jclass cls,
        jstring email, jstring pwd, jstring mac, jstring deviceBeanString, jint appversion)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_aldenex_remote_multicomm_sdk_ConnectUtils_getConnectUserVidaaApp(JNIEnv *env, jclass cls,
        jstring email, jstring pwd, jstring mac, jlong timestampInMs, jint appversion)
{
    return NULL;
}
