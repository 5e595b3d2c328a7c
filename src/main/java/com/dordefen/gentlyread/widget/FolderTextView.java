package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that shows only its first foldLine lines while folded (the start state) and the
 * whole text while unfolded. The text layout keeps every line, so getLayout().getLineCount()
 * tells whether folding hides anything.
 */
public class FolderTextView extends AppCompatTextView {

    private static final int DEFAULT_FOLD_LINE = 3;

    private int foldLine = DEFAULT_FOLD_LINE;
    private boolean unfolded;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(foldLine);
    }

    public int getFoldLine() {
        return foldLine;
    }

    /** True while the whole text shows. */
    public boolean getTextHolder() {
        return unfolded;
    }

    /** true unfolds the text, false folds it back to foldLine lines. */
    public void setTextFolder(boolean unfold) {
        unfolded = unfold;
        setMaxLines(unfold ? Integer.MAX_VALUE : foldLine);
    }
}
