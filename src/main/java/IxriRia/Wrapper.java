/*
 * Holds a Payload given at construction and exposes it through getTarget.
 */
package IxriRia;

public abstract class Wrapper {

    Payload target;

    public Wrapper(Payload payload) {

        target = payload;
    }

    public Payload getTarget() {

        return target;
    }
}
