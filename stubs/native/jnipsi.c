/*
 * Stand-in for the PSI library /usr/lib/jnipsi.so, not the real product: each native of
 * psi.PSIJni that jalmenix.PSIJNI calls hands its arguments unchanged to the static method of the
 * same name and signature in the Java class stubs.StubPsi, which does the work. FindClass uses
 * psi.PSIJni's class loader, so the class is found on the class path that loaded psi.PSIJni.
 */
#include <jni.h>
#include <stdarg.h>

#define D "Lpsi/PKI_DATA;"
#define S "Ljava/lang/String;"

static jint call(JNIEnv *env, const char *name, const char *sig, ...)
{
    jclass cls = (*env)->FindClass(env, "stubs/StubPsi");
    if (cls == NULL)
        return -1;
    jmethodID m = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (m == NULL)
        return -1;
    va_list args;
    va_start(args, sig);
    jint ret = (*env)->CallStaticIntMethodV(env, cls, m, args);
    va_end(args);
    return ret;
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiInit(JNIEnv *env, jobject self)
{
    return call(env, "pkiInit", "()I");
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiEnd(JNIEnv *env, jobject self)
{
    return call(env, "pkiEnd", "()I");
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_getHandle(JNIEnv *env, jobject self)
{
    return call(env, "getHandle", "()I");
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_destroyHandle(JNIEnv *env, jobject self, jint psiHandle)
{
    return call(env, "destroyHandle", "(I)I", psiHandle);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiSealEnvelope(JNIEnv *env, jobject self, jint psiHandle,
        jobject cert, jint certCnt, jobject data, jobject envelope)
{
    return call(env, "pkiSealEnvelope", "(I" D "I" D D ")I", psiHandle, cert, certCnt, data, envelope);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiOpenEnvelope(JNIEnv *env, jobject self, jint psiHandle,
        jstring keyLabel, jstring passwd, jobject envelope, jobject data)
{
    return call(env, "pkiOpenEnvelope", "(I" S S D D ")I", psiHandle, keyLabel, passwd, envelope, data);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiSignData(JNIEnv *env, jobject self, jint psiHandle,
        jstring keyLabel, jstring passwd, jobject data, jobject sig)
{
    return call(env, "pkiSignData", "(I" S S D D ")I", psiHandle, keyLabel, passwd, data, sig);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiVerifyData(JNIEnv *env, jobject self, jint psiHandle,
        jobject data, jobject sig, jobject cert)
{
    return call(env, "pkiVerifyData", "(I" D D D ")I", psiHandle, data, sig, cert);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiGenerateRandom(JNIEnv *env, jobject self, jint psiHandle,
        jint len, jobject random)
{
    return call(env, "pkiGenerateRandom", "(II" D ")I", psiHandle, len, random);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiBase64Encode(JNIEnv *env, jobject self, jint psiHandle,
        jobject data, jobject result)
{
    return call(env, "pkiBase64Encode", "(I" D D ")I", psiHandle, data, result);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiBase64Decode(JNIEnv *env, jobject self, jint psiHandle,
        jobject data, jobject result)
{
    return call(env, "pkiBase64Decode", "(I" D D ")I", psiHandle, data, result);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiCheckCert(JNIEnv *env, jobject self, jint psiHandle,
        jobject cert, jobject root, jobject crl, jobject cessId)
{
    return call(env, "pkiCheckCert", "(I" D D D D ")I", psiHandle, cert, root, crl, cessId);
}

JNIEXPORT jint JNICALL Java_psi_PSIJni_pkiReadLabel(JNIEnv *env, jobject self, jint psiHandle,
        jstring filePath, jint opt, jobject input)
{
    return call(env, "pkiReadLabel", "(I" S "I" D ")I", psiHandle, filePath, opt, input);
}
