package fr.velnerel.androkit.hash;

import android.util.Log;

import fr.velnerel.androkit.debug.DebugFlags;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hold function for hashing string
 */
public class Hasher {

    private static final String TAG = Hasher.class.getSimpleName();

    /**
     * Get an SHA256 string from the given String
     */
    public static String sha256(String toHash) {
        // If the platform has no algorithm under this exact name, the result is null.
        return hash("SHA256", toHash);
    }

    /**
     * Get an hash string from the given String
     */
    public static String hash(String hashMethod, String toHash) {
        // Stays null unless the digest completes, so callers must handle a null return.
        String shaHashed = null;

        // An unknown algorithm is caught and reported only through debug logging. It never reaches
        // the caller as an exception.
        try {
            // Create the hasher for the given algorithm
            MessageDigest hasher = MessageDigest.getInstance(hashMethod);

            // Hash the array
            hasher.update(toHash.getBytes());

            // Create hash Value
            shaHashed = HexEncoder.toHex(hasher.digest());

            // Logging the digest depends on DebugFlags.enabled, which is off by default.
            if (DebugFlags.enabled) {
                Log.d(TAG, "hashSha1Base16 hash=" + shaHashed);
            }

        } catch (NoSuchAlgorithmException e) {
            if (DebugFlags.enabled) {
                Log.e(TAG, "hashSha1Base16 - " + e.getMessage());
                e.printStackTrace();
            }
        }

        return shaHashed;
    }
}
