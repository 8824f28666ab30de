package fr.velnerel.pps.lib;

import java.math.BigInteger;

/**
 * Compute a shared secret with a Diffie-Hellman key exchange.
 */
class DiffieHellman {

    /**
     * Generator
     */
    BigInteger generator;

    /**
     * Modulo
     */
    BigInteger prime;

    /**
     * Local secret key.
     */
    BigInteger privateKey;

    public DiffieHellman(BigInteger generator, BigInteger prime, BigInteger privateKey) {
        setParams(generator, prime, privateKey);
    }

    /**
     * Set the diffie hellman parameters.
     */
    private void setParams(BigInteger generator, BigInteger prime, BigInteger privateKey) {
        this.generator = generator;
        this.prime = prime;
        this.privateKey = privateKey;
    }

    /**
     * Default prime modulus.
     */
    public static BigInteger getPrime() {
        // The base-16 constant is parsed into a new BigInteger on each call.
        return fromHex(
                "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFFFFFFFF"
        );
    }

    /**
     * Modulo exponentiation
     */
    private BigInteger modPow(BigInteger base, BigInteger exponent, BigInteger mod) {
        return base.modPow(exponent, mod);
    }

    /**
     * Create a DH BigInteger public key.
     */
    public BigInteger getPublicKey() {
        // generator^privateKey mod prime. For example, g=5, p=23 and private key 6 give 5^6 mod 23
        // = 8.
        return modPow(generator, privateKey, prime);
    }

    private BigInteger peerPublicKey;
    /**
     * Set the remote peer public key.
     */
    public void setPeerPublicKey(BigInteger peerPublicKey) {
        // Must be set before getSharedSecret, which needs a non-null peer key.
        this.peerPublicKey = peerPublicKey;
    }

    /**
     * Compute Shared Secret
     */
    public BigInteger getSharedSecret() {
        // peer^privateKey mod prime, so both sides reach the same value. For example, peer key 19,
        // private key 6 and p=23 give 19^6 mod 23 = 2.
        return modPow(peerPublicKey, privateKey, prime);
    }

    /**
     * HexStringToBigInteger
     */
    public static BigInteger fromHex(String number) {
        // Parses base-16 digits. A non-hex character throws NumberFormatException.
        return new BigInteger(number, 16);
    }

}
