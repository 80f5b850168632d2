package app.wordsearch;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;

/**
 * Word search grid
 */

//
// Logical grid structure and methods for creating the word search puzzle
// and tracking which words have been found
//
public class WordSearchGrid {
        /**
         * Used both as the row stride for cells and as the bounds limit in charAt and setCharAt.
         */
        private int size;                       // Puzzle will be size x size cells
        /**
         * Row-major storage: the cell at (x, y) is cells[size * y + x], so (2, 1) in a 5x5 grid is
         * index 7.
         */
        private char[] cells;
        private LinkedList<WordEntry> words;
        /**
         * Null until a word is found and again after clearLabel.
         */
        private String label;                   // Label for the word most recently found
        private Random random;

        //
        // Allocate memory for the grid and list of words. Initialize each
        // cell in the puzzle to the blank character ' '
        //
        public WordSearchGrid(int gridSize) {

            size = gridSize;
            // The array is sized once here; setSize does not reallocate it.
            cells = new char[this.size * this.size];
            for (int n = 0; n < this.size * this.size; n++) cells[n] = ' ';
            words = new LinkedList<WordEntry>();
            random = new Random();                      // Random number generator
        }

        // Set the size of the grid (puzzle width/height)
        public void setSize(int s) {
            size = s;
        }

        public int getSize() {
            return size;
        }

        //
        // Word list management methods
        //
        public void addWord(String content) {
            // Duplicate text is allowed and becomes two separate entries, each placed
            // independently.
            words.add(new WordEntry(content));
        }

        public void clearWords() {
            words.clear();
        }

        public int getWordCount() {
            return words.size();
        }

        public WordEntry getWord(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0..getWordCount()-1.
            return words.get(index);
        }

        public String getLabel() {
            return label;
        }

        public void clearLabel() {
            label = null;
        }

