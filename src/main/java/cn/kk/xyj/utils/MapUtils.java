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
	 * Reads one map record from dis and copies it field by field into mapfile/<mapId>.map, which
	 * readMapFile parses. The cached MapFile is reused and its layer arrays replaced. dis is
	 * closed here. Any failure returns null.
	 */
	public static MapFile readAndSaveMapFile(DataInputStream dis,Short mapId){
		MapFile mapFile0;
		DataOutputStream dos = null;
		try {
			mapFile0 = Database.currMapFile.get(mapId);
			if (mapFile0 == null) {
				mapFile0 = new MapFile();
			}
			// The layers go into a MapFile of their own first, so a record that fails partway leaves
			// the cached layers as they were.
			MapFile layers = new MapFile();
			// A plain file where the directory belongs is replaced by a directory.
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
			int tempInt;
			String tempString;
			short tempShort;
			// This leading short is consumed but not copied, so the saved file starts at the int
			// map number.
			tempShort = (short)dis.readShort();
			tempInt = dis.readInt();
			tempString = dis.readUTF();
			dos.writeInt(tempInt);
			dos.writeUTF(tempString);
			Log.d("地图编号", tempInt + "");
			Log.d("地图名称", tempString);
			// Two shorts are copied but not kept in MapFile. readMapFile skips them.
			tempShort=dis.readShort();
			dos.writeShort(tempShort);
			tempShort=dis.readShort();
			dos.writeShort(tempShort);
			
			// Background and near-layer counts are signed bytes. A count of 128 or more reads as
			// negative, the allocation throws, and null is returned.
			byte yuanJingNum=(byte)dis.readByte();
			
			dos.writeByte(yuanJingNum);
			layers.yuanJings = new SceneData[yuanJingNum];
			for (int i = 0; i < yuanJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=(short)dis.readShort();
				scene.mirror=(boolean)dis.readBoolean();
				dos.writeShort(scene.id);
				dos.writeBoolean(scene.mirror);
				layers.yuanJings[i]=scene;
			}
			byte jinJingNum=(byte)dis.readByte();
			dos.writeByte(jinJingNum);
			layers.jinJings = new SceneData[jinJingNum];
			for (int i = 0; i < jinJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=(short)dis.readShort();
				scene.mirror=(boolean)dis.readBoolean();
				dos.writeShort(scene.id);
				dos.writeBoolean(scene.mirror);
				layers.jinJings[i]=scene;
			}
			// The middle and front layers use short counts, and their entries also carry x and y.
			short zhongJingNum=(short)dis.readShort();
			dos.writeShort(zhongJingNum);
			layers.zhongJings=new SceneData[zhongJingNum];
			for (int i = 0; i < zhongJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=(short)dis.readShort();
				scene.mirror=(boolean)dis.readBoolean();
				scene.x=(short)dis.readShort();
				scene.y=(short)dis.readShort();
				dos.writeShort(scene.id);
				dos.writeBoolean(scene.mirror);
				dos.writeShort(scene.x);
				dos.writeShort(scene.y);
				layers.zhongJings[i]=scene;
			}
			short qianJingNum=(short)dis.readShort();
			dos.writeShort(qianJingNum);
			layers.qianJings=new SceneData[qianJingNum];
			for (int i = 0; i < qianJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=(short)dis.readShort();
				scene.mirror=(boolean)dis.readBoolean();
				scene.x=(short)dis.readShort();
				scene.y=(short)dis.readShort();
				
				dos.writeShort(scene.id);
				dos.writeBoolean(scene.mirror);
				dos.writeShort(scene.x);
				dos.writeShort(scene.y);
				layers.qianJings[i]=scene;
			}
			dos.flush();
			mapFile0.yuanJings = layers.yuanJings;
			mapFile0.jinJings = layers.jinJings;
			mapFile0.zhongJings = layers.zhongJings;
			mapFile0.qianJings = layers.qianJings;
			// The cache is updated only after the whole record has been copied.
			Database.currMapFile.put(mapId, mapFile0);
		} catch (Exception e) {
			Log.e("异常",""+e.getMessage());
			mapFile0=null;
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
		return mapFile0;
	}
	
	/**
	 * Parses the layout written by readAndSaveMapFile. The map number, name and two shorts are
	 * read and dropped. Returns null if the file is missing or shorter than expected.
	 */
	public static MapFile readMapFile(Short mapId){
		MapFile mapFile0;
		DataInputStream dis = null;
		try {
			mapFile0 = Database.currMapFile.get(mapId);
			if (mapFile0 == null) {
				mapFile0 = new MapFile();
			}
			File f=new File(FileUtils.getFileRoot() + "mapfile/" + mapId + ".map");
			dis = new DataInputStream(new FileInputStream(f));
			Log.d("地图编号", dis.readInt() + "");
			Log.d("地图名称", dis.readUTF());
			dis.readShort();
			dis.readShort();
			byte yuanJingNum=(byte)dis.readByte();
			mapFile0.yuanJings = new SceneData[yuanJingNum];
			for (int i = 0; i < yuanJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=(short)dis.readShort();
				scene.mirror=(boolean)dis.readBoolean();
				mapFile0.yuanJings[i]=scene;
			}
			byte jinJingNum=(byte)dis.readByte();
			mapFile0.jinJings = new SceneData[jinJingNum];
			for (int i = 0; i < jinJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=(short)dis.readShort();
				scene.mirror=(boolean)dis.readBoolean();
				mapFile0.jinJings[i]=scene;
			}
			short zhongJingNum=(short)dis.readShort();
			mapFile0.zhongJings=new SceneData[zhongJingNum];
			for (int i = 0; i < zhongJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=(short)dis.readShort();
				scene.mirror=(boolean)dis.readBoolean();
				scene.x=(short)dis.readShort();
				scene.y=(short)dis.readShort();
				mapFile0.zhongJings[i]=scene;
			}
			short qianJingNum=(short)dis.readShort();
			mapFile0.qianJings=new SceneData[qianJingNum];
			for (int i = 0; i < qianJingNum; i++) {
				SceneData scene=new SceneData();
				scene.id=(short)dis.readShort();
				scene.mirror=(boolean)dis.readBoolean();
				scene.x=(short)dis.readShort();
				scene.y=(short)dis.readShort();
				
				mapFile0.qianJings[i]=scene;
			}
			Database.currMapFile.put(mapId, mapFile0);
		} catch (Exception e) {
			Log.e("异常",""+e.getMessage());
			mapFile0=null;
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}			
		return mapFile0;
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
