package org.raltevio.commons.codec2;

/**
 * Byte-array decoding; a failure is thrown as DecoderException.
 */
public abstract interface BinaryDecoder
  extends Decoder
{
  public abstract byte[] decode(byte[] source)
    throws DecoderException;
}
