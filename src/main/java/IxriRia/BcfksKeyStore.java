/*
 * Reads a password-protected BCFKS key store into certificates and PEM private keys. load parses
 * the outer structure, checks an HMAC over the encrypted content, decrypts it with AES-CCM and
 * walks each entry through loadEntry and the key loaders. Every key comes from deriveKey, which
 * runs PBKDF2 over the stored password joined with a purpose tag, so the integrity, store,
 * private-key and secret-key keys differ for one password. After a successful load, entry and
 * keyStore hold the first certificate and the first private key.
 */
package IxriRia;

import java.util.Vector;

class BcfksKeyStore {

    /**
     * Holds X509Cert objects from every private-key entry, in store order; load takes the first
     * one for entry.
     */
    public Vector certificates = new Vector();
    /**
     * Holds each decrypted private key as PEM text labelled PRIVATE KEY; only the first one feeds
     * keyStore.
     */
    public Vector privateKeys = new Vector();

    /**
     * Set to the raw store bytes only after the MAC check, decryption and every entry have
     * succeeded.
     */
    public byte[] storeData = SessionBase.EMPTY_BYTES;
    public ContentHolder entry = null;

    public KeyInfo keyStore = null;
    /**
     * Kept from load so that deriveKey can join it with each purpose tag; it must be set before
     * the MAC or any entry is processed.
     */
    private String password = "";
    /**
     * Algorithm OID of the most recently loaded private key; each later key overwrites it.
     */
    private String keyAlgorithm = "";

    public void load(byte[] store, String password) throws CoreException {
        // A null or empty store returns at once and leaves all earlier state, including the
        // password, unchanged.
        if (store == null || store.length == 0) {
            return;
        }
        // Stored before anything else, because computeMac and decrypt both derive their keys from
        // it through deriveKey.
        this.password = password;
        Asn1Node der = new Asn1Node(store);
        der.parse();
        // The outer sequence needs two parts: the encrypted content (protection algorithm plus
        // ciphertext) and an integrity block (HMAC algorithm, key-derivation parameters, MAC
        // value).
        if (der.size() < 2) throw new CoreException(447,"No more data.");
        der.get(0).parse();
        if (der.get(0).size() != 2) throw new CoreException(447,"No more data.");
        AlgorithmId ktea = new AlgorithmId();
        ktea.decode(der.get(0).get(0).getEncoded());
        if (!ktea.algorithm.id.equals("1.2.840.113549.1.5.13")) 
            throw new CoreException("BCFKS KeyStore cannot recognize protection algorithm.");
        der.get(0).get(1).parse();
        byte[] data = der.get(0).get(1).getBytes();
        der.get(1).parse();
        if (der.get(1).size() != 3) throw new CoreException(447,"No more data.");
        AlgorithmId phmac = new AlgorithmId();
        phmac.decode(der.get(1).get(0).getEncoded());
        String hmacAlg = phmac.algorithm.id;
        AlgorithmId pbkd = new AlgorithmId();
        pbkd.decode(der.get(1).get(1).getEncoded());
        der.get(1).get(2).parse();
        byte[] mac = der.get(1).get(2).getBytes();
        // The MAC covers the raw encoding of the whole first part, so integrity is checked on the
        // ciphertext before any decryption is tried.
        byte[] calculatedMac = computeMac(der.get(0).rawData, hmacAlg, pbkd);
        if (!DataUtil.bytesEqual(mac, calculatedMac))
            throw new CoreException("BCFKS KeyStore corrupted: MAC calculation failed.");
        // decrypt returns null on any failure, which is turned into an exception here.
        byte[] data2 = decrypt(data, "STORE_ENCRYPTION", ktea.parameters);
        if (data2 == null) {
            throw new CoreException("Decrypted failed.");
        }
        Asn1Node store2 = new Asn1Node(data2);
        store2.parse();
        store2.get(0).getInt();
        DataUtil.bytesToString(store2.get(2).getBytes());
        DataUtil.bytesToString(store2.get(3).getBytes());

        // Field 4 of the decrypted store holds the sequence of entries walked below.
        store2.get(4).parse();
        // The lists are cleared only after decryption has succeeded, so a load that fails earlier
        // leaves the results of a previous load in place.
        certificates.clear();
        privateKeys.clear();

        for (int i = 0; i < store2.get(4).size(); i++) {
            store2.get(4).get(i).parse();
            loadEntry(store2.get(4).get(i));
        }
        this.storeData = store;
        // The first collected certificate becomes entry; a store without certificates is rejected,
        // and keyStore is built from the first private key.
        entry = (certificates.size() == 0 ? null : new ContentHolder((X509Cert)certificates.get(0)));
        if (entry == null) throw new CoreException("error");
        keyStore = new KeyInfo();
        KeyLoader.loadPrivateKey(keyStore, (String)(privateKeys.get(0)));
    }

