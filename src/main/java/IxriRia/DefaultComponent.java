/*
 * Makes the abstract AWT Component instantiable without adding any behaviour.
 */
package IxriRia;

import java.awt.Component;

class DefaultComponent extends Component {
}
