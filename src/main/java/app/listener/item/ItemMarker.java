/*
 * Empty marker interface that gives its implementers no methods to provide.
 */
package app.listener.item;

public interface ItemMarker {
}
