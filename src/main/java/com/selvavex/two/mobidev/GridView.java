/*
 * Draws a square word-search board from a WordSearchGrid and lets the user pick words by dragging
 * across the cells. Callers set the size and words, then call fillGrid to build the letters. Touch
 * events track the start and end cells of a drag. On release the grid is asked to mark any word
 * matching that span, and the grid's label is passed to the registered listener. onDraw repaints
 * everything each time: first the live selection, then the found words with their colour bands and
 * letters, then every remaining letter.
 */
package com.selvavex.two.mobidev;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pionner.wordsearch.R;

import app.wordsearch.WordEntry;
import app.wordsearch.GridPoint;
import app.wordsearch.WordSearchGrid;

import java.util.HashSet;
import java.util.Locale;

public class GridView extends View  {
	
	/**
	 * Receives the grid's label each time a drag ends, whether or not a word was found.
	 */
	public interface OnGridChangedListener {
		void onWordSelected(GridView view, String word);
	}

	private WordSearchGrid wordGrid;

	private int cellWidth;
	private int cellHeight;
	private int minSide;

	private int width;
	private int height;

	/**
	 * Number of cells per side until setGridSize is called; the grid is created with it in the
	 * constructor.
	 */
	private int defaultGridSize = 16;
	private int backgroundColor = Color.WHITE;
	private int letterColor = Color.BLACK;
	private int gridLetterColor = Color.BLACK;
	private int highlightColor = 0xffffbb33;
	/**
	 * Fill colours for found words, picked by word index modulo the array length, so the eleventh
	 * word reuses the first colour.
	 */
	private int wordColors[] = new int[] {
		0x80ffd2be, 0x80ff9ab0, 0x808ec6ff, 0x808ee5ff, 0x809de9cd,
		0x808fd5bd, 0x800ff18e, 0x80ff95dd, 0x80d792ff, 0x80d3ff8e
	};
	
	private int paletteColor1 = 0x80d3ff04;
	private int paletteColor2 = 0x800480ff;
	private int paletteColor3 = 0x80ff0404;
	private int paletteColor4 = 0x80fe4470;
	private int paletteColor5 = 0x80ff6e04;
	private int paletteColor6 = 0x80ff46f4;
	private int paletteColor7 = 0x8057ff04;
	private int paletteColor8 = 0x8046e7ff;
	private int paletteColor9 = 0x80fff604;
	private int paletteColor10 = 0x802c96b7;
	
	private Typeface typeface = Typeface.create("Helvetica", Typeface.NORMAL);

	private boolean dragging;
	private GridPoint dragStart;
	private GridPoint dragEnd;

	private OnGridChangedListener listener;
	
	private Context context;

