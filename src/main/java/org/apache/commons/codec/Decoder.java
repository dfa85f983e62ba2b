/*
 * Generic decoding contract on objects, failing with DecoderException.
 */
package org.apache.commons.codec;

public abstract interface Decoder
{
  public abstract Object decode(Object source)
    throws DecoderException;
}
