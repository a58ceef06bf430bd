/*
 * Helper whose single method always throws IllegalArgumentException carrying the given message.
 */
package com.selrono.quwan.okhttp.utils;

public class Exceptions
{
	public static void illegalArgument(String msg)
    {
        throw new IllegalArgumentException(msg);
    }
}
