package IxriRia;

/**
 * The adapter Session2 picks for the Java level it runs on.
 */
class Jdk14Adapter extends JdkAdapter {
}
