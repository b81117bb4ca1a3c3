/*
 * Callback with a single method, handle, that receives a MenuEvents value.
 */
package unnamed;

public interface EventHandler {
    void handle(MenuEvents event);
}