    /**
     * Each entry is a sequence whose first field is an integer type and whose fifth holds the
     * payload; an optional sixth field carries a key type. Types 1 and 3 hold a private key
     * followed by its certificate chain, types 2 and 4 a secret key, and any other type aborts the
     * load. Every chain certificate is appended to the one shared certificates list.
     */
    private void loadEntry(Asn1Node der) throws CoreException {
        int type = der.get(0).getInt();
        DataUtil.decodeUtf8(der.get(1).getBytes());
        DataUtil.bytesToString(der.get(2).getBytes());
        DataUtil.bytesToString(der.get(3).getBytes());
        byte[] bytes = der.get(4).getBytes();
        String keyType = "";
        if (der.size() == 6) {
            keyType = DataUtil.decodeUtf8(der.get(5).getBytes());
        }
        if (type == 1 || type == 3) {
            Asn1Node der2 = new Asn1Node(bytes);
            der2.parse();
            der2.get(0).parse();
            loadPrivateKey(der2.get(0));
            der2.get(1).parse();
            for (int j = 0; j < der2.get(1).size(); j++) {
                X509Cert cert = new X509Cert();
                cert.decode(der2.get(1).get(j).getEncoded());
                certificates.add(cert);
            }
        } else if (type == 2 || type == 4) {
            Asn1Node der2 = new Asn1Node(bytes);
            der2.parse();
            loadSecretKey(der2);
        } else {
            throw new CoreException("BCFKS KeyStore unable to recover secret key: type not recognized");
        }
    }

    /**
     * Secret-key payloads must use the same protection OID and are decrypted under their own tag,
     * so their key differs from the store and private-key keys even with one password.
     */
    private void loadSecretKey(Asn1Node secretKeyEntry) throws CoreException {
        AlgorithmId keea = new AlgorithmId();
        keea.decode(secretKeyEntry.get(0).getEncoded());
        if (!keea.algorithm.id.equals("1.2.840.113549.1.5.13")) 
           throw new CoreException("BCFKS KeyStore cannot recognize protection algorithm.");
        byte[] data = decrypt(secretKeyEntry.get(1).getBytes(), "SECRET_KEY_ENCRYPTION", keea.parameters);
        Asn1Node keyData = new Asn1Node(data);
        keyData.parseSequence();
        String oid = keyData.get(0).getOid();
        byte[] secretKey = keyData.get(1).getBytes();
    }

    /**
     * Private-key payloads are decrypted under the PRIVATE_KEY_ENCRYPTION tag, decoded as private
     * key data and re-encoded as PEM text before being added to privateKeys.
     */
    private void loadPrivateKey(Asn1Node privateKeyEntry) throws CoreException {
        AlgorithmId keea = new AlgorithmId();
        keea.decode(privateKeyEntry.get(0).getEncoded());
        if (!keea.algorithm.id.equals("1.2.840.113549.1.5.13")) 
           throw new CoreException("BCFKS KeyStore cannot recognize protection algorithm.");
        byte[] pkPrivWrapData = decrypt(privateKeyEntry.get(1).getBytes(), "PRIVATE_KEY_ENCRYPTION", keea.parameters);
        PrivateKeyData spki = new PrivateKeyData();
        spki.decode(pkPrivWrapData);
        keyAlgorithm = spki.keyAlgorithm.algorithm.id;
        privateKeys.add(DataUtil.bytesToString(DataUtil.pemEncode(spki.getEncoded(), "PRIVATE KEY")));        
    }

