/*
 * Declares string-to-string decoding, narrowing the generic object decode.
 */
package org.apache.commons.codec;

public abstract interface StringDecoder
  extends Decoder
{
  public abstract String decode(String source)
    throws DecoderException;
}
