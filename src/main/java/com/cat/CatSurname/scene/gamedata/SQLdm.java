/*
 * Copies the bundled moster.db asset to the external-storage path MosterSQL opens, creating the
 * directory when the file is missing. The copy runs on every call, replacing any existing file.
 */
package com.cat.CatSurname.scene.gamedata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拷贝数据库到sd卡，不存在就创建文件目录
 * 
 */
public class SQLdm {
	SQLiteDatabase database;
	String filePath = MosterSQL.path + "/" + MosterSQL.DATABASE_NAME;
	String pathStr = MosterSQL.path;

	
	public void moveDatabase(Context context) {
		System.out.println("filePath:" + filePath);
		File jhPath = new File(filePath);
		if (jhPath.exists()) {
			saveData(context, jhPath);
		} else {
			File path = new File(pathStr);
			// mkdir creates only the last directory level; failure is printed and the copy is
			// still attempted.
			if (path.mkdir()) {
				System.out.println("创建成功");
			} else {
				System.out.println("创建失败");
			}
			saveData(context, jhPath);
		}
	}

	private void saveData(Context context, File filePath) {
		try (InputStream is = context.getAssets().open(MosterSQL.DATABASE_NAME);
				FileOutputStream fos = new FileOutputStream(filePath)) {
			byte[] buffer = new byte[1024];//缓冲区
			int count = 0;
			// Copies in 1 KB chunks until read returns -1; an IOException is printed and dropped,
			// which can leave a partial file.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
