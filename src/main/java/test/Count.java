/*
 * Holds one static volatile counter that testCase4 sets to the worker count and then spins on
 * until it drops to zero.
 */
package test;

public class Count
{
	public static volatile int count;
}
