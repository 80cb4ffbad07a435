/*
 * Base64-encodes the bytes written to it and passes the characters to the wrapped stream. write
 * packs up to three bytes into a 24-bit buffer, and flushBlock turns each group into four alphabet
 * characters, using PAD when fewer than three bytes are pending. close flushes the last partial
 * group before closing the wrapped stream. A line separator is inserted only when lineLength is
 * positive.
 */
package app.bootstrap;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {

    public OutputStream out = null;
    public int buffer = 0;
    public int numBytes = 0;
    public static String ALPHABET = StringTable.instance.get(3367);
    public static char PAD = '=';
    public int linePos = 0;
    public int lineLength = 0;

    public Base64OutputStream(OutputStream out, int l) {
        this.out = out;
        lineLength = l;
    }

    @Override
    public final void write(int oneByte) throws IOException {
        // The first byte lands in bits 16-23, the second in 8-15 and the third in 0-7. For
        // example, 0x41 written first gives a buffer of 0x410000.
        int shifted = (oneByte & 255) << (16 - numBytes * 8);
        buffer = buffer | shifted;
        numBytes++;
        if (numBytes == 3) { flushBlock(); }
    }

    @Override
    public final void close() throws IOException {
        flushBlock();
        out.close();
    }

    public final void flushBlock() throws IOException {
        if (numBytes > 0) {
            // The separator is written before a group rather than after one, so the output never
            // ends with it. linePos grows by 4 per group.
            if ((lineLength > 0) && (linePos == lineLength)) {
                out.write(StringTable.instance.get(2473).getBytes());
                linePos = 0;
            }
            // each character encodes 6 bits of the 24-bit buffer
            char b1 = ALPHABET.charAt(((buffer << 8) >>> 26));
            // Shifting left and then unsigned right by 26 keeps one 6-bit field: << 8 takes bits
            // 18-23, << 14 bits 12-17, << 20 bits 6-11 and << 26 bits 0-5.
            char b2 = ALPHABET.charAt(((buffer << 14) >>> 26));
            // With one byte pending, the last two characters are padding. With two bytes pending,
            // only the fourth is padding.
            char b3 = (numBytes < 2) ? PAD : ALPHABET.charAt(((buffer << 20) >>> 26));
            char b4 = (numBytes < 3) ? PAD : ALPHABET.charAt(((buffer << 26) >>> 26));
            out.write(b1);
            out.write(b2);
            out.write(b3);
            out.write(b4);
            linePos += 4;
            // Resetting both fields makes a second flushBlock call, such as from close after a
            // full group, write nothing.
            numBytes = 0;
            buffer = 0;
        }
    }
}
