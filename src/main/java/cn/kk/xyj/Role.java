package cn.kk.xyj;

import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.Pet;
import cn.kk.xyj.layer.PetLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A player's hero: a partner with the account's money, pet, gang and bag data.
 */
public class Role extends Partner {

	public int gold;
	public int money;
	public byte vipLevel;
	/** Stamina, out of 200. */
	public short huoLi;
	public int shengWang;
	public int wuXing;
	/** When the skill cool-down ends, in ms. */
	public long coldQishuTime;
	public int guildId;
	public byte guildGrade;
	public String gangName;
	public int bagSize;
	public int magicOpenSize;
	/** The hero's partners by id. */
	public Map<Short, Partner> mapPartner = new HashMap<Short, Partner>();

	// 宠物：种类、形象、阶、进化等级
	public byte petIndexId;
	public short petId;
	public byte petPhase;
	public byte petPhaseLvl;

	public Role() {
		ra = new RoleAction((short) 0, (short) 0, (short) 0, (byte) 0);
	}

	/** self is true for the player's own hero. */
	public Role(short id, boolean self) {
		this();
		this.id = id;
	}

	public int getRoleId() {
		return roleId;
	}

	public int getHuoLi() {
		return huoLi;
	}

	/** The hero's pet. */
	public Pet getPet() {
		return PetLayer.pet;
	}

	/** The hero first, then the partners. */
	public ArrayList<Partner> toPartnerArrayList() {
		ArrayList<Partner> list = new ArrayList<Partner>();
		list.add(this);
		list.addAll(mapPartner.values());
		return list;
	}
}
