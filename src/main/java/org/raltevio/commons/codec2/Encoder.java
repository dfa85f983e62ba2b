package org.raltevio.commons.codec2;

/**
 * Base encoding contract on Object; a failure is thrown as EncoderException.
 */
public abstract interface Encoder
{
  public abstract Object encode(Object source)
    throws EncoderException;
}
