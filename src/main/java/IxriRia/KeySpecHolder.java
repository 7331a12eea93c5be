package IxriRia;

import java.security.spec.KeySpec;

/**
 * Stores a salt array and a parameter object behind the KeySpec marker interface.
 */
class KeySpecHolder implements KeySpec {
    private PbeParameters parameters;
    private byte[] salt;

    public KeySpecHolder(byte[] salt, PbeParameters parameters) {
        this.parameters = parameters;
        this.salt = salt;
    }
}
