package com.fenvora;

/**
 * Constants shared with the gdca_jni driver; FenvoRa implements it.
 */
public interface FenvoRaConstants
{
}
