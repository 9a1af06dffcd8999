/*
 * Declares an interface with no methods; implementing it adds no behaviour.
 */
package app.facility.list;

public interface FacilityEventListener {
}
