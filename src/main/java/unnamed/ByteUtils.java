/*
 * Reads 4-byte big-endian integers, plain or sync-safe, from arrays or a ByteBuffer.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class ByteUtils {
  // sync safe means that b7 of each byte is set to 0  
  public static int readSyncSafeIntFromBuffer( ByteBuffer buf ) {
    byte[] n1 = new byte[4];
    // Advances the buffer position by 4.
    buf.get(n1);
    
    return decodeSyncSafeInt(n1);
  }
  
  public static int decodeSyncSafeInt( byte[] encoded ) {
    // Each byte adds 7 bits, so {0,0,1,0x7F} gives 128 + 127 = 255.
    return (encoded[0]<<21) + (encoded[1]<<14) + (encoded[2]<<7) + encoded[3];
  }
  
  public static int readIntFromBuffer( ByteBuffer buf ) {
    byte[] n1 = new byte[4];
    buf.get(n1);
    
    return bytesToInt(n1);
  }
  
  public static int bytesToInt( byte[] array ) {
    // Four bytes are read as a signed big-endian value, so {0,0,1,0} gives 256.
    BigInteger a = new BigInteger(array);
    return a.intValue();
  }
}
