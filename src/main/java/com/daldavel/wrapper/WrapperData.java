package com.daldavel.wrapper;

import android.content.res.AssetManager;

/**
 * Holds what the game reads back about the running application: its package name, APK path,
 * assets and whether it is in the foreground.
 */
public class WrapperData
{
	/** Folder of the game's files inside the APK's assets. */
	public static final String GAME_ASSETS_PATH = "game";
	/** Ending appended to the game's resource names. */
	public static final String RES_NAME_APPEND = ".png";

	private static WrapperData instance = null;

	protected String packageName = null;
	protected String apkFilePath = null;
	protected boolean appRunning = false;
	protected AssetManager assetManager = null;

	public static synchronized WrapperData getInstance()
	{
		if(instance == null)
			instance = new WrapperData();
		return instance;
	}

	public void setPackageName(String name)
	{
		packageName = name;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setApkFilePath(String path)
	{
		apkFilePath = path;
	}

	public void setAppRunning(boolean running)
	{
		appRunning = running;
	}

	public void setAssetManager(AssetManager manager)
	{
		assetManager = manager;
	}

	public AssetManager getAssetManager()
	{
		return assetManager;
	}
}
