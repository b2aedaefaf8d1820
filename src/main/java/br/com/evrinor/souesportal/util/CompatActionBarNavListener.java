package br.com.evrinor.souesportal.util;

/**
 * An interface for listening to navigation events triggered by the Action Bar
 * compatibility layer.
 *
 */
 public interface CompatActionBarNavListener {
    /**
     * Invoked when a category of the ActionBar is selected.
     *
     * @param position The 0 based index of the selected position.
     */
    void onCategorySelected(int position);
}
