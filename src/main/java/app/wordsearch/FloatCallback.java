/*
 * Declares a single-method callback through which callers pass a float value.
 */
package app.wordsearch;

public interface FloatCallback {
	void onValueChanged(float deltaValue);
}
