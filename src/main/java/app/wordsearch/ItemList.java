/*
 * Pairs a raw ArrayList with a separate count field that is not tied to the list's size.
 */
package app.wordsearch;

import java.util.ArrayList;

public class ItemList {
    public int count;
    public ArrayList items;
}
