/*
 * Shows the loading screen before login and runs the resource check behind it. On each visible
 * frame it draws a title, a tiled progress bar, a status line and a random tip. On the first
 * visible frame it starts a loader thread that loads the login images and makes sure the resource
 * root and the folder list exist. The thread then compares version lists with the server, reads
 * each type's id-to-CRC maps into Database, and downloads what differs either file by file or as
 * one zip that is then unzipped. The two threads share process, doing, num, maxNum, isDownloadZip
 * and isUnzip, and confirm dialogs hold the loader by polling clickType until onClickType sets it
 * to 1.
 */
package cn.kk.xyj.layer;

import android.graphics.Matrix;

import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.game.core.resource.Resources;
import cn.kk.game.utils.GraphicsUtils;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.utils.CRC;
import cn.kk.xyj.utils.CheckAndDownload;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.FileDownload;
import cn.kk.xyj.utils.FileUtils;
import cn.kk.xyj.utils.FolderInfo;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.ResourceLoader;
import cn.kk.xyj.utils.StatusUtils;
import cn.kk.xyj.utils.SystemDefaultWidget;
import cn.kk.xyj.utils.UnZipUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 游戏进度加载
 */
public class LogoLayer extends LLayer implements Runnable {

	/** 图片资源 */
	private LImage imgAll;
	/**
	 * Pieces cut from imgAll in the constructor: a 12x26 left cap, a 120x26 middle tile and a
	 * 55x16 green fill tile.
	 */
	private LImage imgBgLeft;
	private LImage imgBgCenter;
	private LImage imgGreen;

	/**
	 * Holds login images with ids 27 to 32; drawGameName shows either the first three or the last
	 * three of them.
	 */
	private LImage[] imgLogin = new LImage[6];
	/** 进度条x */
	public static final int LOADING_X = 138;
	/** 进度条y */
	public static final int LOADING_Y = 320;
	/** 进度条长度 */
	public static final int LOADING_WIDTH = 524;

	/**
	 * Opens server message streams through conMessage, used here for the folder list and for
	 * per-folder version details.
	 */
	public ResourceLoader dl = ResourceLoader.getInstance();
	public LoginScreen screenLogin;
	public Thread loadingThread;
	/**
	 * Progress percent, written by the loader thread and read on every frame by drawProcess, which
	 * scales the bar width by process/100.
	 */
	public int process;

	/**
	 * run loads these into ImagesPacksack.imageLogin in this order and adds one to process per
	 * file.
	 */
	public static final String[] LOGIN_PNG = { "denglu_xuanze.png",
			"jiugongditu.png", "login_qihuan.png", "login_quxuanze.png",
			"login_shurukuang.png", "login_wenzi.png", "login_save.png",
			"login_wenzi2.png" };

	/**
	 * Entries have the form "dir$id$fix"; checkByName adds them and download consumes them.
	 */
	private List<String> fileNeedDown = new LinkedList<String>();
	/**
	 * Sum of averSize for each queued file; checkDownload prompts above 30000 and shows it divided
	 * by 10000 as megabytes, e.g. 200 story files x 700 = 140000 gives "14.0M".
	 */
	private float sizeNeedToDownload;

	private String updateTips = null;
	/**
	 * Handshake between the UI and the loader: 0 or 2 means waiting and 1 means confirmed;
	 * volatile so that a write made on the UI side is seen by the polling loops.
	 */
	private volatile int clickType = 2;

	/**
	 * directory, fix and averSize are parallel arrays indexed by resource type 0 to 7;
	 * checkDownload skips type 5 (mapfile), and getOldMap/getNewMap return null for it.
	 */
	private static final String[] directory = { "actionres/", "actionres/",
			"actionres/", "actionfile/", "mapres/", "mapfile/", "icon/",
			"story/" };
	private static final String[] fix = new String[] { "cut", "png", "tz",
			"action", "png", "map", "png", "png" };

	/** 每项的平均大小(用于估算下载量) */
	private static final int averSize[] = new int[] { 1, 170, 1, 6, 100, 2, 50,
			700 };

	/**
	 * getDoing appends "(num/maxNum)" to doing only when maxNum is positive.
	 */
	private String doing = "";
	private int num = 0, maxNum = 0;
	/**
	 * These flags pick the status text, and while isDownloadZip is set updateProcess takes the
	 * progress from FileDownload.
	 */
	private boolean isDownloadZip = false;
	private boolean isUnzip = false;
	private KkLabel label;

