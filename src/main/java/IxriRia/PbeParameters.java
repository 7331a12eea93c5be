package IxriRia;

/**
 * The parameters of a password-based encryption, carried with its salt by KeySpecHolder. No file
 * reads any of them yet.
 */
class PbeParameters {
}
