package IxriRia;

/**
 * What differs between Java levels; ComponentSession picks one subclass when it loads.
 */
abstract class JdkAdapter {
}
