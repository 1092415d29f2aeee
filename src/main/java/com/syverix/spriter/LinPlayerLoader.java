/*
 * Attaches one sprite per image file in the animation data to the owning entity and records each
 * sprite's child index under the file name with any numeric suffix removed.
 */
package com.syverix.spriter;

public class LinPlayerLoader extends Loader<Integer>{
	private LinPlayerEntity mPlayerEntity;

	public LinPlayerLoader(Data data, LinPlayerEntity pPlayerEntity) {
		super(data);
		this.mPlayerEntity = pPlayerEntity;
	}

	public void load() {
		beginLoading();
		Folder folder;
		File file;
		for (int i = 0; i < data.folders.length; i++) {
			folder = data.folders[i];
			for (int j = 0; j < folder.files.length; j++) {
				file = folder.files[j];

				// Example: "body/arm_2.png" gives zname "arm_2" and key "arm". The "_" check keeps
				// a name like "12" whole, and files sharing a key keep only the last index.
				String name = data.getFile(folder.id, file.id).name;
				name = name.replace(".png", "");
				String zname = name.substring(name.lastIndexOf("/") + 1,
						(name.length()));

				String beforName = name = zname;
				String nstr = name.substring(name.lastIndexOf("_") + 1,
						(name.length()));
				if (zname.lastIndexOf("_") >= 0 && isNumeric(nstr)) {
					beforName = zname.substring(0, zname.lastIndexOf("_"));
				}
				this.resources.put(beforName,
						loadResource(beforName, zname));
			}
		}
		this.disposed = false;
		finishLoading();
	}
	
	/**
	 * Returns true for an empty string, so a trailing "_" is stripped too.
	 */
	public static boolean isNumeric(String str) {
		int i = str.length();
		while (--i >= 0) {
			char ch = str.charAt(i);
			if (!Character.isDigit(ch)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * load() calls the two-argument form instead.
	 */
	@Override
	protected Integer loadResource(String ref) {
		return null;
	}

	protected Integer loadResource(String ref, String beforName) {
		return mPlayerEntity.attachChild(ref, beforName);
	}

}
