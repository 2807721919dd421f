/*
 * An empty class with no fields or methods, so it carries no behaviour.
 */
package dan.dong.ribao.model.ModelInterfaces;

public class ConnectListener {
}
