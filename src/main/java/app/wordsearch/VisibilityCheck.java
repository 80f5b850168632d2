/*
 * Contract with one query, isReady, reporting whether the implementer is ready.
 */
package app.wordsearch;

public interface VisibilityCheck {
    boolean isReady();
}
