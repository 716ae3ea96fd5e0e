package com.daldavel.wrapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the stand-in game received, read from the file that GAME_LOG names. */
final class GameLog
{
	private static final Path FILE = Paths.get(System.getenv("GAME_LOG"));
	private long mark = size();

	/** Starts after every call the game was handed so far. */
	GameLog() throws Exception
	{
		calls();
	}

	private static long size()
	{
		try
		{
			return Files.exists(FILE) ? Files.size(FILE) : 0;
		}
		catch(IOException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The calls since the mark, once every call queued on the GL thread before this one has run. */
	List<String> calls() throws Exception
	{
		WrapperJinterface.queueEvent(new Runnable(){public void run(){ WrapperRenderer.nativeRender(); }});
		for(int i = 0; i < 200; i++)
		{
			byte[] all = Files.readAllBytes(FILE);
			String text = new String(all, (int)mark, all.length - (int)mark, StandardCharsets.UTF_8);
			List<String> lines = new ArrayList<String>(Arrays.asList(text.split("\n")));
			int end = lines.indexOf("nativeRender");
			if(end >= 0)
			{
				mark += String.join("\n", lines.subList(0, end + 1)).getBytes(StandardCharsets.UTF_8).length + 1;
				return lines.subList(0, end);
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the game's GL thread did not run");
	}

	/** Waits up to three seconds for what a delayed thread of the activity does. */
	static void await(BooleanSupplier condition) throws InterruptedException
	{
		for(int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(10);
		if(!condition.getAsBoolean())
			throw new AssertionError("not within three seconds");
	}
}
