package IxriRia;

/**
 * The adapter Session2 picks for the Java level it runs on.
 */
class Jdk12Adapter extends JdkAdapter {
}