        //
        // generateGrid()
        //
        // Place all of the words into the word puzzle and fill the remaining
        // grid cells with random upper-case characters. Return true if successful.
        //
        public boolean generateGrid() {
            // Clears the grid, places every word in list order, then fills blanks with 'A' to 'Z'.
            int totalWords;
            int wordIterator;
            boolean rc;

            // Initialize the puzzle to all blanks
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    setCharAt(x, y, ' ');
                }
            }

            // Fit each word from the word list into the grid
            rc = true;    // Predict success
            // Returns false if any word could not be placed, but every other word is still
            // attempted and the grid is still filled.
            totalWords = getWordCount();
            // Earlier words constrain later ones, because fitsAt only allows overlaps where the
            // letters agree.
            for (wordIterator = 0; wordIterator < totalWords; wordIterator++) {
                words.get(wordIterator).setFound(false);

                // Find a random place in the grid to place the word
                rc = tryPlaceWord(words.get(wordIterator)) ? rc : false;
            }

            // Fill remaining grid cells with random characters
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (charAt(x, y) == ' ') {
                        // Filling happens only after all placement, since fitsAt treats ' ' as the
                        // only free cell; filling first would block placement.
                        setCharAt(x, y, (char) ('A' + randomInt(0, 25)));
                    }
                }
            }

            return rc;
        }

    // Try to place a word in an empty area of the grid
    private boolean tryPlaceWord(WordEntry w) {
        // Picks one of 12 direction codes at random; the four straight directions own two codes
        // each, so they are picked twice as often as each diagonal.
        boolean rc = false;
        int tries = 0;
        HashSet<Integer> failures = new HashSet<Integer>();
        int dir = 0;

        // Each failed code is added to failures and never drawn again, so after 12 tries all codes
        // have been attempted once.
        while(tries < 12) {
            dir = randomInt(1, 12);
            // Redraws until an untried code comes up; this terminates because at most 11 codes are
            // excluded while the loop runs.
            while (failures.contains(dir)) {
                dir = randomInt(1, 12);
            }
            System.out.println("dir-------------->"+dir);
            switch(dir) {
                case 1:               // Place word going up
                case 2:
                    rc = tryPlaceUp(w);
                    break;
                case 3:         // Place word above-and-to-the-right
                    rc = tryPlaceUpRight(w);
                    break;
                case 4:          // Place word to the right
                case 5:
                    rc = tryPlaceRight(w);
                    break;
                case 6:        // Place word below-and-to-the-right
                    rc = tryPlaceDownRight(w);
                    break;
                case 7:                 // Place word going down
                case 8:
                    rc = tryPlaceDown(w);
                    break;
                case 9:
                    rc = tryPlaceDownLeft(w);
                    break;
                case 10:           // Place word to the left
                case 11:
                    rc = tryPlaceLeft(w);
                    break;
                case 12:     // Place word above-and-to-the-left
                    rc = tryPlaceUpLeft(w);
                    break;
            }
            if(rc) {
                break;
            }
            failures.add(dir);
            tries++;
        }
        if(rc == false){
            System.out.println("rc------->"+rc);
            return false;
        }
        else {return true;
        }
    }

    // Try to place a word in an empty area of the grid:
    //    Direction:  above (north)
    private boolean tryPlaceUp(WordEntry w) {
        // Picks random start cells in the region where an upward word stays in the grid, so yMin =
        // wordLen - 1 (a 4-letter word needs to start on row 3 or lower).
        int xSlot, ySlot;
        int xMin, xMax;
        int yMin, yMax;
        int slotCount;
        int stepCount;
        int mapCell;
        boolean rc;
        HashSet<Integer> failures = new HashSet<Integer>();
        int wordLen = w.length();

        rc = false;

        //
        // Select the region of the grid that can be searched
        // for available slots
        //
        System.out.println("size--------------->"+size);
        xMin = 0;
        xMax = size - 1;
        yMin = wordLen - 1;
        yMax = size - 1;
        // Number of candidate start cells; each failure is remembered so no cell is tested twice.
        // Example: size 10, word length 4 gives 10 * 7 = 70 slots.
        slotCount = (xMax - xMin + 1) * (yMax - yMin + 1);

        //
        // Randomly select starting slots until we find a
        // match or until we have exhausted all available slots
        //
        for (stepCount = 0; stepCount < slotCount; stepCount++) {

            // Random location to start searching
            xSlot = randomInt(xMin, xMax);
            ySlot = randomInt(yMin, yMax);
            mapCell = (size * ySlot) + xSlot;

            // Keep trying until we find an empty slot
            while (failures.contains(mapCell)) {
                xSlot = randomInt(xMin, xMax);
                ySlot = randomInt(yMin, yMax);
                mapCell = (size * ySlot) + xSlot;
            }

            // Does the word fit at this location
            if (!fitsAt(xSlot, ySlot, 0, -1, w)) {
                failures.add(mapCell);
            } else {
                System.out.println("x------>" +xSlot);
                System.out.println("y------->" +ySlot);
                System.out.println("word------>" +w);
                commitWord(xSlot, ySlot, 0, -1, w);
                rc = true;
                break;
            }
        }

        //
        // Return success if the word was successfully placed in the
        // word search puzzle
        //
        return rc;
    }

    // Try to place a word in an empty area of the grid:
    //    Direction:  to the right and above (northeast)
    private boolean tryPlaceUpRight(WordEntry w) {
        // Northeast placement needs room to the right (xMax = size - wordLen) and room above (yMin
        // = wordLen - 1).
        int xSlot, ySlot;
        int xMin, xMax;
        int yMin, yMax;
        int slotCount;
        int stepCount;
        int mapCell;
        boolean rc;
        HashSet<Integer> failures = new HashSet<Integer>();
        int wordLen = w.length();

        rc = false;

        //
        // Select the region of the grid that can be searched
        // for available slots
        //
        xMin = 0;
        // A word longer than size makes this range zero or negative; it counts as zero, so
        // slotCount is zero, the loop does not run and the direction fails.
        xMax = size - wordLen;
        yMin = wordLen - 1;
        yMax = size - 1;
        slotCount = Math.max(0, xMax - xMin + 1) * (yMax - yMin + 1);

        //
        // Randomly select starting slots until we find a
        // match or until we have exhausted all available slots
        //
        for (stepCount = 0; stepCount < slotCount; stepCount++) {

            // Random location to start searching
            xSlot = randomInt(xMin, xMax);
            ySlot = randomInt(yMin, yMax);
            mapCell = (size * ySlot) + xSlot;

            // Keep trying until we find an empty slot
            while (failures.contains(mapCell)) {
                xSlot = randomInt(xMin, xMax);
                ySlot = randomInt(yMin, yMax);
                mapCell = (size * ySlot) + xSlot;
            }

            // Does the word fit at this location
            if (!fitsAt(xSlot, ySlot, 1, -1, w)) {
                failures.add(mapCell);
            } else {
                commitWord(xSlot, ySlot, 1, -1, w);
                rc = true;
                break;
            }
        }

        //
        // Return success if the word was successfully placed in the
        // word search puzzle
        //
        return rc;
    }

    // Try to place a word in an empty area of the grid:
    //    Direction:  to the right (east)
    private boolean tryPlaceRight(WordEntry w) {
        // East placement needs only horizontal room, so every row is allowed.
        int xSlot, ySlot;
        int xMin, xMax;
        int yMin, yMax;
        int slotCount;
        int stepCount;
        int mapCell;
        boolean rc;
        HashSet<Integer> failures = new HashSet<Integer>();
        int wordLen = w.length();

        rc = false;

        //
        // Select the region of the grid that can be searched
        // for available slots
        //
        xMin = 0;
        xMax = size - wordLen;
        yMin = 0;
        yMax = size - 1;
        slotCount = (xMax - xMin + 1) * (yMax - yMin + 1);

        //
        // Randomly select starting slots until we find a
        // match or until we have exhausted all available slots
        //
        for (stepCount = 0; stepCount < slotCount; stepCount++) {

            // Random location to start searching
            xSlot = randomInt(xMin, xMax);
            ySlot = randomInt(yMin, yMax);
            mapCell = (size * ySlot) + xSlot;

            // Keep trying until we find an empty slot
            while (failures.contains(mapCell)) {
                xSlot = randomInt(xMin, xMax);
                ySlot = randomInt(yMin, yMax);
                mapCell = (size * ySlot) + xSlot;
            }

            // Does the word fit at this location
            if (!fitsAt(xSlot, ySlot, 1, 0, w)) {
                failures.add(mapCell);
            } else {
                commitWord(xSlot, ySlot, 1, 0, w);
                rc = true;
                break;
            }
        }

        //
        // Return success if the word was successfully placed in the
        // word search puzzle
        //
        return rc;
    }

    // Try to place a word in an empty area of the grid:
    //    Direction:  to the right and below (southeast)
    private boolean tryPlaceDownRight(WordEntry w) {
        // Southeast placement needs room to the right and below, so both x and y stop at size -
        // wordLen.
        int xSlot, ySlot;
        int xMin, xMax;
        int yMin, yMax;
        int slotCount;
        int stepCount;
        int mapCell;
        boolean rc;
        HashSet<Integer> failures = new HashSet<Integer>();
        int wordLen = w.length();

        rc = false;

        //
        // Select the region of the grid that can be searched
        // for available slots
        //
        xMin = 0;
        xMax = size - wordLen;
        yMin = 0;
        yMax = size - wordLen;
        slotCount = Math.max(0, xMax - xMin + 1) * (yMax - yMin + 1);

        //
        // Randomly select starting slots until we find a
        // match or until we have exhausted all available slots
        //
        for (stepCount = 0; stepCount < slotCount; stepCount++) {

            // Random location to start searching
            xSlot = randomInt(xMin, xMax);
            ySlot = randomInt(yMin, yMax);
            mapCell = (size * ySlot) + xSlot;

            // Keep trying until we find an empty slot
            while (failures.contains(mapCell)) {
                xSlot = randomInt(xMin, xMax);
                ySlot = randomInt(yMin, yMax);
                mapCell = (size * ySlot) + xSlot;
            }

            // Does the word fit at this location
            if (!fitsAt(xSlot, ySlot, 1, 1, w)) {
                failures.add(mapCell);
            } else {
                commitWord(xSlot, ySlot, 1, 1, w);
                rc = true;
                break;
            }
        }

        //
        // Return success if the word was successfully placed in the
        // word search puzzle
        //
        return rc;
    }

    // Try to place a word in an empty area of the grid:
    //    Direction:  below (south)
    private boolean tryPlaceDown(WordEntry w) {
        // South placement needs only vertical room, so every column is allowed.
        int xSlot, ySlot;
        int xMin, xMax;
        int yMin, yMax;
        int slotCount;
        int stepCount;
        int mapCell;
        boolean rc;
        HashSet<Integer> failures = new HashSet<Integer>();
        int wordLen = w.length();

        rc = false;

        //
        // Select the region of the grid that can be searched
        // for available slots
        //
        xMin = 0;
        xMax = size - 1;
        yMin = 0;
        yMax = size - wordLen;
        slotCount = (xMax - xMin + 1) * (yMax - yMin + 1);

        //
        // Randomly select starting slots until we find a
        // match or until we have exhausted all available slots
        //
        for (stepCount = 0; stepCount < slotCount; stepCount++) {

            // Random location to start searching
            xSlot = randomInt(xMin, xMax);
            ySlot = randomInt(yMin, yMax);
            mapCell = (size * ySlot) + xSlot;

            // Keep trying until we find an empty slot
            while (failures.contains(mapCell)) {
                xSlot = randomInt(xMin, xMax);
                ySlot = randomInt(yMin, yMax);
                mapCell = (size * ySlot) + xSlot;
            }

            // Does the word fit at this location
            if (!fitsAt(xSlot, ySlot, 0, 1, w)) {
                failures.add(mapCell);
            } else {
                commitWord(xSlot, ySlot, 0, 1, w);
                rc = true;
                break;
            }
        }

        //
        // Return success if the word was successfully placed in the
        // word search puzzle
        //
        return rc;
    }

    // Try to place a word in an empty area of the grid:
    //    Direction:  below and to the left (southwest)
    private boolean tryPlaceDownLeft(WordEntry w) {
        // Southwest placement needs room to the left (xMin = wordLen - 1) and room below (yMax =
        // size - wordLen).
        int xSlot, ySlot;
        int xMin, xMax;
        int yMin, yMax;
        int slotCount;
        int stepCount;
        int mapCell;
        boolean rc;
        HashSet<Integer> failures = new HashSet<Integer>();
        int wordLen = w.length();

        rc = false;

        //
        // Select the region of the grid that can be searched
        // for available slots
        //
        xMin = wordLen - 1;
        xMax = size - 1;
        yMin = 0;
        yMax = size - wordLen;
        slotCount = Math.max(0, xMax - xMin + 1) * (yMax - yMin + 1);

        //
        // Randomly select starting slots until we find a
        // match or until we have exhausted all available slots
        //
        for (stepCount = 0; stepCount < slotCount; stepCount++) {

            // Random location to start searching
            xSlot = randomInt(xMin, xMax);
            ySlot = randomInt(yMin, yMax);
            mapCell = (size * ySlot) + xSlot;

            // Keep trying until we find an empty slot
            while (failures.contains(mapCell)) {
                xSlot = randomInt(xMin, xMax);
                ySlot = randomInt(yMin, yMax);
                mapCell = (size * ySlot) + xSlot;
            }

            // Does the word fit at this location
            if (!fitsAt(xSlot, ySlot, -1, 1, w)) {
                failures.add(mapCell);
            } else {
                commitWord(xSlot, ySlot, -1, 1, w);
                rc = true;
                break;
            }
        }

        //
        // Return success if the word was successfully placed in the
        // word search puzzle
        //
        return rc;
    }

    // Try to place a word in an empty area of the grid:
    //    Direction:  to the left (west)
    private boolean tryPlaceLeft(WordEntry w) {
        // West placement needs only horizontal room to the left, so every row is allowed.
        int xSlot, ySlot;
        int xMin, xMax;
        int yMin, yMax;
        int slotCount;
        int stepCount;
        int mapCell;
        boolean rc;
        HashSet<Integer> failures = new HashSet<Integer>();
        int wordLen = w.length();

        rc = false;

        //
        // Select the region of the grid that can be searched
        // for available slots
        //
        xMin = wordLen - 1;
        xMax = size - 1;
        yMin = 0;
        yMax = size - 1;
        slotCount = (xMax - xMin + 1) * (yMax - yMin + 1);

        //
        // Randomly select starting slots until we find a
        // match or until we have exhausted all available slots
        //
        for (stepCount = 0; stepCount < slotCount; stepCount++) {

            // Random location to start searching
            xSlot = randomInt(xMin, xMax);
            ySlot = randomInt(yMin, yMax);
            mapCell = (size * ySlot) + xSlot;

            // Keep trying until we find an empty slot
            while (failures.contains(mapCell)) {
                xSlot = randomInt(xMin, xMax);
                ySlot = randomInt(yMin, yMax);
                mapCell = (size * ySlot) + xSlot;
            }

            // Does the word fit at this location
            if (!fitsAt(xSlot, ySlot, -1, 0, w)) {
                failures.add(mapCell);
            } else {
                commitWord(xSlot, ySlot, -1, 0, w);
                rc = true;
                break;
            }
        }

        //
        // Return success if the word was successfully placed in the
        // word search puzzle
        //
        return rc;
    }

    // Try to place a word in an empty area of the grid:
    //    Direction:  above and to the left (northwest)
    private boolean tryPlaceUpLeft(WordEntry w) {
        // Northwest placement needs room to the left and above, so both x and y start at wordLen -
        // 1.
        int xSlot, ySlot;
        int xMin, xMax;
        int yMin, yMax;
        int slotCount;
        int stepCount;
        int mapCell;
        boolean rc;
        HashSet<Integer> failures = new HashSet<Integer>();
        int wordLen = w.length();

        rc = false;

        //
        // Select the region of the grid that can be searched
        // for available slots
        //
        xMin = wordLen - 1;
        xMax = size - 1;
        yMin = wordLen - 1;
        yMax = size - 1;
        slotCount = Math.max(0, xMax - xMin + 1) * (yMax - yMin + 1);

        //
        // Randomly select starting slots until we find a
        // match or until we have exhausted all available slots
        //
        for (stepCount = 0; stepCount < slotCount; stepCount++) {

            // Random location to start searching
            xSlot = randomInt(xMin, xMax);
            ySlot = randomInt(yMin, yMax);
            mapCell = (size * ySlot) + xSlot;

            // Keep trying until we find an empty slot
            while (failures.contains(mapCell)) {
                xSlot = randomInt(xMin, xMax);
                ySlot = randomInt(yMin, yMax);
                mapCell = (size * ySlot) + xSlot;
            }

            // Does the word fit at this location
            if (!fitsAt(xSlot, ySlot, -1, -1, w)) {
                failures.add(mapCell);
            } else {
                commitWord(xSlot, ySlot, -1, -1, w);
                rc = true;
                break;
            }
        }

        //
        // Return success if the word was successfully placed in the
        // word search puzzle
        //
        return rc;
    }

    //
    // fitsAt()
    //
    // Can the given word be placed at the given location and follow the
    // given direction in the word search puzzle.
    // Specifically, will each letter in the word either match a letter that
    // is already in the grid OR will it occupy a blank space within the grid.
    //
    private boolean fitsAt(int xStart, int yStart, int xStep, int yStep, WordEntry w) {
        // Compares letter by letter along the step (xStep, yStep); letters outside the grid read
        // as '\000' from charAt and are rejected.
        int letterCount;
        char ch;
        boolean rc;
        int letterIterator;
        int gridChar;
        int xPos;
        int yPos;

        rc = false;
        letterCount = w.length();
        for (letterIterator = 0; letterIterator < letterCount; letterIterator++) {
            ch = w.charAt(letterIterator);
            xPos = letterIterator * xStep + xStart;
            yPos = letterIterator * yStep + yStart;
            gridChar = charAt(xPos, yPos);
            // A cell fits if it is blank or already holds the same letter, which lets words cross
            // at shared letters.
            if ((gridChar != ch) && (gridChar != ' ')) {
                return rc;
            }
        }

        //
        // The word will fit (or overlap) the word search grid
        //
        rc = true;
        return rc;
    }

    //
    // commitWord()
    //
    // Update the puzzle grid to include the given word at the given location
    // and follow the given direction.
    // Record the starting and ending locations in the given wordEntry
    // header
    //
    private void commitWord(int xStart, int yStart, int xStep, int yStep, WordEntry w) {
        // Writes the word only after fitsAt succeeds, so every cell written is blank or already
        // equal.
        int letterCount;
        int letterIterator;
        char ch;
        int xPos;
        int yPos;

        letterCount = w.length();

        // Remember the starting and ending locations for this word
        w.setStart(new GridPoint(xStart, yStart));
        // End = start + (length - 1) * step; a 5-letter word from (2, 6) going up ends at (2, 2).
        w.setEnd(new GridPoint(((letterCount - 1) * xStep) + xStart, ((letterCount - 1) * yStep) + yStart));

        // Insert each letter in the given word into the grid at the indicated location
        for (letterIterator = 0; letterIterator < letterCount; letterIterator++) {
            ch = w.charAt(letterIterator);
            xPos = letterIterator * xStep + xStart;
            yPos = letterIterator * yStep + yStart;
            setCharAt(xPos, yPos, ch);
        }
    }

    //
    // markFound()
    //
    // The user has found the word between the two selected points in the
    // word puzzle grid.
    // Mark the word in the list of words as having been found
    //
    public void markFound(GridPoint firstPoint, GridPoint lastPoint) {
        // Either end may be selected first, so both orders match; only the first matching word is
        // marked.
        int i;
        int totalWords;
        GridPoint wordStart;
        GridPoint wordEnd;

        // Find the word that matches the first / last points
        totalWords = getWordCount();
        for (i = 0; i < totalWords; i++) {
            wordStart = words.get(i).getStart();
            wordEnd = words.get(i).getEnd();

            // Did the user find this word's starting and ending points
            if ((firstPoint.sameAs(wordStart) && lastPoint.sameAs(wordEnd)) ||
                    (firstPoint.sameAs(wordEnd) && lastPoint.sameAs(wordStart))) {
                // Mark the word as having been found
                words.get(i).setFound(true);

                // Remember the found word as the label
                label = words.get(i).getText();
                break;
            }
        }
    }

    // Get the letter at the given position in the puzzle grid
    public char charAt(int x, int y) {
        char ch;

        // Out-of-range positions return '\000' instead of throwing, which fitsAt relies on to
        // reject out-of-grid letters.
        ch = '\000';
        if ((x >= 0) && (x < size)) {
            if ((y >= 0) && (y < size)) {
                ch = cells[(size * y) + x];
            }
        }
        return ch;
    }

    // Replace the letter at the given position in the puzzle grid
    public void setCharAt(int x, int y, char c) {
        // Out-of-range writes are ignored.
        if ((x >= 0) && (x < size)) {
            if ((y >= 0) && (y < size)) {
                cells[(size * y) + x] = c;
            }
        }
    }

    // Helper method to find a random int in the range min to max
    public int randomInt(int min, int max) {
        // The result is in min..max inclusive; max must be at least min, or nextInt throws
        // IllegalArgumentException.
        int value = random.nextInt(max - min + 1) + min;
        // nextInt already keeps the value in range, so these clamps do not change it.
        int minCap = Math.max(value, min);
        return Math.min(minCap, max);
    }
}
