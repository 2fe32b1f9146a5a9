/*
 * Start-up screen that prepares native code, runs a patcher engine and later hands off to the
 * game. On create it copies the device ABI's .so files from the APK assets into filesDir/<abi>,
 * loads the patcher libraries from there, then starts the engine. The static startGame and
 * restartPatcher only post messages to a handler. The handler applies any downloaded library
 * update, then either launches GameActivity or relaunches the app, and then kills the current
 * process. The handler paths reach the activity through the static _sActivity, set in onCreate.
 */
package com.fenritra.marsX;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LauncherActivity extends Cocos2dxActivity{

    private StorageUtil _storageUtil = null;

    private static final int MSG_RESTART_PATCHER = 1;
    private static final int MSG_START_GAME = 2;
    /**
     * The handler and activity are static so callers need no instance. _sActivity must be set
     * before either message is handled, because both handler cases dereference it.
     */
    private static Handler _sHandler = null;

    private static LauncherActivity _sActivity;

    //加载系统依赖库
    static {
        // System libraries load once, when the class initialises, before any instance exists. A
        // failure is only logged, and startup continues.
        try {
            System.loadLibrary("c");
            System.loadLibrary("m");
            System.loadLibrary("z");
            System.loadLibrary("dl");
            System.loadLibrary("log");
            System.loadLibrary("EGL");
            System.loadLibrary("GLESv2");
            System.loadLibrary("stdc++");
        } catch(UnsatisfiedLinkError e) {
                Log.i(StorageUtil.getProjName(),"lib can not load");
                e.printStackTrace();
        } catch(SecurityException e) {
                Log.i(StorageUtil.getProjName(),"lib was not allowed to load");
                e.printStackTrace();
        } catch(NullPointerException e) {
                Log.i(StorageUtil.getProjName(),"lib name null");
                e.printStackTrace();
        }

        // Handler() binds to the looper of the thread running class initialisation, so messages
        // are dispatched there.
        _sHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_RESTART_PATCHER:
                        _sActivity.restartPatcherInJava();
                        break;
                    case MSG_START_GAME:
                        _sActivity.startGameInJava();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * This only posts MSG_START_GAME; the update and hand-off run later on the handler's thread.
     * restartPatcher below does the same with MSG_RESTART_PATCHER.
     */
    public static void startGame() {

        Log.i(StorageUtil.getProjName(), "jni call startGame()");

        Message msg = new Message();
        msg.what = MSG_START_GAME;

        _sHandler.sendMessage(msg);
    }
    public static void restartPatcher() {

        Log.i(StorageUtil.getProjName(), "jni call restartPatcher()");

        Message msg = new Message();
        msg.what = MSG_RESTART_PATCHER;

        _sHandler.sendMessage(msg);
    }

    /**
     * Order matters. Game library updates are copied into filesDir/<abi> before GameActivity
     * starts, because GameActivity.loadGame reads from that directory. The process is then killed
     * so the patcher libraries already loaded here do not stay in the process that runs the game.
     */
    protected void startGameInJava() {
        Log.i(StorageUtil.getProjName(), "startGameInJava");
        // 更新游戏资源
        if (_sActivity.checkGameUpdate()) {
            _sActivity.updateGame();
            Log.i(StorageUtil.getProjName(), "startGameInJava updateGame success");
        }

        //进入游戏画面
       	Intent intent = new Intent();
	    intent.setClass(_sActivity, GameActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    _sActivity.startActivity(intent);
        Log.i(StorageUtil.getProjName(), "startGame finish");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The patcher uses the same pattern. A downloaded patcher is applied, then the app's launch
     * intent is started and the process killed, so onCreate runs again and loads the updated
     * patcher libraries.
     */
    protected void restartPatcherInJava() {

    	Log.i(StorageUtil.getProjName(), "restartPatcherInJava");
        // 更新Patcher
    	if(_sActivity.checkPatcherUpdate()){
    		_sActivity.updatePatcher();
    		Log.i(StorageUtil.getProjName(), "restartPatcherInJava updatePatcher success");
    	}
        
        //重新启动本程序
        Intent intent = _sActivity.getBaseContext().getPackageManager()
            .getLaunchIntentForPackage(_sActivity.getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _sActivity.startActivity(intent);
        Log.i(StorageUtil.getProjName(), "restartPatcher finish");
        android.os.Process.killProcess(android.os.Process.myPid());
    }


	/* Called when the activity is first created. */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // StorageUtil is created first because the update checks and copies take their download,
        // resource and project paths from it.
        _storageUtil = new StorageUtil(this, true);

        _sActivity = this;

        String cpu_abi = StorageUtil.getCpuAbi(this);
        // isOverwrite is false, so libraries already in filesDir/<abi>, including those placed by
        // updatePatcher or updateGame, are kept rather than replaced by the APK copies.
        installLibFromApk("libs/" + cpu_abi, getFilesDir() + "/" + cpu_abi, false);
        // Patcher libraries load before super.onCreate, so they are present during the engine's
        // setup.
        loadPatcher();
        super.onCreate(savedInstanceState);

        m_gameExtend.init(true, true, true);
    }

    //加载Patcher Lib
    private void _loadPatcher(String file_path) {
		// 先手工加载所有依赖库

			System.load(file_path + "libgnustl_shared.so");
			System.load(file_path + "libavutil-55.so");
			  System.load(file_path + "libswresample-2.so");
			System.load(file_path + "libavcodec-57.so");
			  System.load(file_path + "libavformat-57.so");
			System.load(file_path + "libswscale-4.so");
			System.load(file_path + "libfmod.so");
            System.load(file_path + "libmarsfs.so");
			System.load(file_path + "libcrypto.so");
			System.load(file_path + "libssl.so");

			// libpatcher.so loads last, after the media, audio, file-system and TLS libraries
			// above it. Unlike _loadGame, this set has no engine or Lua libraries.
			System.load(file_path + "libpatcher.so");
    }

    /**
     * On a link failure this retries once from filesDir/armeabi-v7a/ and sets
     * StorageUtil.gStrCpuAbi to that ABI. An UnsatisfiedLinkError from the retry propagates to
     * onCreate.
     */
    public void loadPatcher() {
        //先从私有目录获取库
        String file_path = getFilesDir() + "/";
    		String cpu_abi = StorageUtil.getCpuAbi(this);
        file_path += (cpu_abi + "/");
			
        try {
            _loadPatcher(file_path);
        } catch(UnsatisfiedLinkError e) {
            Log.i(StorageUtil.getProjName(),"lib can not load" + e.toString());
            e.printStackTrace();
            	cpu_abi = "armeabi-v7a";
            	StorageUtil.gStrCpuAbi = "armeabi-v7a";
            		file_path = getFilesDir() + "/";
            		file_path += (cpu_abi + "/");
            	_loadPatcher(file_path);
        } catch(SecurityException e) {
            Log.i(StorageUtil.getProjName(),"lib was not allowed to load" + e.toString());
            e.printStackTrace();
    	} catch(NullPointerException e) {
            Log.i(StorageUtil.getProjName(),"lib name null" + e.toString());
            e.printStackTrace();
    	}
    }

    private void _loadGame(String file_path) {
            // 先手工加载所有依赖库

			System.load(file_path + "libgnustl_shared.so");
			System.load(file_path + "libavutil-55.so");
			System.load(file_path + "libswresample-2.so");
			System.load(file_path + "libavcodec-57.so");
			System.load(file_path + "libavformat-57.so");
			System.load(file_path + "libswscale-4.so");
			System.load(file_path + "libcocos2d.so");
			System.load(file_path + "libfmod.so");
			System.load(file_path + "libcocosdenshion.so");
			System.load(file_path + "libextension.so");
            System.load(file_path + "libmarsfs.so");
			System.load(file_path + "liblua.so");
			System.load(file_path + "libluaengine.so");
			System.load(file_path + "libcg.so");
			System.load(file_path + "libcrypto.so");
			System.load(file_path + "libssl.so");

			// 加载游戏原生库
			System.load(file_path + "libgame.so");
    }
    /**
     * Same sequence and ABI fallback as GameActivity.loadGame, with '/' as the separator.
     */
    public void loadGame() {
        //先从私有目录获取库
        String file_path = getFilesDir() + "/";
    		String cpu_abi = StorageUtil.getCpuAbi(this);
        file_path += (cpu_abi + "/");
			
        try {
            _loadGame(file_path);
        } catch(UnsatisfiedLinkError e) {
            Log.i(StorageUtil.getProjName(),"lib can not load" + e.toString());
            e.printStackTrace();
            	cpu_abi = "armeabi-v7a";
            	StorageUtil.gStrCpuAbi = "armeabi-v7a";
            		file_path = getFilesDir() + "/";
            		file_path += (cpu_abi + "/");
            	_loadGame(file_path);
        } catch(SecurityException e) {
            Log.i(StorageUtil.getProjName(),"lib was not allowed to load" + e.toString());
            e.printStackTrace();
    	} catch(NullPointerException e) {
            Log.i(StorageUtil.getProjName(),"lib name null" + e.toString());
            e.printStackTrace();
    	}
    }

    /**
     * A patcher update is pending while downloadDir/patcher exists. updatePatcher removes that
     * folder with FileUtil.deleteFile once it has copied the contents.
     */
    public boolean checkPatcherUpdate(){
    	File file = new File(_storageUtil.getDownloadDir() + "/patcher");
        if(file.exists()){
        	return true;
        }
        return false;
    }
    /**
     * First copies the downloaded patcher folder to projPath/patcher, then its libs/<abi>
     * subfolder into filesDir/<abi>, where loadPatcher reads libraries. The download folder is
     * deleted only after both copies.
     */
    public void updatePatcher() {
    	FileUtil.copyDir(_storageUtil.getDownloadDir() + "/patcher", _storageUtil.getProjPath() + "/patcher",true);
    	String cpu_abi = StorageUtil.getCpuAbi(_sActivity);
        FileUtil.copyDir(_storageUtil.getDownloadDir()+"/patcher/libs/" + cpu_abi,getFilesDir().toString()+File.separator+cpu_abi,true);
        FileUtil.deleteFile(new File(_storageUtil.getDownloadDir() + "/patcher"));
    }

    /**
     * A game library update is signalled by a libs folder under the resource directory. updateGame
     * copies libs/<abi> into filesDir/<abi>, where GameActivity.loadGame reads it, and then
     * deletes the libs folder.
     */
    public boolean checkGameUpdate(){
    	File file = new File(_storageUtil.getResourceDir() + "/libs");
        if(file.exists()){
        	return true;
        }
        return false;
    }
    public void updateGame() {
    	String cpu_abi = StorageUtil.getCpuAbi(_sActivity);
		Log.i(StorageUtil.getProjName(), "update game lib abi=" + cpu_abi);
        FileUtil.copyDir(_storageUtil.getResourceDir()+"/libs/" + cpu_abi,getFilesDir().toString()+File.separator+cpu_abi,true);
        FileUtil.deleteFile(new File(_storageUtil.getResourceDir() + "/libs"));
    }
    /**
     * Recursively mirrors an asset directory into outputDirectory/initResDirectory, skipping
     * entries named images, kioskmode or webkit at every level. An entry counts as a directory
     * when listing it returns children; otherwise it is copied as a file. Existing files are
     * replaced only when isOverwrite is true. An IOException ends the walk at the current level.
     */
    private void copyResourcesFromApk(final String initResDirectory,
            								final String outputDirectory,
            								final boolean isOverwrite) {
        new File(outputDirectory, initResDirectory).mkdirs();

        try {
            AssetManager am = getAssets();
            String[] files = am.list(initResDirectory);
            Log.i(StorageUtil.getProjName(), initResDirectory + " item count: " + files.length);

            for(String f : files) {
            	if(f.equalsIgnoreCase("images") ||
				f.equalsIgnoreCase("kioskmode") ||
				f.equalsIgnoreCase("webkit")) {
				Log.i(StorageUtil.getProjName(), f + " ignored");
				continue;
            	}
                StringBuilder sf = (new StringBuilder(initResDirectory)).append("/").append(f);
                String ft = (new StringBuilder(outputDirectory)).append("/").append(sf.toString()).toString();
                if(am.list(sf.toString()).length > 0) {
                    copyResourcesFromApk(sf.toString(), outputDirectory, isOverwrite);
                    continue;
                }

                File resFile = new File(ft);
                if(resFile.exists()) {
	                if(isOverwrite) {
	                    resFile.delete();
	                }
	                else {
	                    continue;//do not overwrite!
	                }
                }

                FileUtil.copyFile(am.open(sf.toString()), new FileOutputStream(ft));
                Log.i(StorageUtil.getProjName(), sf.toString() + " to " + ft + " finished.");
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies only the .so files directly inside an asset folder such as "libs/armeabi-v7a/" into
     * outputDirectory; subfolders and other files are ignored. The trailing slash is stripped
     * first, giving "libs/armeabi-v7a". An empty listing returns before the target is created, and
     * an IOException abandons the remaining files.
     */
    private void installLibFromApk(String apkLibPath, final String outputDirectory, final boolean isOverwrite) {
    	try {
	    	if(apkLibPath.endsWith("/")){
	        	apkLibPath = apkLibPath.substring(0, apkLibPath.length()-1);
	        }
	    	AssetManager am = getAssets();
        	String[] files = am.list(apkLibPath);
        	if(files.length < 1)
        		return;
        	
        	String source = apkLibPath + "/";
        	String target = outputDirectory + "/";
    		File dir = new File(target);
          	if(!dir.exists())
          	{
          		dir.mkdirs();
          	}

				for(String f : files) 
				{
				
				    String path = ""; 
					if(f.endsWith(".so"))
					{
						path = target + f;
						File file = new File(path);
				    	if(file.exists())
				      	{
			    	    	if(isOverwrite)
			    	    	{
			    	    		file.delete();
			    	    	}
			    	    	else
			    	    	{
			    	    		continue;//do not overwrite!
			    	    	}
				    	}
				    	String apk_path = source + f;
				    	FileUtil.copyFile(am.open(apk_path), new FileOutputStream(target+f));
					}
				}
    	}
    	catch(IOException e) {
        e.printStackTrace();
    	}
    }

    /**
     * Copies filesDir/dumps into projPath/dumps when the source exists, creating the target folder
     * first and passing false to FileUtil.copyDir.
     */
    private void copyDumps() {
        File dumpsDir = new File(getFilesDir().toString() + "/dumps");
        if (dumpsDir.exists()) {
            File destDir = new File(_storageUtil.getProjPath() + "/dumps");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            FileUtil.copyDir(dumpsDir.toString(), destDir.toString(), false);
        }
    }
    
    @Override
   	protected void onDestroy() {
    	super.onDestroy();
   	}



}
