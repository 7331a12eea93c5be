package IxriRia;

/**
 * The adapter ComponentSession picks for the Java level it runs on.
 */
class Jdk14Adapter extends JdkAdapter {
}