    /**
     * Only the key-derivation OID check throws out of this method; every failure inside the try,
     * including an HMAC OID other than the one mapped to HMACSHA512, returns null instead of a
     * MAC.
     */
    private byte[] computeMac(byte[] encoded, String hmacAlg, AlgorithmId pbkd) {
        MacEngine mac = null;
        byte[] salt = null;
        int iterations = 0;
        int keySizeInBits = 0;
        AlgorithmId kdf = new AlgorithmId();
        String oid = pbkd.algorithm.id;
        if (!oid.equals("1.2.840.113549.1.5.12")) throw new CoreException("BCFKS KeyStore: unrecognized MAC PBKD.");
        // process Params
        Asn1Node pp = new Asn1Node(pbkd.parameters.getEncoded());
        pp.parseSequence();
        salt = pp.get(0).getBytes();
        iterations = pp.get(1).getInt();
        // The parameters are salt and iteration count, then either the PRF algorithm alone (three
        // elements, key size left at 0) or a key size in bits followed by the PRF algorithm (four
        // elements).
        if (pp.size() == 3) {
            // no key size
            kdf.decode(pp.get(2).getEncoded());
        } else if (pp.size() == 4) {
            keySizeInBits = pp.get(2).getInt();
            kdf.decode(pp.get(3).getEncoded());
        }
        try {
            if (hmacAlg.equals("1.2.840.113549.2.11")) {
                mac = CryptoProvider.getMac("HMACSHA512");
                // The INTEGRITY_CHECK tag makes this key differ from any key derived for
                // decryption from the same password.
                byte[] key = deriveKey("INTEGRITY_CHECK", salt, iterations, keySizeInBits, kdf.algorithm.id);
                CryptoProvider.initMac(mac, key);
                return mac.compute(encoded);
            } else {
                throw new CoreException("HMAC algorithm \"" + hmacAlg + "\" is not supported.");
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Element 0 of the parameters describes key derivation (OID, then salt, iterations, optional
     * key size, PRF) and element 1 the cipher (OID, then nonce and optional tag length). If either
     * OID is not recognised the defaults stay: no salt, zero iterations, a 12-byte tag.
     */
    private byte[] decrypt(byte[] data, String taggedSecret, Asn1Node pa) {
        byte[] salt = null;
        int iterations = 0;
        int keySizeInBits = 0x20;
        AlgorithmId kdf = new AlgorithmId();
        byte[] nonce = null;
        int macLenInBytes = 12;
        // process Params
        Asn1Node pp = new Asn1Node(pa.getEncoded());
        pp.parseSequence();
        if (pp.get(0).get(0).getOid().equals("1.2.840.113549.1.5.12")) {
            salt = pp.get(0).get(1).get(0).getBytes();
            iterations = pp.get(0).get(1).get(1).getInt();
            if (pp.get(0).get(1).size() == 3) {
                // no key size
                kdf.decode(pp.get(0).get(1).get(2).getEncoded());
            } else if (pp.get(0).get(1).size() == 4) {
                keySizeInBits = pp.get(0).get(1).get(2).getInt();
                kdf.decode(pp.get(0).get(1).get(3).getEncoded());
            }
        }
        if (pp.get(1).get(0).getOid().equals("2.16.840.1.101.3.4.1.47")) {
            nonce = pp.get(1).get(1).get(0).getBytes();
            if (pp.get(1).get(1).size() == 2) macLenInBytes = pp.get(1).get(1).get(1).getInt();
        }
        byte[] aesKey = deriveKey(taggedSecret, salt, iterations, keySizeInBits, kdf.algorithm.id);
        try {
            CcmCipher cipher = (CcmCipher)CryptoProvider.getCipher("AES-CCM");
            // The cipher takes the tag length in bits, so the default 12 bytes becomes 96.
            cipher.setTagLength(macLenInBytes * 8);

            byte[] ct = data;
            // the authentication tag is appended to the ciphertext
            byte[] tag = new byte[macLenInBytes];
            // Example: with 100 bytes of data and a 12-byte tag, bytes 88 to 99 are copied out as
            // the tag and bytes 0 to 87 are decrypted. Data shorter than the tag makes arraycopy
            // throw, which ends in null.
            System.arraycopy(ct, ct.length - tag.length, tag, 0, tag.length);
            return cipher.init(aesKey, nonce, null, tag).decrypt(ct, 0, ct.length - tag.length);
        } catch (Exception e) {
            // Any exception from key setup or decryption yields null for the caller to handle.
            return null;
        }
    }

    /**
     * Generate a suitable encryption key from the password.
     *
     * @param taggedSecret	the string to be tagged within the secret.
     * @param salt		the salt data to be used at key derivation time.
     * @param iterations	the number of iterations to perform.
     * @param keySizeInBits	the requested key size.
     * @param hmacOid		the OID of the HMAC used by the key derivation.
     *
     * @return			the key to be used for cipher initialisation.
     */
    private byte[] deriveKey(String taggedSecret, byte[] salt, int iterations, int keySizeInBits, String hmacOid) {
        // The input is the password's two-byte code units with their zero terminator, followed by
        // the tag's; for example password "pw" (6 bytes) plus INTEGRITY_CHECK (32 bytes) gives 38
        // bytes of PBKDF2 input.
        byte[] secret = toUnicodeBytes(password);
        byte[] tag = toUnicodeBytes(taggedSecret);
        // Concatenate the password and the tag

        byte[] input = new byte[secret.length + tag.length];
        System.arraycopy(secret, 0, input, 0, secret.length);
        System.arraycopy(tag, 0, input, secret.length, tag.length);
        // The PRF OID picks HMACSHA512 or HMACSHA3_512; any other OID, or any exception from
        // pbkdf2, gives null.
        if (hmacOid.equals("1.2.840.113549.2.11")) {
            try {
                return CryptoProvider.pbkdf2(iterations, "HMACSHA512", input, salt, keySizeInBits);
            } catch (Exception e) {
                return null;
            }
        } else
            if (hmacOid.equals("2.16.840.1.101.3.4.2.16")) {
            try {
                return CryptoProvider.pbkdf2(iterations, "HMACSHA3_512", input, salt, keySizeInBits);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Each char becomes two bytes, high byte first, and two zero bytes end the array as a
     * terminator; "ab" gives 6 bytes with the last two zero. An empty string gives an empty array
     * with no terminator.
     */
    public static byte[] toUnicodeBytes(String input) {
        if (input.length() > 0) {
            byte[] bytes = new byte[(input.length() + 1) * 2];
            int count = 0;
            for (int i = 0; i != input.length(); i++) {
                bytes[count++] = (byte)(input.charAt(i) >>> 8);
                bytes[count++] = (byte)input.charAt(i);
            }
            return bytes;
        } else {
            return new byte[0];
        }
    }

}
