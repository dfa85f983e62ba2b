package com.ixvitro.basketball.widget.Jzvd;

import cn.jzvd.Jzvd;
import cn.jzvd.JZMediaSystem;

/**
 * The media engine the players are set up with (setUp(..., JZMediaIjk.class)). IjkPlayer is not
 * served, so playback goes through the JiaoZi player's Android MediaPlayer engine.
 */
public class JZMediaIjk extends JZMediaSystem {

	public JZMediaIjk(Jzvd jzvd) {
		super(jzvd);
	}
}
