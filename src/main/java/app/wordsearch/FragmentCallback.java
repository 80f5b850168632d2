package app.wordsearch;

/**
 * Lets a BackHandledFragment report itself to its host when it starts.
 */
public interface FragmentCallback {

    public void setSelectedFragment(BackHandledFragment fragment);
}
