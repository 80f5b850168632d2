/*
 * Tracks pressed, selected and focused flags for the CardHolder fixed at construction.
 */
package app.wordsearch;

class CardViewState {
    public boolean pressed;
    public boolean selected;
    public boolean focused;
    final CardHolder holder;

    CardViewState(CardHolder holder) {
        this.holder = holder;
    }
}
