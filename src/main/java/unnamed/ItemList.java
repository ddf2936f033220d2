package unnamed;

/**
 * Scroll state of Form's game list: the selected row and the first row shown.
 */
final class ItemList {
    int selected;
    int first;

    final void setScroll(int first, int selected) {
        this.first = first;
        this.selected = selected;
    }
}