	/**
	 * Cuts the bar slices and fetches the title images here, because createUI draws them from the
	 * first frame on.
	 */
	public LogoLayer(int w, int h, LoginScreen screen) {
		super(w, h);
		this.screenLogin = screen;
		// 账号登陆背景
		imgAll = GraphicsUtils
				.loadImage("res/logo/logo_loding.png", false);
		LBitmap bitmap = new LBitmap(imgAll);
		imgBgLeft = bitmap.createBitmap(0, 0, 12, 26);
		imgBgCenter = bitmap.createBitmap(12, 0, 120, 26);
		imgGreen = bitmap.createBitmap(137, 5, 55, 16);
		// 登录图标
		for (int i = 0; i < imgLogin.length; i++) {
			imgLogin[i] = ImagesPacksack.getInstance().getLoginImage(27 + i);
		}
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Centres the 480-wide tip label horizontally at y 370; with a layer 800 wide it sits at x
		// = (800 - 480) / 2 = 160.
		label = new KkLabel(480, 80);
		label.autoCenter = true;
		label.setFont(LFont.getFont(20));
		label.setColor(LColor.white);
		// 随机读取一条贴士
		label.setLabel(Database.getRandomTip());
		label.setLocation((getWidth() - label.getWidth()) / 2, 370.0);
		label.setType(1);
	}

	/**
	 * The loader thread starts on the first frame drawn while visible; loadingThread is never
	 * reset, so one layer starts at most one thread.
	 */
	@Override
	public void createUI(LGraphics g) {
		super.createUI(g);
		if (isVisible()) {
			if (loadingThread == null) {
				loadingThread = new Thread(this);
				loadingThread.start();
			}
			drawGameName(g);
			drawLoading(g);
			label.createUI(g);
		}
	}

	/**
	 * 画游戏名
	 * 
	 * @param g
	 */
	private void drawGameName(LGraphics g) {
		// Three images share the screen width with four equal gaps. With a width of 800 and images
		// 200 wide, gapX = 50 and gapD = 250, giving x = 50, 300 and 550. Each image is
		// bottom-aligned at y 278.
		int dy = 278;
		int gapX = (Database.SCREEN_WIDTH - imgLogin[0].getWidth() * 3) / 4;
		int gapD = gapX + imgLogin[0].getWidth();
		// currentTimeMillis / 10000 % 2 alternates between 0 and 1 every ten seconds, so id
		// switches between 0 and 3 and the two title sets take turns.
		int id = (int) (System.currentTimeMillis() / 10000 % 2) * 3;
		for (int i = 0; i < 3; i++) {
			g.drawImage(imgLogin[i + id], gapD * i + gapX, dy
					- imgLogin[i + id].getHeight());
		}
	}

	/**
	 * 绘制加载条
	 * 
	 * @param g
	 */
	private void drawLoading(LGraphics g) {
		// 进度静态背景
		drawLoadingBg(g);
		// 进度前景
		drawProcess(g);
		// 进度文字
		String s = getDoing();
		g.setFont(20);
		g.setColor(0xffffffff);
		// Centres the status text horizontally at baseline 360 using the width measured in the
		// 20-point font.
		int dw = g.getFont().stringWidth(s);
		g.drawString(s, (Database.SCREEN_WIDTH - dw) / 2, 360);
	}

	/**
	 * 获取文字显示
	 * 
	 * @return
	 */
	private String getDoing() {
		// Precedence: zip download detail first, then the unzip message, then the counter form,
		// else the plain text.
		return isDownloadZip ? "下载文件(" + FileDownload.getDownloadDetail() + ")"
				: isUnzip ? "解压文件中，请稍候..." : maxNum > 0 ? (doing + "(" + num
						+ "/" + maxNum + ")") : doing;
	}

	/**
	 * 进度背景以该类左方为起点开始布局
	 */
	private void drawLoadingBg(LGraphics g) {
		// 左
		int dx = LOADING_X;
		int dy = LOADING_Y;
		g.drawImage(imgBgLeft, dx, dy);
		// 中
		dx += imgBgLeft.getWidth();
		// The interior between the two caps is 524 - 2 * 12 = 500 pixels; len rounds up, (500 - 1)
		// / 120 + 1 = 5 tiles, and the clip trims the last tile to the interior.
		int dw = LOADING_WIDTH - imgBgLeft.getWidth() * 2;
		int dh = imgBgCenter.getHeight();
		int len = (dw - 1) / imgBgCenter.getWidth() + 1;
		g.setClip(dx, dy, dw, dh);
		for (int i = 0; i < len; i++) {
			g.drawImage(imgBgCenter, imgBgCenter.getWidth() * i + dx, dy);
		}
		// Restores a full-layer clip so that later drawing in this frame is not cut to the track.
		g.setClip(0, 0, getWidth(), getHeight());
		// 右
		dx = LOADING_X + LOADING_WIDTH - imgBgLeft.getWidth();
		Matrix matrix = new Matrix();
		// The right cap reuses the left image through the matrix from GetByCondition.dealTransfer,
		// translated to the track's right end.
		matrix = GetByCondition.dealTransfer(matrix, 4, imgBgLeft.getBitmap());
		matrix.postTranslate(dx, dy);
		g.drawImage(imgBgLeft, matrix);
	}

