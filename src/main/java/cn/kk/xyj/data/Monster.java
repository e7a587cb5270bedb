/*
 * A monster that wanders around its home X, chases the player once close, and in boss fights turns
 * a shared damage queue into per-monster hp animations. walk runs once per call: it chooses a
 * target, sets ra.actionId to 0 when standing or 1 when moving (resetting frame counters on each
 * change), and steps x and y toward the target by an FPS-scaled amount. setX must be called to
 * place the monster, because it seeds x, targetX and the row y.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.graphics.component.KkMonsterDialog;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionUnit;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.fight.ReduceHpAction;
import cn.kk.xyj.layer.FinalBossEctpLayer;
import cn.kk.xyj.utils.Database;

import java.util.ArrayList;
import java.util.Random;

public class Monster extends ActionUnit
{
	public boolean dead;// 是否已经死亡
	public short X;// 原始X坐标
	public static final short Y = 300;// 原始Y坐标
	
	public String dialog;

	private long lastWalk;

	private int standTime = 0;
	public  ArrayList<ReduceHpAction> reduceHpActions;//这个是boss战的时候用到的

	/**
	 * Both boss copy modes put the monster on row 350; otherwise it uses the fixed Y of 300.
	 */
	public void setX( short X )
	{
		this.X = X;
		// 怪物的X赋值的时候，顺带给x、targetX 赋值
		this.x = X;
		this.targetX = X;
		//怪物的Y原始值，顺带傅值给y，targetY
		if (XYJScreen.isInBangPaiBossEctype() || XYJScreen.isInBossEctype())//如果是boss副本，则怪物跑到下面
		{
			this.targetY=350;
			this.y=350;
		}
		else//否则正常跑
		{
			this.targetY=Y;
			this.y=Y;
		}		
	}

	KkMonsterDialog nodeDialog = new KkMonsterDialog();

	public void drawNodeDialog( LGraphics g )
	{
		// 画怪物头上的对话框
		nodeDialog.dialog = dialog;

		// 创建气泡对话框
		nodeDialog.createUI(g, (x - XYJScreen.screenX - nodeDialog.getWidth() / 2), (y
				+ ra.getMinY()
				- nodeDialog.getHeight() - 10), null, null );


	}
	/**
	 * Boss copy: 350+50+[0,99]-50 gives 350..449. Otherwise: 300 plus or minus 50 gives 250..349.
	 * Only isInBossEctype is checked here.
	 */
	public int getTargetY()
	{
		if (XYJScreen.isInBossEctype())
		{
			return 350+50+new Random().nextInt(100)-50;
		}
		else
		{
			return Y+new Random().nextInt(100)-50;
		}
	}

	public void walk()
	{
		// Within 100 px horizontally, the target becomes the player's current position, so the
		// monster chases it on every call.
		if ( Math.abs( Database.me.x - X ) < 100 )// 小怪距离玩家100px，出发走向玩家
		{
			if ( ra.actionId != 1 )
			{
				ra.actionId = 1;
				ra.frameId = 0;
				ra.playNumCnt = 0;
			}
			targetX = Database.me.x;
			targetY = Database.me.y;
		}
		// 已到达目标点，停下来站一会
		if ( ( ( targetX == x ) && ( targetY == y ) ) && ( ra.actionId != 0 ) )
		{
			ra.actionId = 0;
			ra.frameId = 0;
			ra.playNumCnt = 0;
			standTime = new Random().nextInt( 50 ) + 20;
			lastWalk = System.currentTimeMillis();
		}
		else
		{
			if ( ( ( targetX != x ) || ( targetY != y ) ) && ( ra.actionId != 1 ) )
			{
				ra.actionId = 1;
				ra.frameId = 0;
				ra.playNumCnt = 0;
			}
			if ( targetY != y )
			{
				// Speed is 80 px per second split across frames: at 20 FPS that is 4 px per call.
				// It snaps onto the target when within one step.
				int speedY = 80 / Database.getCurrentFPS();
				if ( Math.abs( targetY - y ) > speedY )
				{
					y += ( targetY > y ) ? speedY : -speedY;
				}
				else
				{
					y = targetY;
				}
			}
			if ( targetX != x )
			{
				// Horizontal speed is twice the vertical one (160/FPS), and the moving direction
				// also sets aimRight.
				int speedX = 160 / Database.getCurrentFPS();
				if ( Math.abs( targetX - x ) > speedX )
				{
					if ( targetX > x )
					{
						x += speedX;
						aimRight = true;
					}
					else
					{
						x += -speedX;
						aimRight = false;
					}
				}
				else
				{
					x = targetX;
				}
			}
			// While standing, standTime (20..69 at the stop) counts down one per call. At zero a
			// new target is drawn.
			if ( ra.actionId == 0 )
			{
				if ( standTime <= 0 )
				{
					// Picks a new X within X-50..X+49, so wandering stays near the home
					// coordinate.
					targetX = ( short ) ( X + new Random().nextInt( 100 ) - 50 );
					
					targetY=getTargetY();
					ra.actionId = 1;
					ra.frameId = 0;
				}
				else
				{
					standTime--;
				}
			}
			lastWalk = System.currentTimeMillis();
		}
	}
	
	
	/**
	 * Lazily creates the list, then walks it backwards so removing finished actions doesn't skip
	 * entries. Each finished action also lets another queued damage be added.
	 */
	public void drawBossReduceHp(LGraphics g)
	{
		if (reduceHpActions==null)
		{
			reduceHpActions=new ArrayList<ReduceHpAction>();
		}		
		addHpAction();
		for ( int i = reduceHpActions.size() - 1; i > -1; i-- )
		{
			ReduceHpAction hps = reduceHpActions.get( i );
			if ( hps.action(g) )
			{
				reduceHpActions.remove( i );
				addHpAction();
			}
		}	
		
	}

	/**
	 * 往掉血动画集合中加数据
	 */
	private void addHpAction()
	{
		synchronized ( FinalBossEctpLayer.damages )
		{

			ArrayList<Integer> damages = FinalBossEctpLayer.damages;
			//如果当前的时间比上次大400毫秒，并且列表里面还有数据，并且队列还没有超出10个
			if ( ( System.currentTimeMillis() - FinalBossEctpLayer.lastBufAddTime ) >= 400 && damages.size() > 0 && reduceHpActions.size() < 11 )
			{
				ReduceHpAction hpAction = new ReduceHpAction(this, damages.get( damages.size() - 1 ));
				reduceHpActions.add( hpAction );
				damages.remove( damages.size() - 1 );
				FinalBossEctpLayer.lastBufAddTime = System.currentTimeMillis();
			}
		}
		

	}

}
