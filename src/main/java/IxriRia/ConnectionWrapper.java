/*
 * Declares a public subclass of BaseConnection that adds no members of its own, so it behaves
 * exactly like its parent.
 */
package IxriRia;

public class ConnectionWrapper  extends BaseConnection {
   
}