	/**
	 * 进度条进度
	 * 
	 * @param g
	 */
	private void drawProcess(LGraphics g) {
		// The progress is refreshed first so that the width below uses the latest download value.
		updateProcess();
		int dx = LOADING_X + imgBgLeft.getWidth();
		int dy = LOADING_Y + 5;
		int dw = LOADING_WIDTH - imgBgLeft.getWidth() * 2;
		// With the 500-pixel interior, process 40 gives 200 pixels.
		dw = (process * dw) / 100;
		// Tiles advance by one pixel less than the image width, so neighbouring tiles overlap by a
		// pixel. For 200 pixels, len = (200 - 1) / 54 + 1 = 4.
		int MW = imgGreen.getWidth() - 1;
		// At process 0, (0 - 1) / 54 is 0 in integer division, so one tile is drawn, but the clip
		// of width 0 hides it.
		int len = (dw - 1) / MW + 1;
		int dh = imgGreen.getHeight();
		g.setClip(dx, dy, dw, dh);
		for (int i = 0; i < len; i++) {
			g.drawImage(imgGreen, i * MW + dx, dy);
		}
		g.setClip(0, 0, getWidth(), getHeight());
	}

	/**
	 * 更新进度：下载压缩包时取下载进度
	 */
	private void updateProcess() {
		// Outside zip mode the loader thread sets process directly, so it is left untouched here.
		if (isDownloadZip) {
			process = FileDownload.getProgress();
		}
	}

	@Override
	public void run() {
		// 后台获取服务器列表
		GetByCondition.getGameExecutor().execute(new Runnable() {
			@Override
			public void run() {
				Game.getServerList();
			}
		});

		try {
			// Schedules resources.crc in the resource root for deletion at VM exit; any error here
			// is ignored.
			File file = new File(FileUtils.getFileRoot() + "resources.crc");
			if (file.exists()) {
				file.deleteOnExit();
			}
		} catch (Exception e) {
		}

		// 读取图片
		for (int i = 0; i < LOGIN_PNG.length; i++) {
			ImagesPacksack.imageLogin[i] = GraphicsUtils
					.loadImage("res/login/" + LOGIN_PNG[i], false);
			process++;
		}
		// A non-directory at the root path is deleted first, so mkdirs can then create the
		// directory tree.
		File destFolder = new File(FileUtils.getFileRoot());
		if (destFolder.isDirectory() == false) {
			destFolder.delete();
		}
		if (!destFolder.exists()) {
			destFolder.mkdirs();
		}
		// 资源文件夹检查
		CheckAndDownload.checkFolderExist();
		process++;
		// 检测本地资源文件夹列表是否存在
		checkLocalFolderInfoExists();
		process++;

		compareFolderVersion();
		process++;

		// 检查各个资源文件
		readInMap();
		process++;

		// With eight login images and three steps, process reaches 11 before readInMap adds 75
		// (capped at 100). It is then pinned to 99 while waiting for the server data.
		process = 99;
		// 等待服务器数据获取成功
		while (!Database.getServerDataSuc) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// 加载完成后，打开平台登陆界面
		PlatformUtils.openPlatformLoginLayer();
	}

	/***
	 * 处理点击事件，1为确认，其他弹出退出对话框
	 */
	@Override
	public void onClickType(int type) {
		// Any type other than 1 opens the exit dialog and leaves clickType unchanged, so the
		// waiting loops keep polling.
		if (type != 1) {
			SystemDefaultWidget.onCreateExitDialog();
		} else {
			clickType = type;
		}
	}