	public GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		wordGrid = new WordSearchGrid(defaultGridSize);
		dragging = false;
	}
	
	/**
	 * A null name keeps the current typeface; a non-null name is loaded from the app's assets.
	 */
	public void setFont(String fontName) {
		if (fontName!=null) {
			typeface =  Typeface.createFromAsset(context.getAssets(), fontName);
		}
		
	}

	public void setGridSize(int size) {
		wordGrid.setSize(size);
	}

	/**
	 * Replaces the whole word list, upper-casing each word with Locale.ENGLISH so results do not
	 * depend on the device language.
	 */
	public void setWords(String [] words) {
		wordGrid.clearWords();
		for(int i=0;i<words.length;i++) {
			System.out.println("www------->"+words[i].toUpperCase(Locale.ENGLISH));
			wordGrid.addWord(words[i].toUpperCase(Locale.ENGLISH));
		}
		
	}

	/**
	 * Calls generateGrid again and again until it reports success, then requests a redraw.
	 */
	public void fillGrid() {
		boolean filled = wordGrid.generateGrid();
		while(!filled) {
			filled = wordGrid.generateGrid();
		}
		invalidate();
	}

	void checkSelection() {
		wordGrid.markFound(dragStart, dragEnd);
	}	


	/**
	 * Forces a square view whose side is the measured width, and copies that side into the layout
	 * height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(size, size);
		getLayoutParams().height = size;
	}

	@Override  
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		// Height is taken from w because onMeasure already made the view square.
		height = w;
		minSide = Math.min(width, height);

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override  
	protected void onDraw(Canvas canvas) {
		// Setup fill paint
		Paint fillPaint = new Paint();
		fillPaint.setColor(backgroundColor);
		fillPaint.setStyle(Paint.Style.FILL);

		Paint highlightPaint = new Paint();
		highlightPaint.setColor(highlightColor);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTypeface(typeface);

		Paint wordPaint = new Paint();
		wordPaint.setStyle(Paint.Style.FILL);
		wordPaint.setAntiAlias(true);
		wordPaint.setTypeface(typeface);

		// Setup text paint
		Paint textPaint = new Paint();
		textPaint.setColor(letterColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getResources().getDimension(R.dimen.bigTextSize));
		textPaint.setTypeface(typeface);

		Paint gridPaint = new Paint();
		gridPaint.setColor(gridLetterColor);
		gridPaint.setStyle(Paint.Style.FILL);
		gridPaint.setTextSize(getResources().getDimension(R.dimen.bigTextSize));
		gridPaint.setAntiAlias(true);
		gridPaint.setTypeface(typeface);

		// Fill the background
		canvas.drawRect(0, 0, width, height, fillPaint);

		minSide = Math.min(width, height);

		int gridSize = wordGrid.getSize();

		// Integer division, so leftover pixels stay unused: a side of 482 with 16 cells gives
		// (480)/16 = 30 px per cell.
		cellWidth = (minSide-2) / gridSize;
		cellHeight = (minSide-2) / gridSize;

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Ascent is negative, so subtracting half this sum moves the baseline down from the cell
		// centre. For example, ascent -20 and descent 5 give a shift of -15, which puts the
		// baseline 7.5 px below the centre.
		float textShift = fm.ascent + fm.descent; //Used to center the letters vertically

		// The check compares references, not cell values. Right after ACTION_DOWN both fields
		// point to the same object, so nothing is drawn until the first move.
		if(dragging && dragStart!=dragEnd) drawSelection(canvas, dragStart, dragEnd, textPaint, highlightPaint); //Draw selection

		HashSet<Integer> foundLetters = new HashSet<Integer>();
		// Draw found words
		int wordsCount = wordGrid.getWordCount();
		for(int i=0;i<wordsCount;i++) {
			WordEntry word = wordGrid.getWord(i);
			if(word.isFound()) {
				int wordLength = word.length();
				GridPoint start = word.getStart();
				GridPoint end = word.getEnd();

				// Per-letter step along the word. A start of (2,3), an end of (6,7) and a length
				// of 5 give dx = dy = 1. A one-letter word steps by 0.
				int dx = wordLength > 1 ? (end.x-start.x)/(wordLength-1) : 0;
				int dy = wordLength > 1 ? (end.y-start.y)/(wordLength-1) : 0;

				wordPaint.setColor(wordColors[i % wordColors.length]); //Choose word color
				drawSelection(canvas, start, end, textPaint, wordPaint); //Draw selection

				for(int j=0;j<wordLength;j++) {
					int x = start.x+j*dx;
					int y = start.y+j*dy;
					char ch = word.charAt(j);

					int l = cellWidth*x;
					int t = cellHeight*y;
					int r = l+cellWidth;
					int b = t+cellHeight;
					String cs = new String();
					cs += ch;
					float tw = textPaint.measureText(cs);
					canvas.drawText(cs, (l+r)/2-tw/2, (t+b)/2-textShift/2, gridPaint);
					// Records the cell as x + y*gridSize so the plain-letter pass below skips it
					// and does not draw it a second time in textPaint.
					foundLetters.add(x+y*gridSize);
				}
			}
		}

		// Draw the letters
		for(int y=0;y<gridSize;y++) {
			for(int x=0;x<gridSize;x++) {
				int id = y*gridSize+x;
				if(!foundLetters.contains(id)) {
					int l = cellWidth*x;
					int t = cellHeight*y;
					int r = l+cellWidth;
					int b = t+cellHeight;
					char ch = wordGrid.charAt(x, y);
					String cs = new String();
					cs += ch;
					float tw = textPaint.measureText(cs);
					canvas.drawText(cs, (l+r)/2-tw/2, (t+b)/2-textShift/2, textPaint);
				}
			}
		}
	}

	/**
	 * Draws a capsule around the span: a half-oval around each end cell's rectangle, joined by two
	 * lines set half a cell width off the centre line on either side. The arc start angles turn
	 * with the drag direction, in degrees from atan2.
	 */
	void drawSelection(Canvas canvas, GridPoint start, GridPoint end, Paint textPaint, Paint paint) {
		Path path = new Path();
		int l1 = cellWidth*start.x;
		int t1 = cellHeight*start.y;
		int r1 = l1+cellWidth;
		int b1 = t1+cellHeight;
		int l2 = cellWidth*end.x;
		int t2 = cellHeight*end.y;
		int r2 = l2+cellWidth;
		int b2 = t2+cellHeight;

		int dx = end.x-start.x;
		int dy = end.y-start.y;
		double ang = Math.atan2(dy, dx);
		double deg = 180*ang/Math.PI;
		//We will draw two arc and connect them with lines
		int xs1 = (l1+r1)/2;
		int ys1 = (t1+b1)/2;
		int xs2 = (l2+r2)/2;
		int ys2 = (t2+b2)/2;

		// These points lie perpendicular to the drag direction at each end centre; cellWidth is
		// also used for the vertical offset because cells are square.
		float x1 = (float) (xs1-cellWidth/2*Math.sin(ang)); //Compute the start points for the ellipse arcs
		float y1 = (float) (ys1+cellWidth/2*Math.cos(ang));
		float x2 = (float) (xs1+cellWidth/2*Math.sin(ang));
		float y2 = (float) (ys1-cellWidth/2*Math.cos(ang));
		float x3 = (float) (xs2+cellWidth/2*Math.sin(ang));
		float y3 = (float) (ys2-cellWidth/2*Math.cos(ang));

		path.moveTo(x2, y2); // Start
		path.addArc(new RectF(l1, t1, r1, b1), (float) (90+deg), 180); //First arc
		path.lineTo(x3, y3); //First line
		path.addArc(new RectF(l2, t2, r2, b2), (float) (270+deg), 180); //Second arc
		path.lineTo(x1, y1); //Second line

		canvas.drawPath(path, paint); //Draw selection
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ok = true;

		int x = (int) event.getX();
		int y = (int) event.getY();
		// Pressing starts a new drag and clears the grid's label. Moving only updates the end cell
		// while a drag is active. Releasing fixes the end cell, marks any found word and reports
		// the label. Any other action goes to View's default handling.
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			dragging = true;
			dragStart = cellAt(x, y);
			dragEnd = dragStart;
			wordGrid.clearLabel();
			invalidate();
		} else if(event.getAction()==MotionEvent.ACTION_MOVE) {
			if(dragging) {
				dragEnd = cellAt(x, y);
				invalidate();
			}
		} else if(event.getAction()==MotionEvent.ACTION_UP) {
			dragging = false;
			dragEnd = cellAt(x, y);
			checkSelection();
			invalidate();

			if(listener!=null) listener.onWordSelected(this, wordGrid.getLabel());
		} else {
			ok = super.onTouchEvent(event);
		}
		return ok;
	}

	/**
	 * Maps a pixel to the nearest cell centre, then clamps it into the grid. For example, with 30
	 * px cells, x = 50 gives xc = 1. The centres of cells 1 and 2 sit at 45 and 75, so cell 1 is
	 * kept. A tie goes to the higher cell because of >=.
	 */
	private GridPoint cellAt(int x, int y) {
		int xc = (x-cellWidth/2)/cellWidth;
		int xc1 = xc+1;
		int yc = (y-cellHeight/2)/cellHeight;
		int yc1 = yc+1;

		if(Math.abs(x-(cellWidth*xc+cellWidth/2)) >= Math.abs(x-(cellWidth*xc1+cellWidth/2))) xc = xc1;
		if(Math.abs(y-(cellHeight*yc+cellHeight/2)) >= Math.abs(y-(cellHeight*yc1+cellHeight/2))) yc = yc1;

		int size = wordGrid.getSize();
		if(xc<0) xc = 0;
		if(xc>=size) xc = size-1;
		if(yc<0) yc = 0;
		if(yc>=size) yc = size-1;

		return new GridPoint(xc, yc);
	}

	public void setOnGridChangedListener(OnGridChangedListener listener) {
		this.listener = listener;
	}
}
