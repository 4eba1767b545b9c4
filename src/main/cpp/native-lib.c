/* native-lib: the native half of com.db.apk.utils.CryptoProvider. Only get256BitKey has a caller
 * (getAesCTRCipher, for the X-Mobile-Application-Header). It returns the 32-byte AES-256 key that the
 * build supplies as DEV_KEY (pom.xml, native.dev.key): a development key, not the product's own. */
#include <jni.h>

#ifndef DEV_KEY
#error "DEV_KEY must be given by the build"
#endif

JNIEXPORT jstring JNICALL
Java_com_db_apk_utils_CryptoProvider_get256BitKey(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, DEV_KEY);
}
