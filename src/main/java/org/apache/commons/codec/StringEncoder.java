/*
 * Declares string-to-string encoding, narrowing the generic object encode.
 */
package org.apache.commons.codec;

public abstract interface StringEncoder
  extends Encoder
{
  public abstract String encode(String source)
    throws EncoderException;
}
