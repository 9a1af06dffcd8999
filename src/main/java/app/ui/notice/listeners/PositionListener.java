package app.ui.notice.listeners;

// Receives a selected position
public interface PositionListener {
    /**
     * Receives the index chosen by the caller; implementations decide what it refers to.
     */
    void onPositionSelected(int position);
}
