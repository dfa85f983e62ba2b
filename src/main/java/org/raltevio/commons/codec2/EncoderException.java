package org.raltevio.commons.codec2;

/**
 * Thrown by an Encoder when its input cannot be encoded.
 */
public class EncoderException extends Exception
{
}
