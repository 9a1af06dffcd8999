package app.listener;

/**
 * The family screen that the add and edit dialogs report back to. Declares no methods: the
 * dialogs cast it to FamilyDetailFragment to call it.
 */
public interface FamilyDetailView {
}
