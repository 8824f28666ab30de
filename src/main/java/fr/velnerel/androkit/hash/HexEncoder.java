package fr.velnerel.androkit.hash;

/**
 * Hold functions for hexadecimal encoding
 */
public class HexEncoder {

    /**
     * Transform hash digest as a string of hexadecimal character.
     * 
     * @param hash
     *            hash to transform
     * @return hash transformed in hexadecimal
     */
    public static String toHex(byte[] hash) {
        StringBuilder hexString = new StringBuilder(hash.length / 2);
        byte newHash[] = new byte[3];

        // Each byte becomes two lowercase hex digits, so {0x0a, -1} gives "0aff". An empty array
        // gives an empty string.
        for (byte h : hash) {
            newHash[0] = 0x00; // Reset Array
            newHash[1] = 0x00;
            newHash[2] = 0x00;

            // Add the byte
            newHash[2] = h;

            // Format to string
            hexString.append(String.format("%02x", newHash[2]));

        }
        return hexString.toString();
    }
}
