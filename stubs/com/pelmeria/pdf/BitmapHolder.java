// Stand-in for the maker's PDF renderer (com.pelmeria.pdf), which is not rebuilt: the holder of a
// bitmap that a page is redrawn into. The app only passes it on.
package com.pelmeria.pdf;

public class BitmapHolder {
}
