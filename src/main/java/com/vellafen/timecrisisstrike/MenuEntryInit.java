package com.vellafen.timecrisisstrike;

public class MenuEntryInit 
{
    int  mText;        //!< String for the entry. Must exist in the string table.
    int     mTag;         //!< Tag to uniquely identify this entry.
    boolean mDisplayArrow;    //!< Whether to display an arrow at the right side of the entry.
    boolean mUseIconInset;    //!< Whether to indent the entry.

    /**
     * Holds a menu entry's string id, tag and display flags.
     */
    public MenuEntryInit (int string, int tag, boolean displayArrow, boolean useInset) 
    {
    	mText         = string;
    	mTag          = tag;
    	mDisplayArrow = displayArrow;
    	mUseIconInset = useInset; 
    }
}
