/*
 * A mutable holder for one on/off flag, set at construction.
 */
package app.crm.ui;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
