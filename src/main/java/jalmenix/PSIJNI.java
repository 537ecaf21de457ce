/*
 * Wraps two cryptographic back ends behind one set of int-returning calls, chosen once by the
 * constructor's Type. Type 0 forwards each call to a PSIJni object, and other types use the Adv
 * methods of a PSIApp object. For type 0 the expected order is pkiInit, then getHandle, then
 * operations, then destroyHandle and pkiEnd. Most type-0 operations already destroy the handle and
 * end the environment when they fail. Other types skip init and handles and report failures
 * through GetCurStatus. Results go back through the caller's PKI_DATA objects, and the fields ret,
 * Handle and flag are overwritten on every call.
 */
package jalmenix;

import psi.PKI_DATA;
import psi.PSIJni;

import psic.PSIApp;

public class PSIJNI {

    /**
     * Any value other than 0 selects the PSIApp path.
     */
    private int PkiType; //类型,0是JNI,1是native	
    private int ret; //返回值
    private int Handle; //PSI句柄
    private boolean flag; //函数调用是否成功，
    /**
     * Passed only to AdvSignData and AdvVerifySign on the PSIApp path.
     */
    private int HashAlgo = 0x00008004; //摘要算法
    /**
     * Read only when Type is not 0. pkiSignData uses it on that path instead of its passwd
     * argument.
     */
    private String KeyPasswd; //KEY的密码, read from the ServerPasswd setting for the PSIApp back end
    PSIJni psijni; //JNI接口
    PSIApp psij; //native接口
    /**
     * Static, so every new PSIJNI replaces it, and all instances log through the one created most
     * recently.
     */
    private static GdcaLog log;

    /*
     * 构造函数,对PkiType=0:使用JNI接口;PkiType=1:使用native接口
     */
    public PSIJNI(int Type) {
        PkiType = Type;

        String FileName = "GDCARUN";
        String CONFIG_PATH = "";
        String Os_Name = System.getProperty("os.name").toLowerCase();
        String File_Sep = System.getProperty("file.separator");

        // Any os.name that contains "win" after lowercasing gives C:\Config\GDCARUN. Otherwise the
        // result is /usr/local/Config/GDCARUN, and GdcaLog then appends the date suffix.
        if (Os_Name.indexOf("win") != -1) {
            CONFIG_PATH = "C:" + File_Sep + "Config" + File_Sep + FileName;
        } else {
            CONFIG_PATH = File_Sep + "usr" + File_Sep + "local" + File_Sep + "Config" + File_Sep + FileName;
        }

        log = new GdcaLog(CONFIG_PATH);

        // Only one of psijni and psip is created. Every method switches on the same PkiType, so
        // each one reaches only the object that exists.
        switch (PkiType) {
            case 0:
                psijni = new PSIJni();
                break;
            default:
                psij = new PSIApp();
                KeyPasswd = new psic.ClientConf().getParamValue("ServerPasswd");
                break;
        }
    }

    /*
     * 初始化PSI环境
     */
    public int pkiInit() {
        // On the PSIApp path there is nothing to set up, and 0 is returned.
        switch (PkiType) {
            case 0:
                ret = psijni.pkiInit();
                if (ret != 0) {
                    log.log("Initialize psijni [FAIL]:" + ret);
                    return ret;
                }
                log.log("Initialize psijni ok");
                break;
            default:
                ret = 0;
                break;
        }

        return ret;
    }

    /*
     * 结束PSI环境
     */
    public int pkiEnd() {
        switch (PkiType) {
            case 0:
                ret = psijni.pkiEnd();
                if (ret != 0) {
                    log.log("End psijni [FAIL]:" + ret);
                    System.out.println("End psijni ................ [FAIL]:" + ret);
                    return ret;
                }
                break;
            default:
                // release reports success as a boolean, so on false the numeric status is fetched
                // separately.
                flag = psij.release();
                if (!flag) {
                    ret = psij.GetCurStatus();
                    log.log("Release PSIApp [FAIL]:" + ret);
                    System.out.println("Release PSIApp ................ [FAIL]:" + ret);
                    return ret;
                } else {
                    ret = 0;
                }
                break;
        }

        return ret;
    }

    /**
     * 获取PSI句柄
     */
    public int getHandle() {
        switch (PkiType) {
            case 0:
                Handle = psijni.getHandle();
                // A negative handle ends the environment before returning, so the caller must call
                // pkiInit again before retrying.
                if (Handle < 0) {
                    psijni.pkiEnd();
                    log.log("pkijni getHandle [FAIL]:" + Handle);
                    System.out.println("pkijni get handle..............[FAIL]:" + Handle);
                    return Handle;
                }
                break;
            default:
                // Handle 0 is returned for the PSIApp path, and those branches ignore their handle
                // argument.
                Handle = 0;
                break;
        }
        return Handle;
    }

