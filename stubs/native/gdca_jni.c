/*
 * Stand-in, not the real product: the USB key driver libgdca_jni that com.fenvora.FenvoRa loads.
 * Each native the project calls hands its arguments unchanged (less `this` or the class) to the
 * static method of the same name and signature in stubs.GdcaJniStub, which does the work; an
 * exception thrown there comes back as the error code -1. stubs/install.sh builds it.
 */
#include <jni.h>
#include <stdarg.h>

static jint call(JNIEnv *env, const char *name, const char *sig, ...)
{
    jint rtn = -1;
    jclass stub = (*env)->FindClass(env, "stubs/GdcaJniStub");
    jmethodID method = stub ? (*env)->GetStaticMethodID(env, stub, name, sig) : NULL;
    if (method) {
        va_list args;
        va_start(args, sig);
        rtn = (*env)->CallStaticIntMethodV(env, stub, method, args);
        va_end(args);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        rtn = -1;
    }
    return rtn;
}

/* FenvoRa.GDCA_<name>, JNI signature sig, parameters params; the arguments follow. */
#define PARAMETERS(...) , ##__VA_ARGS__
#define NATIVE(name, sig, params, ...) \
    JNIEXPORT jint JNICALL Java_com_fenvora_FenvoRa_GDCA_1##name(JNIEnv *env, jobject self PARAMETERS params) \
    { return call(env, "GDCA_" #name, sig, ##__VA_ARGS__); }

typedef jbyteArray B;
typedef jintArray A;
typedef jint I;

NATIVE(Initialize, "()I", ())
NATIVE(SetDeviceType, "(I)I", (I a), a)
NATIVE(Finalize, "()I", ())
NATIVE(CheckDevice, "()I", ())
NATIVE(Login, "(I[BI)I", (I a, B b, I c), a, b, c)
NATIVE(Logout, "()I", ())
NATIVE(ChangePin, "(I[BI[BI)I", (I a, B b, I c, B d, I e), a, b, c, d, e)
NATIVE(ReadLabel, "([BII[B[I)I", (B a, I b, I c, B d, A e), a, b, c, d, e)
NATIVE(GetPubLicKey, "([BII[B[I)I", (B a, I b, I c, B d, A e), a, b, c, d, e)
NATIVE(GetCertificateInfo, "([BII[B[I)I", (B a, I b, I c, B d, A e), a, b, c, d, e)
NATIVE(OOpkiAnalyzeCert, "([BII[B[I)I", (B a, I b, I c, B d, A e), a, b, c, d, e)
NATIVE(Base64Encode, "([BI[B[I)I", (B a, I b, B c, A d), a, b, c, d)
NATIVE(Base64Decode, "([BI[B[I)I", (B a, I b, B c, A d), a, b, c, d)
NATIVE(OOpkiBase64Encode, "([BI[B[I)I", (B a, I b, B c, A d), a, b, c, d)
NATIVE(OOpkiBase64Decode, "([BI[B[I)I", (B a, I b, B c, A d), a, b, c, d)
NATIVE(OpkiGenerateRandom, "(I[B[I)I", (I a, B b, A c), a, b, c)
NATIVE(OpkiHashData, "(I[BI[B[I)I", (I a, B b, I c, B d, A e), a, b, c, d, e)
NATIVE(OpkiSymmCryptData, "(II[BI[BI[B[I)I", (I a, I b, B c, I d, B e, I f, B g, A h), a, b, c, d, e, f, g, h)
NATIVE(OpkiSealEnvelope, "([BI[BII[B[I)I", (B a, I b, B c, I d, I e, B f, A g), a, b, c, d, e, f, g)
NATIVE(OOpkiSealEnvelope, "([BI[BI[B[I)I", (B a, I b, B c, I d, B e, A f), a, b, c, d, e, f)
NATIVE(SealPkcs7Envelope, "([BII[BI[B[I)I", (B a, I b, I c, B d, I e, B f, A g), a, b, c, d, e, f, g)
NATIVE(OpkiOpenEnvelope, "([BII[BI[B[I)I", (B a, I b, I c, B d, I e, B f, A g), a, b, c, d, e, f, g)
NATIVE(OOpkiOpenEnvelope, "([BII[BI[B[I)I", (B a, I b, I c, B d, I e, B f, A g), a, b, c, d, e, f, g)
NATIVE(OpenPkcs7Envelope, "([BII[BI[B[I)I", (B a, I b, I c, B d, I e, B f, A g), a, b, c, d, e, f, g)
NATIVE(OpkiSignData, "([BII[BI[BIII[B[I)I", (B a, I b, I c, B d, I e, B f, I g, I h, I i, B j, A k),
       a, b, c, d, e, f, g, h, i, j, k)
NATIVE(OOpkiSignData, "([BII[BI[BI[B[I)I", (B a, I b, I c, B d, I e, B f, I g, B h, A i), a, b, c, d, e, f, g, h, i)
NATIVE(Pkcs7Sign, "([BII[BI[BI[B[I)I", (B a, I b, I c, B d, I e, B f, I g, B h, A i), a, b, c, d, e, f, g, h, i)
NATIVE(OpkiVerifyData, "([BI[BI[BIII)I", (B a, I b, B c, I d, B e, I f, I g, I h), a, b, c, d, e, f, g, h)
NATIVE(OOpkiVerifyData, "([BI[BI[BI)I", (B a, I b, B c, I d, B e, I f), a, b, c, d, e, f)
NATIVE(Pkcs7Verify, "([BI[BI[B[I)I", (B a, I b, B c, I d, B e, A f), a, b, c, d, e, f)
NATIVE(VerifyCert, "([BI[BI)I", (B a, I b, B c, I d), a, b, c, d)
NATIVE(VerifyCrl, "([BI[BI)I", (B a, I b, B c, I d), a, b, c, d)
NATIVE(CheckCertByCrl, "([BI[BI)I", (B a, I b, B c, I d), a, b, c, d)
NATIVE(OOpkiGenCert, "([BI[BI[B[I)I", (B a, I b, B c, I d, B e, A f), a, b, c, d, e, f)
NATIVE(OOpkiPbkEncrypt, "([BI[BI[B[I)I", (B a, I b, B c, I d, B e, A f), a, b, c, d, e, f)
NATIVE(OOpkiPbkDecrypt, "([BI[BI[B[I)I", (B a, I b, B c, I d, B e, A f), a, b, c, d, e, f)
