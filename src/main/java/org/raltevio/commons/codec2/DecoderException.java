package org.raltevio.commons.codec2;

/**
 * Thrown by a Decoder when its input cannot be decoded.
 */
public class DecoderException extends Exception
{
}
