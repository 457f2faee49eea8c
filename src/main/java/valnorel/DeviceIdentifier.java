/*
 * Derives two SHA-1 hex identifiers for the device from the telephony device ID, a digit string
 * built from Build field lengths, and the SD card CID read from sysfs. Both hashes are computed
 * once in the constructor. The getters only return the stored strings.
 */
package valnorel;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;

public class DeviceIdentifier {
    private String fallbackHash;
    private String primaryHash;
    private String telephonyId;

    public DeviceIdentifier(Context context) {
        this.telephonyId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        // Takes the prefix "35" and appends one digit per Build field, each being the field length
        // mod 10, for 13 fields and 15 characters in all. For example, a MODEL of length 12
        // contributes '2'.
        String deviceBuildHash = new StringBuilder().append("35").append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10).append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10).append(Build.USER.length() % 10).toString();
        String cid = readSdCardCid();
        // String concatenation turns a null telephonyId or cid into the text "null", so this
        // source is never null.
        String hashSrc1 = this.telephonyId + deviceBuildHash + cid;
        // Only when both the telephony ID and the CID are null does the fallback use the build
        // digits alone. Otherwise it is telephonyId plus cid, with any null shown as "null".
        String hashSrc2 = (this.telephonyId == null && cid == null) ? deviceBuildHash : this.telephonyId + cid;
        this.primaryHash = sha1Hex(hashSrc1);
        this.fallbackHash = sha1Hex(hashSrc2);
    }

    private static String readSdCardCid() {
        String result = null;
        try {
            // Runs cat as a child process and keeps only the first output line. An IOException
            // leaves the result null.
            Process process = Runtime.getRuntime().exec("cat /sys/block/mmcblk0/device/cid");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                result = reader.readLine();
            }
            process.destroy();
        } catch (IOException e) {
        }
        return result;
    }

    private static String sha1Hex(String data) {
        String hex = null;
        try {
            int i;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // The number of bytes hashed is the string's char count. ISO-8859-1 encodes one byte
            // per character, so the two match.
            sha1.update(data.getBytes("iso-8859-1"), 0, data.length());
            byte[] digest = sha1.digest();
            StringBuffer hexString = new StringBuffer();
            // Each digest byte yields two lowercase hex characters, high nibble first. Values 10
            // to 15 map to 'a' to 'f' through 97 plus (c - 10), and 0 to 9 map through 48. For
            // example, byte 0x3F gives "3f", so the 20-byte digest gives 40 characters.
            for (byte b : digest) {
                // high nibble first, then low nibble
                int c = (b >>> 4) & 15;
                i = 0;
                do {
                    if (c < 0 || c > 9) {
                        c -= 10;
                        hexString.append((char) (c + 97));
                        c = b & 15;
                    } else {
                        hexString.append((char) (c + 48));
                        c = b & 15;
                    }
                    int i2 = i + 1;
                    // On the second pass i is 1, so the loop exits here after the low nibble is
                    // appended.
                    if (i > 0) {
                        break;
                    }
                    i = i2;
                } while (i < 2);
            }
            hex = hexString.toString();
        } catch (Exception ex) {
            // Any failure is logged and the method returns null.
            ValnorelLog.errorWithCause("DeviceIdentifier", "Error generating generating SHA-1: ", ex);
        }
        return hex;
    }

    public final String getId() {
        return this.primaryHash;
    }

    public final String getFallbackId() {
        return this.fallbackHash;
    }
}
