package app.wordsearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Subclasses need a host Activity that implements FragmentCallback.
 */
public abstract class BackHandledFragment extends Fragment {

    protected FragmentCallback host;

    /**
     * This method is invoked whenever the hosting Activity launches a
     * new event that could effect this Fragment
     *
     */
    public abstract boolean handleBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In order to handle "back" when pressed, a Fragment must be hosted
        if (!(getActivity() instanceof FragmentCallback)) {
            // Fails fast at creation instead of failing later in onStart when the host is used.
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }

        // Find our host Activity
        this.host = (FragmentCallback) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Notify the parent activity that we exist and are active
        this.host.setSelectedFragment(this);
    }
}