    /*
     * 释放PSI句柄
     */
    public int destroyHandle(int handle) {
        switch (PkiType) {
            case 0:
                ret = psijni.destroyHandle(handle);
                // Only negative results count as failure, and any non-negative status is reported
                // as 0.
                if (ret < 0) {
                    log.log("pkijni destroyHandle [FAIL]:" + ret);
                    System.out.println("pkijni destroyHandle..............[FAIL]:" + ret);
                    return ret;
                } else {
                    ret = 0;
                }
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    /*
     * 将数据进行BASE64编码
     */
    public int pkiBase64Encode(int handle, PKI_DATA data, PKI_DATA result) {
        switch (PkiType) {
            case 0:
                ret = psijni.pkiBase64Encode(handle, data, result);
                if (ret != 0) {
                    log.log("pkiBase64Decode [FAIL]:" + ret);
                    System.out.println("pkiBase64Decode .................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                // On the PSIApp path the string is copied unchanged, with no encoding applied.
                result.setValueString(data.getValueString());
                ret = 0;
                break;
        }

        return ret;
    }

    /*
     * 将经过BASE64编码的数据进行解码
     */
    public int pkiBase64Decode(int handle, PKI_DATA data, PKI_DATA result) {
        switch (PkiType) {
            case 0:
                ret = psijni.pkiBase64Decode(handle, data, result);
                if (ret != 0) {
                    log.log("pkiBase64Decode [FAIL]:" + ret);
                    System.out.println("pkiBase64Decode .................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                // The PSIApp path copies the string unchanged, with no decoding applied.
                result.setValueString(data.getValueString());
                ret = 0;
                break;
        }

        return ret;
    }

    /*
     * 读取USBKEY上的数字证书
     */
    public int pkiReadLabel(int handle, String label, int index, PKI_DATA cert) {
        String outCert = "";
        switch (PkiType) {
            case 0:
                ret = psijni.pkiReadLabel(handle, label, index, cert);
                if (ret != 0) {
                    log.log("pkiReadLabel .................[FAIL]:" + ret);
                    System.out.println("pkiReadLabel .................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                // Labels match regardless of case. "sign_cert" asks AdvGetCert for 2 and
                // "enc_cert" for 1.
                if (label.equalsIgnoreCase("sign_cert")) {
                    outCert = psij.AdvGetCert(2);
                    if (outCert.length() <= 0) {
                        ret = psij.GetCurStatus();
                        psij.release();
                        log.log("psij.AdvGetCert(2) Error:" + ret);
                        System.out.println("psij.AdvGetCert(2) Error:" + ret);
                        return ret;
                    }
                } else if (label.equalsIgnoreCase("enc_cert")) {
                    outCert = psij.AdvGetCert(1);
                    if (outCert.length() <= 0) {
                        ret = psij.GetCurStatus();
                        psij.release();
                        log.log("psij.AdvGetCert(1) Error:" + ret);
                        System.out.println("psij.AdvGetCert(1) Error:" + ret);
                        return ret;
                    }
                }

                // A failed AdvGetCert returns its status above, after releasing psij.
                cert.setValueString(outCert);

                ret = 0;
                break;
        }
        return ret;
    }

    /*
     * 验证数字证书
     */
    public int pkiCheckCert(int handle, PKI_DATA cert, PKI_DATA root, PKI_DATA crl, PKI_DATA cessId) {
        switch (PkiType) {
            case 0:
                ret = psijni.pkiCheckCert(handle, cert, root, crl, cessId);
                if (ret != 0) {
                    log.log("pkiCheckCert [FAIL]:" + ret);
                    System.out.println("pkiCheckCert .....................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                // Only cert is used on this path; the other three arguments are ignored.
                String outCert = cert.getValueString();
                flag = psij.AdvCheckCert(outCert);
                if (!flag) {
                    ret = psij.GetCurStatus();
                    log.log("AdvCheckCert [FAIL]:" + ret);
                    System.out.println("check user cert .....................[FAIL]:" + ret);
                    psij.release();
                    return ret;
                } else {
                    ret = 0;
                }
                break;
        }
        return ret;
    }

    /*
     * 用USBKEY中的数字证书进行签名
     */
    public int pkiSignData(int handle, String keyLabel, String passwd, PKI_DATA data, PKI_DATA sig) {
        switch (PkiType) {
            case 0:
                ret = psijni.pkiSignData(handle, keyLabel, passwd, data, sig);
                // Only negative results count as failure here, so a positive status is returned to
                // the caller unchanged.
                if (ret < 0) {
                    log.log("pkiSignData [FAIL]:" + ret);
                    System.out.println("signedata random data.....................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                // keyLabel and passwd are ignored on this path. The stored KeyPasswd and HashAlgo
                // are used, with 0 as the final argument.
                byte[] inData = data.getValue();
                String outData = psij.AdvSignData(KeyPasswd, inData, HashAlgo, 0);
                if (outData.length() <= 0) {
                    ret = psij.GetCurStatus();
                    psij.release();
                    log.log("Pure AdvSignData Error:" + ret);
                    System.out.println("Pure AdvSignData Error:" + ret);
                    return ret;
                } else {
                    ret = 0;
                }
                sig.setValueString(outData);
                break;
        }
        return ret;
    }

    /*
     * 对签名后的数据进行验证
     */
    public int pkiVerifyData(int handle, PKI_DATA cert, PKI_DATA data, PKI_DATA sig) {
        ret = 0;
        switch (PkiType) {
            case 0:
                // The back end takes data, sig and cert in that order, which differs from this
                // method's parameter order.
                ret = psijni.pkiVerifyData(handle, data, sig, cert);
                if (ret != 0) {
                    log.log("pkiVerifyData [FAIL]:" + ret);
                    System.out.println("pkiVerifyData .................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                String encCert = cert.getValueString();
                byte[] OriginalText = data.getValue();
                String SignText = sig.getValueString();
                // The certificate string, raw data bytes and signature string are checked with the
                // same HashAlgo that pkiSignData uses.
                flag = psij.AdvVerifySign(encCert, OriginalText, SignText, HashAlgo, 0);
                if (!flag) {
                    ret = psij.GetCurStatus();
                    psij.release();
                    log.log("Pure AdvVerifySign Error:" + ret);
                    System.out.println("Pure AdvVerifySign Error:" + ret);
                    return ret;
                } else {
                    ret = 0;
                }
                break;
        }
        return ret;
    }

    /*
     * 将文本数据进行数字信封包装
     */
    public int pkiSealEnvelope(int handle, PKI_DATA cert, int symmAlgo, PKI_DATA data, PKI_DATA envelope) {
        switch (PkiType) {
            case 0:
                // symmAlgo is not passed on this path.
                ret = psijni.pkiSealEnvelope(handle, cert, 1, data, envelope); // certificate count: cert holds one
                if (ret != 0) {
                    log.log("pkiSealEnvelope [FAIL]:" + ret);
                    System.out.println("pkiSealEnvelope .................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                String encCert = cert.getValueString();
                byte[] inData = data.getValue();
                String outData = psij.AdvSealEnvelope(encCert, symmAlgo, inData);
                // Unlike the sign and verify calls, a failure here returns the status without
                // releasing psij.
                if (outData.length() <= 0) {
                    ret = psij.GetCurStatus();
                    log.log("AdvSealEnvelope Error:" + ret);
                    System.out.println("AdvSealEnvelope Error:" + ret);
                    return ret;
                } else {
                    ret = 0;
                }
                envelope.setValueString(outData);
                break;
        }
        return ret;
    }

    /*
     * 将数字信封中的文本数据进行还原
     */
    public int pkiOpenEnvelope(int handle, String keyLabel, String passwd, PKI_DATA envelope, PKI_DATA data) {
        switch (PkiType) {
            case 0:
                ret = psijni.pkiOpenEnvelope(handle, keyLabel, passwd, envelope, data);
                if (ret != 0) {
                    log.log("pkiOpenEnvelope [FAIL]:" + ret);
                    System.out.println("pkiOpenEnvelope .................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                // The passwd argument is used here, not KeyPasswd, and keyLabel is ignored.
                String inData = envelope.getValueString();
                byte[] outData = psij.AdvOpenEnvelope(passwd, inData);
                if (outData.length <= 0) {
                    ret = psij.GetCurStatus();
                    log.log("AdvOpenEnvelope Error:" + ret);
                    System.out.println("AdvOpenEnvelope Error:" + ret);
                    return ret;
                } else {
                    ret = 0;
                }
                // The opened content is stored as bytes, while the other PSIApp results are stored
                // as strings.
                data.setByteValue(outData);
                break;
        }
        return ret;
    }

    /**
     * 生成长度为LENGTH的随机字符串
     */
    public int pkiGenerateRandom(int handle, int length, PKI_DATA random) {
        switch (PkiType) {
            case 0:
                ret = psijni.pkiGenerateRandom(handle, length, random);
                if (ret != 0) {
                    log.log("pkiGenerateRandom [FAIL]:" + ret);
                    System.out.println("pkiGenerateRandom .................[FAIL]:" + ret);
                    psijni.destroyHandle(handle);
                    psijni.pkiEnd();
                    return ret;
                }
                break;
            default:
                // length is passed through unchanged. An empty result counts as failure, and psij
                // is not released.
                String outData = psij.AdvGenRandom(length);
                if (outData.length() <= 0) {
                    ret = psij.GetCurStatus();
                    log.log("AdvGenRandom Error:" + ret);
                    System.out.println("AdvGenRandom Error:" + ret);
                    return ret;
                } else {
                    ret = 0;
                }
                random.setValueString(outData);
                break;
        }
        return ret;
    }
}
