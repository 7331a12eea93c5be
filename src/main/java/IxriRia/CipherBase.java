package IxriRia;

/**
 * The base of the cipher primitives. TeaCipher, whose methods are static, needs nothing from it.
 */
class CipherBase {
}
