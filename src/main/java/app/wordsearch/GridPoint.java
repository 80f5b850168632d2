package app.wordsearch;

/**
 * Word search grid
 */
public class GridPoint {
    /**
     * Column of this point.
     */
    public int x;             // X position
    /**
     * Row of this point.
     */
    public int y;             // Y position

    // Default constructor
    GridPoint() {
        x = 0;
        y = 0;
    }

    public GridPoint(int xPos, int yPos) {
        x = xPos;
        y = yPos;
    }

    // Can the current point be matched to the given point
    boolean sameAs(GridPoint gp) {
        return (x == gp.x) && (y == gp.y);
    }
}
