package IxriRia;

/**
 * What differs between Java levels; Session2 picks one subclass when it loads.
 */
abstract class JdkAdapter {
}
