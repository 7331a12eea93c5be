package IxriRia;

/**
 * Uses the Component defaults with nothing overridden.
 */
class DefaultComponent extends Component {
}
