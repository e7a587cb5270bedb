/*
 * Parses a map record from a DataInputStream, mirrors it into mapfile/<id>.map under the storage
 * root, and later loads that file back. Both methods keep MapFile objects in Database.currMapFile
 * by map id. readAndSaveMapFile drops the record's leading short, so the saved layout is: an int
 * number, a UTF name, two shorts, two byte-counted lists of id and mirror entries, and two
 * short-counted lists that also carry x and y. Both methods reuse a cached MapFile if one exists,
 * replace its four scene arrays, and return null on any exception.
 */
package cn.kk.xyj.utils;

import android.util.Log;

import cn.kk.xyj.data.MapFile;
import cn.kk.xyj.data.SceneData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * <h1>地图文件内容读取工具类</h1>
 * <br>
 */
public class MapUtils {

	/**
	 * dis is always closed in the finally, even on failure, so the caller must not use it again.
	 */
	public static MapFile readAndSaveMapFile(DataInputStream dis,Short mapId){
		MapFile map;
		DataOutputStream dos = null;
		try {
			map = Database.currMapFile.get(mapId);
			if (map == null) {
				map = new MapFile();
			}
			// The layers go into a MapFile of their own first, so a record that fails partway leaves
			// the cached layers as they were.
			MapFile layers = new MapFile();
			// Makes sure mapfile/ is a directory; a plain file with that name is deleted and
			// replaced.
			File mapFile = new File(FileUtils.getFileRoot() + "mapfile/");
			if (!mapFile.exists()) {
				mapFile.mkdirs();
			} else {
				if (!mapFile.isDirectory()) {
					mapFile.delete();
					mapFile.mkdirs();
				}
			}
			mapFile = new File(FileUtils.getFileRoot() + "mapfile/" + mapId
					+ ".map");
			dos = new DataOutputStream(new FileOutputStream(
					mapFile));
			int mapNumber;
			String mapName;
			short tempShort;
			// This first short is read but not copied, which is why readMapFile begins directly at
			// the int.
			tempShort = dis.readShort();
			mapNumber = dis.readInt();
			mapName = dis.readUTF();
			dos.writeInt(mapNumber);
			dos.writeUTF(mapName);
			Log.d("地图编号", mapNumber + "");
			Log.d("地图名称", mapName);
			// Two shorts are copied unchanged; neither method here stores them in the MapFile.
			tempShort=dis.readShort();
			dos.writeShort(tempShort);
			tempShort=dis.readShort();
			dos.writeShort(tempShort);
			
			// The first two list counts are signed bytes, so a count above 127 arrives negative,
			// the array allocation throws, and the method returns null.
			byte yuanJingNum=dis.readByte();
			
			dos.writeByte(yuanJingNum);
			layers.yuanJings = new SceneData[yuanJingNum];
			for (int i = 0; i < yuanJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=dis.readShort();
				scene.mirror=dis.readBoolean();
				dos.writeShort(scene.id);
				dos.writeBoolean(scene.mirror);
				layers.yuanJings[i]=scene;
			}
			byte jinJingNum=dis.readByte();
			dos.writeByte(jinJingNum);
			layers.jinJings = new SceneData[jinJingNum];
			for (int i = 0; i < jinJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=dis.readShort();
				scene.mirror=dis.readBoolean();
				dos.writeShort(scene.id);
				dos.writeBoolean(scene.mirror);
				layers.jinJings[i]=scene;
			}
			// The last two lists use short counts and add x and y, so each entry takes 7 bytes (id
			// 2, mirror 1, x 2, y 2), against 3 bytes in the byte-counted lists.
			short zhongJingNum=dis.readShort();
			dos.writeShort(zhongJingNum);
			layers.zhongJings=new SceneData[zhongJingNum];
			for (int i = 0; i < zhongJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=dis.readShort();
				scene.mirror=dis.readBoolean();
				scene.x=dis.readShort();
				scene.y=dis.readShort();
				dos.writeShort(scene.id);
				dos.writeBoolean(scene.mirror);
				dos.writeShort(scene.x);
				dos.writeShort(scene.y);
				layers.zhongJings[i]=scene;
			}
			short qianJingNum=dis.readShort();
			dos.writeShort(qianJingNum);
			layers.qianJings=new SceneData[qianJingNum];
			for (int i = 0; i < qianJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=dis.readShort();
				scene.mirror=dis.readBoolean();
				scene.x=dis.readShort();
				scene.y=dis.readShort();
				
				dos.writeShort(scene.id);
				dos.writeBoolean(scene.mirror);
				dos.writeShort(scene.x);
				dos.writeShort(scene.y);
				layers.qianJings[i]=scene;
			}
			// If an exception comes before this point, the partly written .map file stays on disk
			// even though the method returns null.
			dos.flush();
			map.yuanJings = layers.yuanJings;
			map.jinJings = layers.jinJings;
			map.zhongJings = layers.zhongJings;
			map.qianJings = layers.qianJings;
			// The put runs even when map was already cached; for a new id it stores the fresh
			// MapFile.
			Database.currMapFile.put(mapId, map);
		} catch (Exception e) {
			Log.e("异常",""+e.getMessage());
			map=null;
		} finally {
			try {
				dis.close();
				if (dos != null) {
					dos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	/**
	 * Expects the layout written by readAndSaveMapFile. A missing file throws before the cached
	 * map is touched, so the result is null and the cache for that id stays as it was.
	 */
	public static MapFile readMapFile(Short mapId){
		MapFile map;
		DataInputStream dis = null;
		try {
			map = Database.currMapFile.get(mapId);
			if (map == null) {
				map = new MapFile();
			}
			File f=new File(FileUtils.getFileRoot() + "mapfile/" + mapId + ".map");
			dis = new DataInputStream(new FileInputStream(f));
			// The number and name are read only to log them and move the stream forward; the next
			// two shorts are skipped the same way.
			Log.d("地图编号", dis.readInt() + "");
			Log.d("地图名称", dis.readUTF());
			dis.readShort();
			dis.readShort();
			byte yuanJingNum=dis.readByte();
			// Unlike readAndSaveMapFile, each array is assigned straight into the cached map as
			// soon as it is created.
			map.yuanJings = new SceneData[yuanJingNum];
			for (int i = 0; i < yuanJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=dis.readShort();
				scene.mirror=dis.readBoolean();
				map.yuanJings[i]=scene;
			}
			byte jinJingNum=dis.readByte();
			map.jinJings = new SceneData[jinJingNum];
			for (int i = 0; i < jinJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=dis.readShort();
				scene.mirror=dis.readBoolean();
				map.jinJings[i]=scene;
			}
			short zhongJingNum=dis.readShort();
			map.zhongJings=new SceneData[zhongJingNum];
			for (int i = 0; i < zhongJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=dis.readShort();
				scene.mirror=dis.readBoolean();
				scene.x=dis.readShort();
				scene.y=dis.readShort();
				map.zhongJings[i]=scene;
			}
			short qianJingNum=dis.readShort();
			map.qianJings=new SceneData[qianJingNum];
			for (int i = 0; i < qianJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=dis.readShort();
				scene.mirror=dis.readBoolean();
				scene.x=dis.readShort();
				scene.y=dis.readShort();
				
				map.qianJings[i]=scene;
			}
			Database.currMapFile.put(mapId, map);
		} catch (Exception e) {
			Log.e("异常",""+e.getMessage());
			map=null;
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}			
		return map;
	}
	
	/**
	 * <h1>保存地图文件，空实现</h1>
	 * <br>
	 * @param dis
	 * @param mapId
	 */
	public static void saveMapFile(DataInputStream dis,Short mapId){
		
	}
}
