/*
 * Decodes quoted-printable bytes in chunks. Each decode call first prepends any bytes left over
 * from the previous call. It then turns '=' followed by two hex digits into one byte, drops soft
 * line breaks and copies other bytes unchanged. An escape cut off at the end of the input is kept
 * in pending until more data arrives.
 */
package IxriRia;

public class QuotedPrintableDecoder {
   /**
    * Holds the bytes of an unfinished escape from the previous call, or stays empty when that call
    * ended cleanly.
    */
   byte[] pending = new byte[0];

   public byte[] decode(byte[] data, int offset, int length) {
      byte[] single = new byte[1];
      byte[] input = new byte[this.pending.length + length];
      System.arraycopy(this.pending, 0, input, 0, this.pending.length);
      System.arraycopy(data, offset, input, this.pending.length, length);
      ByteBuilder output = new ByteBuilder();
      int position = 0;
      byte[] hex = new byte[2];

      while(position < input.length) {
         int next = position;
         byte current = input[next++];
         if (current == 61) {
            if (next >= input.length) {
               break;
            }

            // A doubled '=' must be followed by CR LF, and the byte after the line break then
            // becomes the first hex digit; any other pair of bytes there throws a protocol error.
            byte first = input[next++];
            if (first == 61) {
               if (next + 2 >= input.length) {
                  break;
               }

               if (input[next++] != 13 || input[next++] != 10) {
                  throw new CoreException(1, "Protocol error.");
               }

               first = input[next++];
            }

            hex[0] = first;
            if (next >= input.length) {
               break;
            }

            hex[1] = input[next++];
            // soft line break
            if (hex[0] == 13 && hex[1] == 10) {
               position = next;
               continue;
            }

            // Each of the two digits must be 0-9, A-F or a-f; any other pair throws a protocol
            // error.
            if ((hex[0] < 48 || hex[0] > 57) && (hex[0] < 65 || hex[0] > 70) && (hex[0] < 97 || hex[0] > 102) || (hex[1] < 48 || hex[1] > 57) && (hex[1] < 65 || hex[1] > 70) && (hex[1] < 97 || hex[1] > 102)) {
               throw new CoreException(1, "Protocol error.");
            }

            // Example: for "=4A", (52-48)<<4 gives 64 and 65-55 gives 10, so the output byte is
            // 64|10 = 74.
            byte decoded = (byte)((hex[0] - (hex[0] > 96 ? 87 : (hex[0] > 64 ? 55 : 48)) << 4 & 240) | (hex[1] - (hex[1] > 96 ? 87 : (hex[1] > 64 ? 55 : 48)) & 15));
            single[0] = (byte)(decoded & 255);
            output.write(single, 0, 1);
         } else {
            output.append(current);
         }

         position = next;
      }

      // keep an incomplete escape sequence for the next call
      this.pending = DataUtil.subArray(input, position, input.length - position);
      return output.toByteArray();
   }
}
