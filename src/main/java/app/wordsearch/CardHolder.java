package app.wordsearch;

/**
 * The card that a CardViewState belongs to.
 */
class CardHolder {
}
