/*
 * Reads /proc/meminfo in a single read of at most 1024 bytes and scans it line by line for
 * MemTotal, MemFree and Cached. Each value is converted from kilobytes to bytes. Only the total is
 * exposed.
 */
package valnorel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MemInfoReader {
    private long cachedMemory;
    byte[] catchBuffer;
    private long freeMemory;
    private long totalMemory;

    public MemInfoReader() {
        this.catchBuffer = new byte[1024];
    }

    /**
     * Matches a token byte by byte against ASCII characters. It needs start plus the token length
     * to be strictly below the buffer length, and otherwise returns false.
     */
    private static boolean matchesAt(byte[] target, int start, String token) {
        boolean ret = false;
        int tokenLength = token.length();
        if (start + tokenLength < target.length) {
            ret = true;
            for (int i = 0; i < tokenLength; i++) {
                if (target[start + i] != token.charAt(i)) {
                    return false;
                }
            }
        }
        return ret;
    }

    /**
     * Skips to the first digit before the end of the line, reads the run of digits and multiplies
     * it by 1024. For example, "MemTotal:  2048 kB" gives 2097152. With no digit before the
     * newline it returns 0.
     */
    private static long parseKilobytes(byte[] buffer, int start) {
        int i = start;
        while (i < buffer.length && buffer[i] != 10) {
            if (buffer[i] >= 48 && buffer[i] <= 57) {
                int digitStart = i;
                do {
                    i++;
                    if (i >= buffer.length) {
                        break;
                    }
                } while (buffer[i] >= 48 && buffer[i] <= 57);
                // This String constructor uses a high byte of 0, so each ASCII digit byte becomes
                // its own char.
                return Integer.parseInt(new String(buffer, 0, digitStart, i - digitStart)) * 1024L;
            }
            i++;
        }
        return 0;
    }

    public final void readMemInfo() {
        int numFound = 0;
        try {
            // The values are reset first, so a field that is not found, or a failed read, leaves
            // 0.
            this.totalMemory = 0;
            this.freeMemory = 0;
            this.cachedMemory = 0;
            FileInputStream is = new FileInputStream("/proc/meminfo");
            int len = is.read(this.catchBuffer);
            is.close();
            int i = 0;
            int BUFLEN = this.catchBuffer.length;
            // Scanning stops after three matches or at the end of the bytes read. Lines past the
            // first read are never seen.
            while (i < len && numFound < 3) {
                // Tokens are tested only at line starts, so a line such as "SwapCached" does not
                // match "Cached".
                if (matchesAt(this.catchBuffer, i, "MemTotal")) {
                    i += 8;
                    this.totalMemory = parseKilobytes(this.catchBuffer, i);
                    numFound++;
                } else if (matchesAt(this.catchBuffer, i, "MemFree")) {
                    i += 7;
                    this.freeMemory = parseKilobytes(this.catchBuffer, i);
                    numFound++;
                } else if (matchesAt(this.catchBuffer, i, "Cached")) {
                    i += 6;
                    this.cachedMemory = parseKilobytes(this.catchBuffer, i);
                    numFound++;
                }
                // Skips the rest of the current line and then the newline, leaving i at the start
                // of the next line.
                while (i < BUFLEN && this.catchBuffer[i] != 10) {
                    i++;
                }
                i++;
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    public final long getTotalMemory() {
        return this.totalMemory;
    }
}
