/*
 * Wraps one raw HashMap, created empty, that accepts any key and value types.
 */
package app.wordsearch;

import java.util.HashMap;

public class ExtraData {
    public HashMap values = new HashMap();
}
