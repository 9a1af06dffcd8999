/*
 * Holds one string, set once at construction and never changed.
 */
package app.util.model;

public class ValueHolder {
    public final String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
