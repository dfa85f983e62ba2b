package com.ixvitro.basketball.widget.gif;

/**
 * This interface is used to load the Gif returns from the main
 * thread after asynchronous processing
 */
public interface GifAction {
	/**
	 * After parsing successfully a frame
	 * @param parseStatus Part of the picture whether resolution
	 * @param frameIndex Dynamic graphs that have been parsed
	 */
	void parseOk(boolean parseStatus, int frameIndex);
}
