package com.vellafen.timecrisisstrike;

//Initializer for dialog buttons.
public class MenuDialogButtonInit 
{
    int mText  = 0;   //!< String for the button. Must exist in the string table.
    int mTag   = 0;      //!< Tag to uniquely identify this button.

    /**
     * Holds a button's string id and tag for building a dialog.
     */
    public MenuDialogButtonInit (int text, int tag) 
    {
    	mText = text;
    	mTag = tag; 
    }
}
