/*
 * Generic encoding contract on objects, failing with EncoderException.
 */
package org.apache.commons.codec;

public abstract interface Encoder
{
  public abstract Object encode(Object source)
    throws EncoderException;
}
