package cn.kk.xyj.layer;

import java.util.HashMap;
import java.util.Map;

import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.data.PetData;
import cn.kk.xyj.data.PetPhaseData;

/**
 * 宠物层：详情、培养、进化和拜访
 */
public class PetLayer extends LLayer {
	/** 当前宠物 */
	public static Pet pet = new Pet();
	/** 已拥有的宠物，按种类 */
	public static Map<Byte, Pet> petMap = new HashMap<Byte, Pet>();
	/** 宠物种类 */
	public static Map<Byte, PetData> petType = new HashMap<Byte, PetData>();
	/** 宠物各阶 */
	public static Map<Byte, PetPhaseData> petPhase = new HashMap<Byte, PetPhaseData>();
	public PetEvolutLayer layerPetEvolut;
	public PetVisitLayer layerPetVisit;

	public PetLayer(int w, int h) {
		super(w, h);
	}

	public static int getCurrExp() {
		return pet.currExp;
	}

	/** 刷新第index页 */
	public void updatePetLayer(int index) {
	}
}
