/*
 * Holds one level's saved progress: passed flag, star count, checkpoint number and whether it is
 * the newest level.
 */
package com.cat.CatSurname.entity.level;

public class LevelData {
	private boolean newestLevel; // 是否为最新的关卡数据
	private boolean passLevel;
	private int star;
	private int checkpointNum;

	public boolean isPassLevel() {
		return passLevel;
	}

	public void setPassLevel(boolean passLevel) {
		this.passLevel = passLevel;
	}

	public boolean isNewestLevel() {
		return newestLevel;
	}

	public void setNewestLevel(boolean newestLevel) {
		this.newestLevel = newestLevel;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
		// Recording a star count implies the level was completed, so the passed flag is set here
		// as well.
		this.passLevel = true;
	}

	public int getCheckpointNum() {
		return checkpointNum;
	}

	public void setCheckpointNum(int checkpointNum) {
		this.checkpointNum = checkpointNum;
	}
}
