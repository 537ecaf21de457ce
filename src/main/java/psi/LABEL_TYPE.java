/*
 * Integer constants 0 to 3 for configuration, certificate, key and other labels.
 */
package psi;

public class LABEL_TYPE {
	public LABEL_TYPE(){
	}
	final public static int LBL_CONFIG = 0x00;
	final public static int LBL_CERT = 0x01;
	final public static int LBL_KEY = 0x02;
	final public static int LBL_OTHER = 0x03;
}
