package IxriRia;

/**
 * The limits a CommandRunner is given; the runner keeps them and reads none.
 */
class RunLimits {
}
