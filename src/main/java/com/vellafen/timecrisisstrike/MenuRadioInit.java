package com.vellafen.timecrisisstrike;

public class MenuRadioInit 
{
    int  	mTotal;     //!< Total number of radio buttons.
    int[]  	mText;      //!< String for each button. Must exist in the string table.
    int[]  	mImage;     //!< Image for each button.
    int     mX;         //!< X offset of the top-left corner of the leftmost button.
    int     mY;         //!< Y position of the top-left corner of the leftmost button.
    int     mSpacing;   //!< Horizontal space between the buttons.

    /**
     * The text and image arrays are kept by reference, and each should hold at least totalButton
     * entries.
     */
    public MenuRadioInit(int totalButton,int[] string,int[] image,int x,int y,int spacing)
    {
    	mTotal   = totalButton;
    	mText    = string;
    	mImage   = image;
    	mX       = x;
    	mY       = y;
    	mSpacing = spacing; 
    }
}
