package cn.kk.xyj.data;

public class SuitData {
	public byte num;
	public Suit[] suitIds;

	public static class Suit {
		public short[] pngIds;
	}

	/**
	 * Finds pngId in suit 0 and returns the id at the same position in suit indexSuit. An
	 * indexSuit past the end is clamped to the last suit. For -1, a matched id becomes -1. Any
	 * exception returns pngId unchanged.
	 */
	public short getDestId(short pngId, byte indexSuit) {
		if (suitIds == null) {
			return pngId;
		}
		// 超出范围时取最后一套
		indexSuit = (byte) Math.min(indexSuit, suitIds.length - 1);
		if (suitIds == null || indexSuit >= suitIds.length) {
			return pngId;
		}
		if(suitIds.length == 0 || suitIds[0].pngIds == null){
			return pngId;
		}
		int index = -1;
		try{
			for (int i = 0; i < suitIds[0].pngIds.length; i++) {
				if (suitIds[0].pngIds[i] == pngId) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				if(indexSuit == -1){
					pngId = -1;
				}else{
					pngId = suitIds[indexSuit].pngIds[index];
				}
			}
		}catch (Exception e) {
		}
		return pngId;
	}

	/**
	 * Reverse of getDestId: finds pngId in suit indexSuit and returns the id at that position in
	 * suit 0. With no break, the last match wins. A negative indexSuit throws, is caught, and
	 * returns pngId.
	 */
	public short getOriId(short pngId, byte indexSuit) {
		if (suitIds == null || indexSuit >= suitIds.length) {
			return pngId;
		}
		if(suitIds.length == 0 || suitIds[0].pngIds == null){
			return pngId;
		}
		int index = -1;
		try{
			for (int i = 0; i < suitIds[indexSuit].pngIds.length; i++) {
				if (suitIds[indexSuit].pngIds[i] == pngId) {
					index = i;
				}
			}
			if (index != -1) {
				pngId = suitIds[0].pngIds[index];
			}
		}catch (Exception e) {
		}
		return pngId;
	}
}
