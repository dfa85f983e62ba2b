package com.ixvitro.basketball.widget.gif;

import android.graphics.Bitmap;

/**
 * Holds one GIF frame and its display delay, linked to the next frame.
 */
public class GifFrame {
	/**
	 * Set once in the constructor and never copied.
	 */
	public Bitmap image; // Used to save frame each frame
	public int delay; // Used to save the current frame and the next delay between frames to display
	/**
	 * Frames form a singly linked chain; a frame stays the tail until nextFrame is set.
	 */
	public GifFrame nextFrame = null; // Stored to the next frame pointer

	/**
	 * Gif constructors
	 * @param im The current frame of Bitmap object
	 * @param del Frame Delay
	 */
	public GifFrame(Bitmap im, int del) {
		image = im;
		delay = del;
	}
}
