package com.daldavel.wrapper;

import android.app.Activity;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the players of the sounds the game plays, so that they can all be stopped at once.
 */
public class SoundManager
{
	private static SoundManager instance = null;

	protected Activity activity = null;
	/** The players of the sounds that play through this manager. */
	protected final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	public static synchronized SoundManager getInstance()
	{
		if(instance == null)
			instance = new SoundManager();
		return instance;
	}

	public void setActivity(Activity act)
	{
		activity = act;
	}

	/** Stops every sound; with release, frees the players too and forgets them. */
	public void StopAll(boolean release)
	{
		for(MediaPlayer player : players)
		{
			if(player.isPlaying())
				player.stop();
			if(release)
				player.release();
		}
		if(release)
			players.clear();
	}
}
