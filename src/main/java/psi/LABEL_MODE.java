/*
 * Integer constants for read, write and read-write modes, numbered 0 to 2.
 */
package psi;

public class LABEL_MODE {
	public LABEL_MODE() {
	}
	final public static int MODE_RD = 0x00;
	final public static int MODE_WR = 0x01;
	final public static int MODE_RW = 0x02;
}
