package app.wordsearch;

/**
 * Lets a BackHandledFragment report itself to its host when attached.
 */
public interface FragmentCallback {

    public void onAttach(BackHandledFragment fragment);
}
