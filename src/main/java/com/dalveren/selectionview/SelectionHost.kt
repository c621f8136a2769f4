package com.dalveren.selectionview

/** The view that draws the boxes a BoxManager holds. */
interface SelectionHost