	/***
	 * 检测本地资源文件夹列表是否存在，不存在则从服务器获取并创建
	 */
	private void checkLocalFolderInfoExists() {
		// An existing list file is kept as is. Otherwise the server folder list is written through
		// createList with folder creation on; errors are printed and can leave the file absent.
		File infoLocal = new File(FileUtils.getFileRootList());
		if (infoLocal.exists()) {
			return;
		} else {
			try {
				DataInputStream input = dl
						.conMessage(Database.download_folder);
				createList(input, true);
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/***
	 * 检测本地资源文件夹列表与服务器上的差异，更新各资源的.new文件
	 */
	public void compareFolderVersion() {
		// Loads the local folder list, then walks the server list. For each entry it compares the
		// CRC of the local "<name>/<post>.new" with the server version and, when they differ,
		// rewrites that file from the server's detail stream. The list file is overwritten with
		// the server entries only if at least one .new file was rewritten.
		DataInputStream fservice = null;
		DataInputStream disf = null;
		try {
			fservice = dl.conMessage(Database.download_folder);
			disf = FileUtils.readFromFile(FileUtils.getFileRootList());
			FolderInfo infoLocal;
			try {
				// List layout: a count byte, then three UTF strings per entry (folder, suffix,
				// version), the same layout createList writes.
				infoLocal = new FolderInfo(disf.readByte());
				for (int i = 0; i < infoLocal.number; i++) {
					infoLocal.addData(disf.readUTF(), disf.readUTF(), disf
							.readUTF());
				}
			} catch (Exception e) {
				// List文件出现异常，需删掉重新创建
				if (disf != null) {
					disf.close();
				}
				// An unreadable list is deleted and rebuilt from the server, then read once more;
				// a second failure falls through to the outer catch.
				File file = new File(FileUtils.getFileRootList());
				file.delete();
				checkLocalFolderInfoExists();
				disf = FileUtils.readFromFile(FileUtils.getFileRootList());
				infoLocal = new FolderInfo(disf.readByte());
				for (int i = 0; i < infoLocal.number; i++) {
					infoLocal.addData(disf.readUTF(), disf.readUTF(), disf
							.readUTF());
				}
			}
			boolean changed = false;

			FolderInfo infoServer = new FolderInfo(fservice.readByte());
			for (int i = 0; i < infoServer.number; i++) {
				String name = fservice.readUTF();
				System.out.println("name=" + name);
				String post = fservice.readUTF();
				String ver = fservice.readUTF();
				infoServer.addData(name, post, ver);
				String localVer = "";
				File file = new File(FileUtils.getFileRoot() + name + "/"
						+ post + ".new");
				// Entries whose path resolves outside the resource root are skipped.
				if (!isInsideRoot(file)) {
					continue;
				}
				if (file.exists()) {
					// When the .new file is missing, localVer stays empty and is compared with the
					// server version as such.
					localVer = CRC.getCRC(file);
				}
				if (!localVer.equals(ver)) {
					DataInputStream fdetail = dl.conMessage(
							Database.downloadResVer, name, post, localVer);
					if (fdetail != null) {
						DataOutputStream dos = null;
						try {
							// The server first sends a boolean; false means there is nothing to
							// write and the entry is skipped. Otherwise a short count and (short
							// id, UTF version) pairs are copied verbatim.
							if (fdetail.readBoolean()) {
								dos = new DataOutputStream(new FileOutputStream(
										FileUtils.getFileRoot() + name + "/" + post + ".new"));
								short number = fdetail.readShort();
								dos.writeShort(number);
								for (int j = 0; j < number; j++) {
									dos.writeShort(fdetail.readShort());
									dos.writeUTF(fdetail.readUTF());
									dos.flush();
								}
								dos.flush();
								changed = true;
							} else {
								continue;
							}
						} finally {
							if (dos != null) {
								dos.close();
							}
							fdetail.close();
						}
					}
				} else {
					continue;
				}
			}
			if (changed) {
				infoServer.saveToFile(new File(FileUtils.getFileRootList()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fservice != null) {
					fservice.close();
				}
				if (disf != null) {
					disf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		System.out.println("执行成功");
	}

	/**
	 * 读取各个资源文件，检测更新
	 */
	public void readInMap(boolean checkDownload) {
		// Each type loads its .new map before its base map: loading the base file ends in
		// reloadCrc, which takes the ids to checksum from the matching new map. num counts the
		// types for the status text.
		num = 1;
		// actionCut
		System.out.println("check(\"actionres/\", \"cut\");");
		load(0, Database.actionCutNew, directory[0], "cut.new");
		load(0, Database.actionCutOld, directory[0], "cut");
		process = Math.min(100, process + 10);
		num++;

		// actionPng
		System.out.println("check(\"actionres/\", \"png\");");
		load(1, Database.actionPngNew, directory[1], "png.new");
		load(1, Database.actionPngOld, directory[1], "png");
		process = Math.min(100, process + 10);
		num++;

		// actionSuit
		System.out.println("check(\"actionres/\", \"tz\");");
		load(2, Database.actionSuitNew, directory[2], "tz.new");
		load(2, Database.actionSuitOld, directory[2], "tz");
		process = Math.min(100, process + 10);
		num++;

		// action
		System.out.println("check(\"actionfile/\", \"action\");");
		load(3, Database.actionNew, directory[3], "action.new");
		load(3, Database.actionOld, directory[3], "action");
		process = Math.min(100, process + 10);
		num++;

		// mapPng
		System.out.println("check(\"mapres/\", \"png\");");
		load(4, Database.mapPngNew, directory[4], "png.new");
		load(4, Database.mapPngOld, directory[4], "png");
		process = Math.min(100, process + 10);
		num++;

		// For mapfile only the folder is made to exist; no maps are read, matching the skipped
		// type 5.
		File file = new File(FileUtils.getFileRoot() + directory[5]);
		if (!file.exists()) {
			file.mkdirs();
		}
		process = Math.min(100, process + 5);
		num++;

		// icon
		System.out.println("check(\"icon/\", \"png\");");
		load(6, Database.iconNew, directory[6], "png.new");
		load(6, Database.iconOld, directory[6], "png");
		process = Math.min(100, process + 10);
		num++;

		// story
		System.out.println("check(\"story/\", \"png\");");
		load(7, Database.storyNew, directory[7], "png.new");
		load(7, Database.storyOld, directory[7], "png");
		process = Math.min(100, process + 10);
		num++;

		// checkDownload can unzip resources and call readInMap(true) again, so this method can
		// re-enter itself.
		if (checkDownload) {
			// 预先做检测
			checkDownload();
		}
	}

	public void readInMap() {
		readInMap(true);
	}

	/**
	 * 检测下载
	 */
	private void checkDownload() {
		// The list and estimate are reset because this method runs again after each unzip rescan.
		fileNeedDown.clear();
		sizeNeedToDownload = 0;
		for (int i = 0; i < fix.length; i++) {
			if (i != 5) {
				checkByName(i, directory[i], fix[i]);
			}
		}
		clickType = 0;
		// FIRST_GAME reads as true when it has never been stored.
		boolean firstGame = Database.shareOperate.getBooleanFromShare(
				"FIRST_GAME", true);
		boolean isNeedTips = sizeNeedToDownload > 30000f;
		// 如果是第一次进入游戏或者需下载的文件较大，执行下载提示
		if (firstGame || isNeedTips) {
			String size = "";
			if (isNeedTips) {
				size = String.format("%.1f", sizeNeedToDownload / 10000f) + "M";
			}
			// More than 500 queued files switch to downloading a single zip.
			if (fileNeedDown.size() > 500) {
				isDownloadZip = true;
			}
			if (firstGame || isDownloadZip) {
				// 包内资源文件存在
				if (Database.activity.getActivity().getClass()
						.getResource("/resources.zip") != null
						&& !new File(FileDownload.storePath).exists()) {
					try {
						// Unzips the copy just written (root/resources.zip), not res.zip.
						UnZipUtils.upZipFile(copyResFromJar("resources.zip"),
								FileUtils.getFileRoot());
					} catch (Exception e) {
					}
					Database.shareOperate.submitBooleanToShare(
							"FIRST_GAME", false);
					FileDownload.resetDownloadInfo();
					readInMap(true);
					return;
				}
			}
			// size stays empty unless the estimate passed the threshold.
			if (firstGame) {
				updateTips = "这是您第一次启动游戏，需要下载资源文件大约" + size
						+ "，是否下载？\r\n" + "(温馨提示：利用wifi下载可以节约流量！)";
			} else {
				updateTips = "需要下载资源文件大约" + size + "，是否下载？\r\n"
						+ "(温馨提示：利用wifi下载可以节约流量！)";
			}
			// In zip mode the text is replaced by FileDownload's own figure for the zip.
			if (isDownloadZip) {
				FileDownload.setFileInfo(FileDownload.downloadPath);
				updateTips = "需要下载资源文件大约" + FileDownload.getNeedDownloadInfo()
						+ "，是否下载？\r\n" + "(温馨提示：利用wifi下载可以节约流量！)";
			}
			// The dialog is opened only when the estimate is large; a first start with a small
			// estimate builds the text but goes on without a dialog. The loader blocks until
			// confirmation and then returns clickType to 2.
			if (isNeedTips) {
				StatusUtils.openCustomConfirm(this, updateTips);
				while (clickType != 1) {
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				clickType = 2;
			}
		}

		chooseDownload();
		Database.shareOperate.submitBooleanToShare("FIRST_GAME", false);
	}

	/**
	 * 复制jar包中的文件到磁盘上
	 * 
	 * @param name
	 */
	private File copyResFromJar(String name) {
		// Streams the classpath resource "/name" into the root under the same name in BLOCK_SIZE
		// chunks. A missing resource makes getResourceAsStream return null, so the copy throws and
		// the method returns null.
		File outputFile = null;
		InputStream in = null;
		DataOutputStream dos = null;
		try {
			outputFile = new File(FileUtils.getFileRoot() + name);
			if (!outputFile.getParentFile().exists()) {
				outputFile.getParentFile().mkdirs();
			}
			in = LogoLayer.class.getResourceAsStream("/" + name);
			dos = new DataOutputStream(new FileOutputStream(outputFile));

			byte[] data = new byte[BLOCK_SIZE];
			int len = 0;

			while ((len = in.read(data)) != -1) {
				dos.write(data, 0, len);
			}
			dos.flush();
		} catch (Exception e) {
			outputFile = null;
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
		return outputFile;
	}

	/**
	 * 选择下载方式
	 */
	private void chooseDownload() {
		if (isDownloadZip) {
			downloadZip();
		} else {
			download();
		}
	}

	/**
	 * 重新下载
	 * 
	 * @param type
	 *            0-下载文件、1-解压文件
	 */
	private void retryDownload(int type) {
		// Shows the remaining size from FileDownload, blocks until confirmed, then tries again;
		// each failed retry nests one more call through chooseDownload and downloadZip.
		String size = FileDownload.getNeedDownloadInfo();
		clickType = 2;
		updateTips = "需要下载资源文件大约" + size + "，是否下载？\r\n"
				+ "(温馨提示：利用wifi下载可以节约流量！)";
		StatusUtils.openCustomConfirm(this, updateTips);
		while (clickType != 1) {
			try {
				Thread.sleep(100);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		chooseDownload();
		clickType = 2;
	}

	/**
	 * 打包下载资源文件
	 */
	private void downloadZip() {
		process = FileDownload.getProgress();
		boolean success = false;
		// A remaining size of zero means the zip is already complete, so the download is skipped
		// and unzipping starts.
		if (FileDownload.getNeedDownloadSize() == 0) {
			success = true;
		}
		if (!success) {
			try {
				FileDownload.download(FileDownload.downloadPath);
				success = true;
			} catch (FileNotFoundException e) {
				// 服务端资源文件不存在，提示用户继续游戏
				updateTips = "资源文件不存在，是否继续游戏？在游戏中将会下载您所需要的资源";
				StatusUtils.openCustomConfirm(this, updateTips);
				FileDownload.resetDownloadInfo();
			} catch (Exception e) {
				e.printStackTrace();
				retryDownload(0);
			}
		}
		if (success) {
			try {
				isDownloadZip = false;
				isUnzip = true;
				UnZipUtils.upZipFile(new File(FileDownload.storePath),
						FileUtils.getFileRoot());
				isUnzip = false;
				FileDownload.resetDownloadInfo();
				// After a good unzip the maps are rescanned, which runs checkDownload again
				// against the new files.
				readInMap(true);
			} catch (Exception e) {
				// On an unzip failure zip mode is restored and FileDownload info reloaded before
				// the retry prompt.
				isDownloadZip = true;
				isUnzip = false;
				FileDownload.resetDownloadInfo();
				FileDownload.setFileInfo(FileDownload.downloadPath);
				e.printStackTrace();
				retryDownload(1);
			}
		}

	}

	/**
	 * 根据需要下载的资源文件数组，逐个下载
	 */
	private void download() {
		if (fileNeedDown != null && !fileNeedDown.isEmpty()) {// 下载必要资源文件
			doing = "下载资源文件";
			num = 0;
			maxNum = fileNeedDown.size();
			process = 0;
			int cnt = 0;
			for (String s : fileNeedDown) {
				// Progress is the share already done: 3 of 8 files gives 300 / 8 = 37.
				process = (cnt * 100) / fileNeedDown.size();
				// Entries have the form "dir$id$fix". "[$]" matches a literal dollar sign, and
				// parts[1] must parse as a short.
				String[] parts = s.split("[$]");
				CheckAndDownload.download(parts[0], parts[2],
						Short.parseShort(parts[1]), "");
				cnt++;
				num++;
			}
		}
	}

	/**
	 * 根据名字检查需要下载的文件
	 */
	private void checkByName(int index, String dir, String fix) {
		System.out
				.println("FileUtils.getFileRoot()=" + FileUtils.getFileRoot());
		Set<Short> keySet = getNewMap(index).keySet();
		for (Short fileName : keySet) {
			if (!getNewMap(index).get(fileName).equals(
					getOldMap(index).get(fileName))) {
				// 第一重判断要下载的文件
				System.out.println("缺失1：" + dir + "$" + fileName + "$" + fix);
				fileNeedDown.add(dir + "$" + fileName + "$" + fix);
				sizeNeedToDownload += averSize[index];
			} else {// CRC一致时检查本地是否存在该文件
				InputStream is = null;
				try {
					is = Resources.getInputStream(dir + fileName + "." + fix);
					// 第二重判断要下载的文件
					if (is == null) {
						// A null stream counts as a missing file even though the CRCs matched.
						System.out.println("缺失2：" + dir + "$" + fileName + "$"
								+ fix);
						fileNeedDown.add(dir + "$" + fileName + "$" + fix);
						sizeNeedToDownload += averSize[index];
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Maps a type index to its base map in Database; 5 and any index outside 0 to 7 give null.
	 */
	private Map<Short, String> getOldMap(int i) {
		Map<Short, String> map = null;
		switch (i) {
		case 0:
			map = Database.actionCutOld;
			break;
		case 1:
			map = Database.actionPngOld;
			break;
		case 2:
			map = Database.actionSuitOld;
			break;
		case 3:
			map = Database.actionOld;
			break;
		case 4:
			map = Database.mapPngOld;
			break;
		case 5:
			//用不到
			break;
		case 6:
			map = Database.iconOld;
			break;
		case 7:
			map = Database.storyOld;
			break;
		default:
			break;
		}
		return map;
	}

	/**
	 * Maps a type index to its .new map in Database; 5 and any index outside 0 to 7 give null.
	 */
	private Map<Short, String> getNewMap(int i) {
		Map<Short, String> map = null;
		switch (i) {
		case 0:
			map = Database.actionCutNew;
			break;
		case 1:
			map = Database.actionPngNew;
			break;
		case 2:
			map = Database.actionSuitNew;
			break;
		case 3:
			map = Database.actionNew;
			break;
		case 4:
			map = Database.mapPngNew;
			break;
		case 5:
			// 用不到
			break;
		case 6:
			map = Database.iconNew;
			break;
		case 7:
			map = Database.storyNew;
			break;
		default:
			break;
		}
		return map;
	}

	/**
	 * 检查文件夹内的文件缺失情况
	 * 
	 * @param path
	 * @param postfix
	 */
	private void check(String path, String postfix) {
		// A non-directory at the folder path is deleted before mkdirs; the folder's detail files
		// are then fetched with an empty version.
		File fileFolder = new File(FileUtils.getFileRoot() + path);
		if (fileFolder.isDirectory() == false) {
			fileFolder.delete();
		}
		fileFolder.mkdirs();
		createDetailFile(path, postfix, "");
	}

	/**
	 * Buffer size for copyResFromJar.
	 */
	private static final int BLOCK_SIZE = 4096; // 设置block大小

	/**
	 * 加载指定文件夹下的资源名称，并对比CRC
	 * 
	 * @param map
	 * @param path
	 * @param postfix
	 */
	private void load(int dirIdx, Map<Short, String> map, String path,
			String postfix) {

		// The file holds a short count followed by (short id, UTF crc) pairs. A negative id or a
		// crc longer than 8 characters clears the map and rebuilds it through reloadCrc, as a
		// missing or unreadable file does.
		DataInputStream dis = null;
		try {
			File file = new File(FileUtils.getFileRoot() + path + postfix);
			if (!file.exists()) {
				reloadCrc(dirIdx, map, path, postfix);
				return;
			}
			dis = FileUtils.readFromFile(FileUtils
					.getFileRoot()
					+ path + postfix);
			short number = dis.readShort();
			for (int i = 0; i < number; i++) {
				short index = dis.readShort();
				String crc = dis.readUTF();
				if (index < 0 || crc.length() > 8) {
					map.clear();
					throw (new Exception());
				}
				map.put(index, crc);
			}
		} catch (Exception e) {
			reloadCrc(dirIdx, map, path, postfix);
			e.printStackTrace();
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e1) {
			}
		}
		// For base files, reloadCrc runs once more to add every id from the new map that the file
		// lacked; for ".new" files it does nothing.
		if (!postfix.endsWith(".new")) {
			reloadCrc(dirIdx, map, path, postfix);
		}
	}

	/**
	 * 重新统计文件夹内的CRC
	 * 
	 * @param map
	 * @param path
	 * @param postfix
	 */
	private void reloadCrc(int dirIdx, Map<Short, String> map, String path,
			String postfix) {
		// Only base suffixes are handled. Each id in the new map that is missing here is
		// checksummed from the resource path+id+"."+postfix, e.g. "icon/" and 12 with "png" read
		// "icon/12.png". Failed reads leave the id absent, and the whole map is written back
		// through CheckAndDownload.write.
		if (postfix != null && !postfix.contains("new")) {
			Map<Short, String> newMap = getNewMap(dirIdx);
			int cnt = 0;
			for (Short id : newMap.keySet()) {
				if (!map.containsKey(id)) {
					InputStream is = null;
					DataInputStream dis = null;
					try {
						is = Resources.getInputStream(path + id + "." + postfix);
						dis = new DataInputStream(is);
						map.put(id, CRC.getCRC(dis));
					} catch (Exception e) {
					} finally {
						try {
							dis.close();
						} catch (Exception e1) {
						}
					}
					// Requests a collection after every 51 checksums computed.
					if (++cnt > 50) {
						cnt = 0;
						System.gc();
					}
				}
			}
			CheckAndDownload.write(map, path, postfix);
		} else {
			if (postfix != null && postfix.contains("new")) {

			}
		}
	}

	/**
	 * 根据文件名获取id
	 * 
	 * @param file
	 * @return
	 */
	private short getName(File file) {
		// Cuts the name at its first dot and parses the rest as a short: "12.png" gives 12, while
		// "a.png" or an out-of-range number gives -1.
		String fileName = file.getName();
		if (fileName.indexOf(".") != -1) {
			System.out.println("ori name is " + fileName);
			fileName = fileName.substring(0, fileName.indexOf("."));
			System.out.println("now name is " + fileName);
		}
		short index = -1;

		try {
			index = Short.parseShort(fileName);
		} catch (Exception e) {
		}
		return index;
	}

	/**
	 * 加载map文件
	 * 
	 * @param map
	 */
	private void loadMapFile(Map<Short, Short> map) {

		// Reads mapfile/map as a short count followed by pairs of shorts; a missing file leaves
		// the map untouched and errors are printed.
		try {
			File file = new File(FileUtils.getFileRoot() + "mapfile/map");
			if (file.exists()) {
				DataInputStream dis = FileUtils.readFromFile(FileUtils
						.getFileRoot()
						+ "mapfile/map");
				short number = dis.readShort();
				for (int i = 0; i < number; i++) {
					map.put(dis.readShort(), dis.readShort());
				}
				dis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建list并增加资源文件夹
	 * 
	 * @param input
	 *            下载流
	 */
	public void createList(DataInputStream input, boolean createFolder) {
		// Copies the server folder list to the local list file in the same layout. With
		// createFolder set, each folder inside the root is created and its detail files fetched.
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new FileOutputStream(
					FileUtils.getFileRootList()));
			byte number = input.readByte();
			dos.writeByte(number);
			// The counter is a byte, matching the count byte, so a negative count writes no
			// entries.
			for (byte i = 0; i < number; i++) {
				String tempFolder = input.readUTF();
				String tempPost = input.readUTF();
				String version = input.readUTF();
				if (createFolder) {
					File file = new File(FileUtils.getFileRoot() + tempFolder);
					if (isInsideRoot(file)) {
						if (!file.exists()) {
							file.mkdirs();
						}
						createDetailFile(tempFolder, tempPost, "");
					}
				}
				// utf形式保存文件夹名
				dos.writeUTF(tempFolder);
				// utf形式保存后缀名
				dos.writeUTF(tempPost);
				// utf形式保存版本号
				dos.writeUTF(version);
			}
			dos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void createDetailFile(String folder, String post, String version) {
		DataInputStream dis = null;
		DataOutputStream dos = null;
		DataOutputStream dos2 = null;
		try {
			// Both target files must resolve inside the root, otherwise nothing is requested.
			if (!isInsideRoot(new File(FileUtils.getFileRoot() + folder + "/"
					+ post))
					|| !isInsideRoot(new File(FileUtils.getFileRoot() + folder
							+ "/" + post + ".new"))) {
				return;
			}
			dis = ResourceLoader.getInstance().conMessage(
					Database.downloadResVer, folder, post, version);
			// Nothing is written unless the server's leading boolean is true.
			if (dis.readBoolean()) {
				File oldFile = new File(FileUtils.getFileRoot() + folder + "/" + post);
				// On the first download the base file is also written, listing every id with an
				// empty version.
				boolean firstDownload = !oldFile.exists();
				if (firstDownload) {
					dos = new DataOutputStream(new FileOutputStream(FileUtils
							.getFileRoot()
							+ folder + "/" + post));
				}
				File newFile = new File(FileUtils.getFileRoot() + folder + "/"
						+ post + ".new");
				dos2 = new DataOutputStream(new FileOutputStream(newFile));
				short number = dis.readShort();
				dos2.writeShort(number);
				// The empty versions written to the base file differ from the real ones in .new,
				// so checkByName queues every id of a newly created folder.
				if (firstDownload) {
					dos.writeShort(number);
				}
				for (int j = 0; j < number; j++) {
					short id = dis.readShort();
					String ver = dis.readUTF();
					dos2.writeShort(id);
					dos2.writeUTF(ver);
					if (firstDownload) {
						dos.writeShort(id);
						dos.writeUTF("");
					}
				}
				dos2.flush();
				if (dos != null) {
					dos.flush();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

		} finally {
			try {
				if (dos2 != null) {
					dos2.close();
				}
				if (dos != null) {
					dos.close();
				}
				if (dis != null) {
					dis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断文件是否位于资源根目录内
	 */
	private static boolean isInsideRoot(File file) throws IOException {
		// Canonical paths resolve ".." and links. The separator is added to the prefix, so for
		// root "/data/res" the path "/data/res2" is rejected while "/data/res/icon" is accepted.
		String root = new File(FileUtils.getFileRoot()).getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = root.endsWith(File.separator) ? root : root
				+ File.separator;
		return path.equals(root) || path.startsWith(prefix);
	}

	/**
	 * 清理资源
	 */
	@Override
	public void dispose() {
		// Clears the screen's reference to this layer and releases the four bar images.
		screenLogin.layerLogo = null;
		imgAll.dispose();
		imgBgLeft.dispose();
		imgBgCenter.dispose();
		imgGreen.dispose();
		imgAll = null;
		imgBgLeft = null;
		imgBgCenter = null;
		imgGreen = null;
		super.dispose();
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// 加载界面不显示并且不为null
		if (!b && screenLogin.layerLogo != null) {
			screenLogin.remove(screenLogin.layerLogo);
			screenLogin.layerLogo.dispose();
			screenLogin.layerLogo = null;
			System.gc();
		}
	}

}
