package com.vellafen.timecrisisstrike;

// Initializes a label.
public class MenuLabelInit 
{
    int mText;     //!< String for the label. Must exist in the string table.
    int mX;        //!< X offset of the top-left corner of the label.
    int mY;        //!< Y position of the top-left corner of the label.
    int mWidth;    //!< Width of the virtual rectangle in which the text is drawn. For centered text, it determines the center position.
    int mHeight;   //!< Height of the virtual rectangle in which the text is drawn. Ignored for single-line labels. For centered text, it determines the middle position.
    int mLines;    //!< Number of lines of text. Uses linebreaks and/or automatic wrapping to split the string into lines.
    int mFontSize; //!< Selects the font for drawing the text, and also determines the line spacing.
    int mAlignment; //!< Defines the arrangement of the text within the given width.

    /**
     * Holds label layout values; each argument is stored unchanged.
     */
    public MenuLabelInit(int  string, int x, int y, int width, int height, int lines, int fontSize, int alignment) 
    {
    	mText      = string;
    	mX         = x;
    	mY         = y;
    	mWidth     = width;
    	mHeight    = height;
    	mLines     = lines;
    	mFontSize  = fontSize;
    	mAlignment = alignment; 
    }
}
